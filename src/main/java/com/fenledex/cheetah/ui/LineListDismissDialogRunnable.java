/*
 * When run, closes the given dialog only if it is still showing; a dialog that is already closed
 * is left alone.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;

public final class LineListDismissDialogRunnable implements Runnable {
    public final Dialog dialog;

    public LineListDismissDialogRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
