package com.fenledex.cheetah.ui;

/**
 * Closes the binding wait dialog on the UI thread.
 */
public final class PerfectInfoDismissRunnable implements Runnable {
    public final PerfectInfoActivity activity;

    public PerfectInfoDismissRunnable(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The check keeps a second dismiss harmless when the dialog was already closed or never
        // shown.
        if (activity.waitDialog.isShowing()) {
            activity.waitDialog.dismiss();
        }
    }
}
