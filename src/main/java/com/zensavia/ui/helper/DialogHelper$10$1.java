package com.zensavia.ui.helper;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that passes the dialog to cancelListener. If no listener is set it does nothing,
 * and the dialog is not dismissed here.
 */
final class DialogHelper$10$1 implements View.OnClickListener {
    final DialogHelper$10 owner;
    final Dialog dialog;

    DialogHelper$10$1(DialogHelper$10 owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {
        if (this.owner.cancelListener != null)
            this.owner.cancelListener.onCancel(this.dialog);
    }
}
