package com.fenledex.cheetah.ui;

import android.app.Dialog;

/**
 * Closes the login wait dialog on the UI thread.
 */
public final /* synthetic */ class LoginDismissDialogRunnable implements Runnable {
    public final /* synthetic */ Dialog f$0;

    public /* synthetic */ LoginDismissDialogRunnable(Dialog dialog) {
        this.f$0 = dialog;
    }

    @Override
    public final void run() {
        Dialog dialog = this.f$0;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
