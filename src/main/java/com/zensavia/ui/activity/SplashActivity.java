/*
 * Shows the splash screen that can optionally check permissions before it launches the game
 * activity, which it loads by class name after a configurable delay. onCreate drops duplicate
 * launcher starts, sets the splash layout when SDK_SPLASH_SHOW_LAYOUT is on, and either runs the
 * permission check 100 ms later or goes straight to startEnterGame. The permission path works as
 * in the launch gate: missing permissions are requested, and a denial proceeds or shows a settings
 * dialog depending on SDK_PERMISSION_IGNORE. It shares the "IS_REQUEST_PERMISSIONS" preference
 * that makes later launches skip the system prompt.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.SpHelper;

@SuppressWarnings("all")
public class SplashActivity extends Activity {
    public static final String TAG = "DkSplashActivity";

    /**
     * 检测的权限数组
     */
    private String[] checkedPermissions;
    /**
     * 权限列表名称
     */
    private String permissionsName;

    /**
     * The wait in milliseconds between startEnterGame and the game activity launch, taken from
     * SdkConstants; being protected, a subclass can assign another value before startEnterGame
     * runs.
     */
    protected long postDelayedTime = SdkConstants.SDK_SPLASH_DELAYED_TIME;
    protected Activity mActivity = this;

    /**
     * Request code sent with requestPermissions; results carrying any other code are ignored in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE = 0x15;
    /**
     * Set from SDK_PERMISSION_IGNORE; when true, a denial still leads into the game and the
     * preference is stored.
     */
    private boolean ignorePermissionGranted = false;

    /**
     * 申请权限
     */
    private void requestPermission(String[] permissions) {
        // With all permissions held, or below API 23, the game start is scheduled at once; a
        // stored earlier denial skips the system prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermission(permissions)) {
            //以前请求过，但是没有拒绝不再提醒
            if (SpHelper.getBoolean("IS_REQUEST_PERMISSIONS" , false)) {
                permissionFail(permissions);
            } else {
                requestPermissions(permissions, REQUEST_CODE);
            }
        } else {
            permissionSuccess(permissions);
        }
    }

    /**
     * @return 是否已经获取所有权限
     */
    private boolean checkPermission(String[] permissions) {
        // Stops at the first missing permission; below API 23 nothing is checked and the result is
        // true.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return result;
    }

    /**
     * 权限成功
     */
    private void permissionSuccess(String[] permissions) {
        startEnterGame();
    }

    /**
     * 权限失败
     */
    private void permissionFail(String[] permissions) {
        // 弹窗 已经拒绝请求权限
        if (ignorePermissionGranted) {
            startEnterGame();
        } else {
            // The message names the configured permissions when permissionsName is non-empty; the
            // dialog replaces the game start in this branch.
            String tips;
            if (TextUtils.isEmpty(permissionsName)) {
                tips = "当前应用缺少必要权限。请点击“设置”-“权限”-打开所需权限。";
            } else {
                tips = "当前应用缺少必要权限：" + permissionsName + "。请点击“设置”-“权限”-打开所需权限。";
            }
            DialogHelper.showPermissionDialog(SplashActivity.this, tips, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isSuccess = true;
                // One non-granted entry is enough to fail; an empty results array leaves isSuccess
                // true.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isSuccess = false;
                        break;
                    }
                }
                if (isSuccess) {
                    permissionSuccess(permissions);
                } else {
                    permissionFail(permissions);

                    //拒绝授权，以后不需要提醒
                    if (ignorePermissionGranted) {
                        // Written only when denials are ignored, which makes later launches go
                        // directly to the game without a prompt.
                        SpHelper.putBoolean("IS_REQUEST_PERMISSIONS" , true);
                    }
                }
            } else {
                permissionSuccess(permissions);
            }
        }
    }

    /**
     * 检测权限列表
     */
    private void checkPermissionList() {
        String permissionStr = SdkConstants.SDK_PERMISSION;
        if (!TextUtils.isEmpty(permissionStr)) {
            // Permissions are configured as one "|"-separated string; an empty string leaves the
            // array null, and the game starts without a request.
            checkedPermissions = permissionStr.split("\\|");
        }

        permissionsName = SdkConstants.SDK_PERMISSION_NAME;
        ignorePermissionGranted = SdkConstants.SDK_PERMISSION_IGNORE;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 是否显示布局
     */
    public boolean isShowLayout() {
        // Public hook for a subclass: when it returns false, no content view is set and the splash
        // shows no layout.
        return SdkConstants.SDK_SPLASH_SHOW_LAYOUT;
    }

    /**
     * 是否直接进入游戏
     */
    public boolean isDirectEnterGame() {
        // Returns true here, so startEnterGame always schedules the launch; a subclass returning
        // false would leave the splash waiting with nothing scheduled.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishes a second launcher start when the task already has activities, which leaves the
        // existing game in front.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }

        if (isShowLayout()) {
            setContentView(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_splash"));
        }

        // With the permission check disabled, the game start is scheduled at once; with it enabled
        // and no permissions configured, it is scheduled after the 100 ms check.
        if(SdkConstants.SDK_SPLASH_OPEN_PERMISSION){
            SdkHandlerUtils.postDelayed(new Runnable() {
                @Override public void run() {
                    //检测权限列表
                    checkPermissionList();
                    if(checkedPermissions!=null){
                        requestPermission(checkedPermissions);
                    }else{
                        startEnterGame();
                    }
                }
            }, 100);
        }else{
            startEnterGame();
        }

    }

    /**
     * 开始进入游戏
     */
    private void startEnterGame() {
        // The total wait is the check delay plus postDelayedTime; e.g. with the check on, no
        // permissions configured and a delay of 2000 ms, the game starts about 2100 ms after
        // onCreate.
        if (isDirectEnterGame()) {
            //延迟启动游戏Activity
            SdkHandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startGameActivity();
                }
            }, postDelayedTime);
        }
    }

    /**
     * 启动游戏Activity
     */
    private void startGameActivity() {
        try {
            SdkLogUtils.i(TAG, "startGameActivity");
            // The game activity is loaded by name; if the class cannot be loaded, the exception is
            // only logged and the splash stays on screen.
            Class<?> cls = Class.forName("com.evtalix.connector.EgretActivity");
            SdkLogUtils.i(TAG, "GAME_ACTIVITY：" + cls);
            Intent intent = new Intent(mActivity, cls);
            mActivity.startActivity(intent);
            mActivity.finish();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }
}
