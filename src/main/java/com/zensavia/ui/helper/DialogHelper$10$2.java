package com.zensavia.ui.helper;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that passes the dialog to sureListener. If no listener is set it does nothing, and
 * the dialog is not dismissed here.
 */
final class DialogHelper$10$2 implements View.OnClickListener {
    final DialogHelper$10 owner;
    final Dialog dialog;

    DialogHelper$10$2(DialogHelper$10 owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {
        if (this.owner.sureListener != null)
            this.owner.sureListener.onSure(this.dialog);
    }
}
