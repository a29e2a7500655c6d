/*
 * Builds the SDK's prompt dialogs in code, without layout files. Every public show method goes
 * into the private showDialog with a title, a message, a text gravity and one or two buttons;
 * showCallbackTipsDialog is the one-button path. Two shared callbacks cover most buttons: DISMISS
 * only closes the dialog, and EXIT_APP closes it and, 200 ms later, exits the whole app through
 * SdkAppManagerUtils. Dialogs are not cancelable, so a button callback is the only way to close
 * them, and each callback must dismiss the dialog itself.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavia.sdk.core.callback.DialogSureCallback;
import com.zensavia.sdk.core.listener.ExitGameListener;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;

/**
 * SDK弹框
 */
public class DialogHelper {
    /**
     * The cancel button of a two-button dialog.
     */
    public interface DialogCancelCallback {
        /**
         * The implementation must dismiss the dialog itself; showDialog doesn't.
         */
        void onCancel(Dialog dialog);
    }

    /**
     * Holds no state, so one instance is shared by every dialog that only needs to close.
     */
    private static final DialogSureCallback DISMISS = new DialogSureCallback() {
        @Override
        public void onSure(Dialog dialog) {
            dialog.dismiss();
        }
    };

    /**
     * Ends the whole app through the app manager.
     */
    private static final DialogSureCallback EXIT_APP = new DialogSureCallback() {
        @Override
        public void onSure(Dialog dialog) {
            dialog.dismiss();
            // The exit is posted 200 ms after dismiss instead of running in the same call.
            SdkHandlerUtils.postDelayed(new Runnable() {
                public final void run() {
                    SdkAppManagerUtils.getAppManager().exitApp();
                }
            }, 200);
        }
    };

    public static void showDebugDialog(Activity activity) {
        showCallbackTipsDialog(activity, "提示", "当前为Debug模式，正式上线请使用Release包", "确定", Gravity.CENTER, DISMISS);
    }

    public static void showCallbackTipsDialog(Activity activity, String title, String msg, String button, int gravity, DialogSureCallback sureListener) {
        // Passing null cancel text and listener makes showDialog build only the confirm button.
        showDialog(activity, title, msg, gravity, null, null, button, sureListener);
    }

    /**
     * "设置" opens the app's settings page; with finish the activity closes too.
     */
    public static void showPermissionDialog(final Activity activity, String tips, final boolean finish) {
        showDialog(activity, "权限申请", tips, Gravity.START | Gravity.CENTER_VERTICAL, "退出", new DialogCancelCallback() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                if (finish) {
                    activity.finish();
                }
            }
        }, "设置", new DialogSureCallback() {
            @Override
            public void onSure(Dialog dialog) {
                dialog.dismiss();
                // The package URI opens this app's own details page in the system settings.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                // finish runs after startActivity, so the settings page is launched before the
                // activity closes.
                if (finish) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Confirming tells the listener; with directExit the SDK also ends the app itself.
     */
    public static void showExitGameDialog(Activity activity, final boolean directExit, final ExitGameListener listener) {
        showDialog(activity, "退出游戏", "确定要退出游戏吗？", Gravity.CENTER, "取消", new DialogCancelCallback() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }, "退出", new DialogSureCallback() {
            @Override
            public void onSure(Dialog dialog) {
                dialog.dismiss();
                // The listener is told first. With directExit false, ending the game is left to
                // the listener.
                if (listener != null) {
                    listener.onExit();
                }
                if (directExit) {
                    EXIT_APP.onSure(dialog);
                }
            }
        });
    }

    /**
     * Anti-addiction notice from the server (409).
     */
    public static void showIndulgeDialog(Activity activity, String msg) {
        showCallbackTipsDialog(activity, "防沉迷提示", msg, "确定", Gravity.START | Gravity.CENTER_VERTICAL, DISMISS);
    }

    /**
     * Emergency notice (600): the only button ends the app.
     */
    public static void showEmergencyDialog(Activity activity, String msg) {
        showCallbackTipsDialog(activity, "紧急通知", msg, "退出游戏", Gravity.START | Gravity.CENTER_VERTICAL, EXIT_APP);
    }

    public static void showGameTipDialog(Activity activity, String msg) {
        showCallbackTipsDialog(activity, "温馨提示", msg, "知道了", Gravity.START | Gravity.CENTER_VERTICAL, DISMISS);
    }

    /**
     * Play time is used up: the only button ends the app.
     */
    public static void showAntiExitDialog(Activity activity, String msg) {
        showCallbackTipsDialog(activity, "防沉迷提示", msg, "退出游戏", Gravity.START | Gravity.CENTER_VERTICAL, EXIT_APP);
    }

    public static Animation rotaAnimation() {
        // Pivots at half the view's own width and height, so the view spins about its centre: one
        // linear 0-360 turn per 1000 ms, repeated without end.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * A dialog of a title, a message and one or two buttons; nothing shows without a live activity.
     */
    private static void showDialog(final Activity activity, final String title, final String msg, final int gravity,
                                   final String cancelText, final DialogCancelCallback cancelListener,
                                   final String sureText, final DialogSureCallback sureListener) {
        // The activity check runs on the calling thread when showDialog is called, before the
        // runnable is handed over.
        SdkHandlerUtils.runOnUiThread(activity != null && !activity.isFinishing(), new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
                // Not cancelable: the back key and outside taps don't close it.
                dialog.setCancelable(false);
                LinearLayout root = new LinearLayout(activity);
                root.setOrientation(LinearLayout.VERTICAL);
                int padding = dp(activity, 16);
                root.setPadding(padding, padding, padding, padding);
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.WHITE);
                background.setCornerRadius(dp(activity, 8));
                root.setBackground(background);

                TextView titleView = new TextView(activity);
                titleView.setText(title);
                titleView.setTextColor(0xFF333333);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);

                TextView msgView = new TextView(activity);
                // A null or empty message is shown as empty text.
                msgView.setText(TextUtils.isEmpty(msg) ? "" : msg);
                msgView.setTextColor(0xFF515463);
                msgView.setGravity(gravity);
                msgView.setPadding(0, padding, 0, padding);
                root.addView(msgView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                LinearLayout buttons = new LinearLayout(activity);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                // A null cancelText leaves one button, which takes the whole row through its
                // weight of 1.
                if (cancelText != null) {
                    Button cancel = button(activity, cancelText, 0xFF6C82A2);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            if (cancelListener != null)
                                cancelListener.onCancel(dialog);
                        }
                    });
                    // Width 0 with weight 1 makes two buttons share the row equally.
                    buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                }
                Button sure = button(activity, sureText, 0xFFE27310);
                sure.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        if (sureListener != null)
                            sureListener.onSure(dialog);
                    }
                });
                buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                root.addView(buttons);

                // The content is 300 dp wide, converted to pixels through dp.
                dialog.setContentView(root, new LinearLayout.LayoutParams(dp(activity, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
                dialog.show();
            }
        });
    }

    private static Button button(Activity activity, String text, int color) {
        Button button = new Button(activity);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        return button;
    }

    private static int dp(Activity activity, int value) {
        // Multiplies by the screen density and truncates: 16 dp at density 2.75 gives 44 px.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }
}
