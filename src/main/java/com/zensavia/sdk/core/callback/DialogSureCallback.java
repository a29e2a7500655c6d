/*
 * Callback that is handed the Dialog whose confirm button was pressed.
 */
package com.zensavia.sdk.core.callback;

import android.app.Dialog;

/**
 * 弹框确认按钮回调
 */
public interface DialogSureCallback {
    void onSure(Dialog dialog);
}
