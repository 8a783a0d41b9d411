package com.fenledex.cheetah.ui;

import android.app.Dialog;

/**
 * Posted to the UI thread after a register request; dismisses only if the dialog is still showing.
 */
final class RegisterDismissDialogRunnable implements Runnable {
    private final Dialog dialog;

    RegisterDismissDialogRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // 关闭弹窗
        if (this.dialog.isShowing()) {
            // Skipped when the dialog is already closed, so repeated posts do no harm.
            this.dialog.dismiss();
        }
    }
}
