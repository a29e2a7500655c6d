/*
 * Hosts the game as an Egret native player inside one activity: onCreate paints a generated
 * background, configures and initializes EgretNativeAndroid with a game URL, and registers the
 * JS-to-native callbacks before loading. The URL comes from the "game_url" preference, which
 * GameApplication may fill after its background request, and falls back to the R.string.game_url
 * resource. Lifecycle, activity-result, intent and configuration events are passed on to the
 * ZensaVia singleton, and pause and resume also reach the native player. The back key becomes a JS
 * call instead of closing the activity.
 */
package com.evtalix.connector;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.zensavia.sdk.ZensaVia;
import com.evtalix.connector.util.BackgroundUtil;
import com.evtalix.connector.util.H5GameLog;
import com.evtalix.connector.util.SharedPreferencesControl;
import com.evtalix.connector.webview.SDKFunction2;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class EgretActivity extends Activity {

    private final String TAG = "EgretActivity";
    /**
     * Assigned in onCreate before the GL check, so it is non-null in later lifecycle callbacks
     * even when onCreate stops early.
     */
    public EgretNativeAndroid nativeAndroid;
    public SDKFunction2 sdkFunction2;

    /**
     * The window's android.R.id.content view, made INVISIBLE in onCreate before the player's
     * layout is attached; this class never makes it visible again.
     */
    public View contentView;

    /**
     * Registers the names the JS side can call; needs nativeAndroid to exist, and onCreate runs it
     * before initialize loads the game.
     */
    private void setExternalInterfaces() {

        // Echoes the message back to JS through sendToJS with a prefix, e.g. "hi" comes back as
        // "Get message: hi".
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);

                nativeAndroid.callExternalInterface("sendToJS", "Get message: " + message);
            }
        });

        // The names starting with @ receive the player's state, error and JS-error reports; each
        // one is only logged at error level.
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onState: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onJSError: " + message);
            }
        });
    }

    /**
     * Forwards a call to a JS function by name; params go as a single string, e.g.
     * ("ZensaViaOnBackPressed", "").
     */
    public void callExternalInterface(String sdkFunctionName, String params) {
        // Goes through H5GameLog, so the line appears only when its log switch is on.
        H5GameLog.showLogD("callExternalInterface >> " + sdkFunctionName + "(" + params + ")");
        nativeAndroid.callExternalInterface(sdkFunctionName, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZensaVia.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is handed to ZensaVia and then to its exit flow; super is not called, so the activity does
     * not finish by itself.
     */
    @Override
    public void onBackPressed() {
        ZensaVia.getInstance().onBackPressed();
        ZensaVia.getInstance().exitGame();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZensaVia.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the transition into this activity with the splash animations.
        this.overridePendingTransition(R.anim.splash_in, R.anim.splash_out);

        // Portrait background (isLandscape false) drawn at screen size onto the window itself, so
        // it is what shows while the content view is hidden.
        getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), BackgroundUtil.makeBackgroundBitmap(this, false)));

        nativeAndroid = new EgretNativeAndroid(this);

        // Without OpenGL ES 2.0 support onCreate stops after a toast, leaving the player created
        // but neither configured nor initialized.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 设置白鹭引擎参数，必须在初始化之前指定。
         * config.showFPS：是否显示FPS
         * config.fpsLogTime：采样日志输出间隔
         * config.disableNativeRender：是否禁用原生GL绘制
         * config.clearCache：是否在每次启动时清除所有H5缓存
         * config.loadingTimeout：H5加载超时时间，单位毫秒，设置为0时为不会超时
         * config.immersiveMode: 是否启用沉浸模式
         * config.useCutout: 是否使用刘海。
         */
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = true;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = false;

        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.setVisibility(View.INVISIBLE);

        // SDKFunction2 is built before the interfaces are registered and initialized after them,
        // all before nativeAndroid.initialize.
        sdkFunction2 = new SDKFunction2(this);
        setExternalInterfaces();
        sdkFunction2.init();

        //加载白鹭HTML
        String gameUrl = SharedPreferencesControl.getString(this, "game_url", "");
        // An empty or missing preference falls back to the packaged resource URL; a stored value
        // wins, whether GameApplication's request saved it on this launch in time or on an earlier
        // one.
        if (TextUtils.isEmpty(gameUrl)) {
            gameUrl = this.getResources().getString(R.string.game_url);
            H5GameLog.showLogI("EgretActivity -> loadUrl : getResources GameUrl : " + gameUrl);
        } else {
            H5GameLog.showLogI("EgretActivity -> loadUrl : SharedPreferences GameUrl : " + gameUrl);
        }

        // If initialize fails, no content view is set and only the window background stays on
        // screen.
        if (!nativeAndroid.initialize(gameUrl)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // Attaches the player's root frame layout under android.R.id.content, the view hidden
        // earlier.
        setContentView(nativeAndroid.getRootFrameLayout());
        H5GameLog.showLogI("EgretActivity -> loadUrl Real GameUrl : " + gameUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZensaVia.getInstance().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and reported to JS as "ZensaVia" + "OnBackPressed", so
        // onBackPressed is not reached through this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            //通知游戏 JS 返回键被按下
            String function = GameApplication.getJavascriptPrefix() + "OnBackPressed";
            String param = "";
            callExternalInterface(function, param);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZensaVia.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player pauses before the SDK is told; onResume mirrors this by resuming the player
        // after super.onResume.
        nativeAndroid.pause();
        ZensaVia.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZensaVia.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
        ZensaVia.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZensaVia.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZensaVia.getInstance().onStop();
    }
}
