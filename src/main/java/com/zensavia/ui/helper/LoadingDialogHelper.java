/*
 * Keeps at most one loading dialog, a ProgressBar on a transparent window, in the static
 * loadingDialog. Showing and dismissing both go through SdkHandlerUtils.runOnUiThread. A show is
 * skipped when the activity is null or finishing, and a dismissed dialog is always cleared from
 * the field.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.zensavia.sdk.utils.SdkHandlerUtils;

/**
 * 请求中的加载框：同一时间只有一个
 */
public class LoadingDialogHelper {
    private static Dialog loadingDialog;

    public static void showLoadingDialog(final Activity activity, final boolean cancelable) {
        SdkHandlerUtils.runOnUiThread(activity != null && !activity.isFinishing(), new Runnable() {
            @Override
            public void run() {
                // Closes any current dialog first, so repeated shows replace each other instead of
                // stacking.
                dismiss();
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(cancelable);
                dialog.setContentView(new ProgressBar(activity));
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.show();
                // Stored only after show returns, so dismiss only ever closes a dialog that was
                // shown.
                loadingDialog = dialog;
            }
        });
    }

    public static void dismissLoadingDialog() {
        SdkHandlerUtils.runOnUiThread(true, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private static void dismiss() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception ignored) {
                // its window is already gone
            }
            // Cleared even when dismiss threw, so a dead dialog is never kept.
            loadingDialog = null;
        }
    }
}
