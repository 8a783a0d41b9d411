package com.fenledex.cheetah.ui;

import android.app.Dialog;

/**
 * Closes the login wait dialog on the UI thread.
 */
public final class LoginDismissDialogRunnable implements Runnable {
    public final Dialog dialog;

    public LoginDismissDialogRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The dialog may already be closed, so dismiss is called only while it shows.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
