package com.zensavia.ui.helper;

import com.zensavia.sdk.utils.SdkAppManagerUtils;

/**
 * Runnable that closes the whole app through the app manager when run.
 */
final class DialogHelper$3$1 implements Runnable {
    final DialogHelper$3 owner;

    DialogHelper$3$1(DialogHelper$3 owner) {
        this.owner = owner;
    }

    public final void run() {
        SdkAppManagerUtils.getAppManager().exitApp();
    }
}
