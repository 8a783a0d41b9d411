package com.fenledex.cheetah.ui;

import android.app.Dialog;

/**
 * Closes the loading dialog on the UI thread. It checks isShowing first, so a dialog already
 * dismissed elsewhere is left alone.
 */
public final /* synthetic */ class LineListDismissDialogRunnable implements Runnable {
    public final /* synthetic */ Dialog f$0;

    public /* synthetic */ LineListDismissDialogRunnable(Dialog dialog) {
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
