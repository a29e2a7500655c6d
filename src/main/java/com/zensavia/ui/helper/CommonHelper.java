/*
 * Static helpers shared across the SDK. They cover thread and process logging, values kept through
 * SpHelper (first login time, start count), id files in one external-storage folder, network and
 * clipboard checks, building URL queries, a click debounce, and saving a view's picture to the
 * album. The eid and edid files all go through sdkFolder, readFile and writeFile. Each intent
 * launch goes through the private startActivity, which turns a failed launch into a toast.
 * lastClickTime is the only mutable static field, and only the synchronized isFastDoubleClick
 * touches it.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.zensavia.sdk.core.callback.DialogSureCallback;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.listener.SimpleListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SDK通用辅助方法
 */
public class CommonHelper {
    private static final String TAG = "CommonHelper";
    private static final String FILE_EID = "eid";
    private static final String FILE_EDID = "edid";
    /**
     * Starts at 0, so the first isFastDoubleClick call measures against the epoch and returns
     * false.
     */
    private static long lastClickTime;

    public static void printThreadInfo(String tag) {
        SdkLogUtils.i(TAG, tag + " thread：" + Thread.currentThread().getName());
    }

    public static void printProcessInfo(Context context, String tag) {
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            // Scans every running process and keeps the name of the one whose pid is ours; a null
            // manager or list, or no match, leaves the name "".
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    processName = info.processName;
                }
            }
        }
        SdkLogUtils.i(TAG, tag + " process：" + Process.myPid() + " " + processName);
    }

    /**
     * The channel number in an agent name such as "lb_105_xx" (105); 0 when it has none.
     */
    public static int getChannelFromAgentName(String agentName) {
        if (TextUtils.isEmpty(agentName)) {
            return 0;
        }
        // Takes the first run of digits only. "lb_105_xx" gives 105 and "lb_xx" gives 0. A run too
        // long for an int, such as eleven nines, makes parseInt throw.
        Matcher matcher = Pattern.compile("\\d+").matcher(agentName);
        return matcher.find() ? Integer.parseInt(matcher.group()) : 0;
    }

    /**
     * Logs are on when the folder lbsdkv3/log exists on external storage.
     */
    public static boolean checkLogEnabledFolderExits() {
        try {
            // False when the path is missing or is a plain file; any exception, such as a denied
            // storage access, also gives false.
            return new File(sdkFolder(), "log").isDirectory();
        } catch (Exception e) {
            return false;
        }
    }

    public static long getFistLoginTime() {
        return SpHelper.getLong("FIRST_LOGIN_TIME", 0);
    }

    /**
     * Keeps the time of the first login only.
     */
    public static void setFistLoginTime() {
        // 0 is the default from getFistLoginTime and means unset, so only the first call stores a
        // time and later calls keep it.
        if (getFistLoginTime() == 0) {
            SpHelper.putLong("FIRST_LOGIN_TIME", System.currentTimeMillis());
        }
    }

    public static String getEidFileContent(Context context) {
        // Gives "" when the file is absent, because readFile checks isFile first.
        return readFile(new File(sdkFolder(), FILE_EID));
    }

    public static String getEdidFileContent(Context context) {
        return readFile(new File(sdkFolder(), FILE_EDID));
    }

    /**
     * A device-bound id: md5 of the device id with a random UUID.
     */
    public static String generateEdid(String deviceId) {
        try {
            // A fresh random UUID is appended on each call, so the same device id gives a
            // different result every time; a null deviceId is concatenated as the text "null".
            byte[] digest = MessageDigest.getInstance("MD5").digest((deviceId + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte into 0..255, so -1 prints as "ff". The 16
                // MD5 bytes give 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            // The fallback is also 32 hex characters: a 36-character UUID string without its 4
            // dashes.
            return UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static void createEdidFile(Context context, String edid) {
        // writeFile skips empty content, so an empty edid leaves any existing file as it was.
        writeFile(new File(sdkFolder(), FILE_EDID), edid);
    }

    public static void createEidFile(Context context, String eid) {
        writeFile(new File(sdkFolder(), FILE_EID), eid);
    }

    private static File sdkFolder() {
        return new File(Environment.getExternalStorageDirectory(), "lbsdkv3");
    }

    private static String readFile(File file) {
        if (!file.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file length, and a single read may fill less than that.
            // Math.max turns the -1 from an empty file into a length of 0, and trim drops
            // surrounding whitespace and newlines.
            byte[] data = new byte[(int) file.length()];
            int read = in.read(data);
            return new String(data, 0, Math.max(read, 0), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return "";
        }
    }

    private static void writeFile(File file, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            // Creates the lbsdkv3 folder if needed; its boolean result is ignored, so a failure
            // shows up as an exception from the stream below, which is then logged.
            file.getParentFile().mkdirs();
            // Opening without append truncates the file, so the new content replaces the old.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    public static boolean isNetWorkConneted(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The params as a URL query: key=value pairs, values URL-encoded, joined by "&".
     */
    public static String getUrlObjectParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Pairs follow the map's iteration order, and keys are not encoded. For example, {a:"x y",
        // b:null} gives "a=x+y&b=", since null becomes "" and URLEncoder writes a space as "+". An
        // empty map gives "".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
            sb.append(entry.getKey()).append("=").append(value);
        }
        return sb.toString();
    }

    public static String getExceptionMsg(Exception e) {
        if (e == null) {
            return "";
        }
        // Falls back to the simple class name, e.g. "NullPointerException", when the message is
        // null or empty.
        return TextUtils.isEmpty(e.getMessage()) ? e.getClass().getSimpleName() : e.getMessage();
    }

    public static void showInitFailDialog(Activity activity, int code) {
        // 17 is the value of Gravity.CENTER; the error code is shown inside the message so it can
        // be reported.
        DialogHelper.showCallbackTipsDialog(activity, "提示", "初始化失败，请检查网络后重新进入游戏（" + code + "）", "确定", 17, new DialogSureCallback() {
            @Override
            public void onSure(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Counts this start and returns the count of starts so far.
     */
    public static int startupOpenCount() {
        // Read, increment, write: the first call on a fresh install stores and returns 1, and the
        // next call returns 2.
        int count = SpHelper.getInteger("STARTUP_OPENCOUNT", 0) + 1;
        SpHelper.putInteger("STARTUP_OPENCOUNT", count);
        return count;
    }

    /**
     * True for a second click within 500 ms of the last one.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Example: calls at 1000 ms and 1400 ms make the second one return true. The time is
        // updated on every call, fast or not, so clicks every 400 ms keep returning true.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static void callDial(Activity activity, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        startActivity(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void copyText(Activity activity, String text) {
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // With no clipboard service the copy is dropped silently.
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // getPackageInfo throws when the package isn't installed; any exception is read as not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openBrowser(Activity activity, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(activity, intent);
    }

    public static void openQQ(Activity activity, String qq) {
        // Both QQ links are deep links; without an app to handle them, startActivity shows the "no
        // app found" toast.
        startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
    }

    public static void openQQGroup(Activity activity, String qqGroup) {
        startActivity(activity, new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin=" + qqGroup)));
    }

    private static void startActivity(Activity activity, Intent intent) {
        try {
            // Catches a failed launch, e.g. no matching activity, so callers never see the
            // exception.
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastHelper.s("未找到可以打开的应用");
            SdkLogUtils.printStackTrace(e);
        }
    }

    /**
     * Saves a picture of the view (the new account and password) to the album, then calls the
     * listener on the main thread; nothing is called when saving fails.
     */
    public static void saveBitmapToAlbum(final Activity activity, View view, String account, final SimpleListener listener) {
        try {
            // createBitmap throws for a width or height of 0, so a view not yet laid out is drawn
            // into a 1×1 bitmap instead.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, account + "_" + System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null insert result ends the method with no image written and no listener call.
            if (uri == null) {
                return;
            }
            try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            SdkHandlerUtils.runOnUiThread(listener != null, new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }
}
