package com.fenledex.cheetah.ui;

/**
 * Closes the binding wait dialog on the UI thread.
 */
public final /* synthetic */ class PerfectInfoDismissRunnable implements Runnable {
    public final /* synthetic */ PerfectInfoActivity f$0;

    public /* synthetic */ PerfectInfoDismissRunnable(PerfectInfoActivity perfectInfoActivity) {
        this.f$0 = perfectInfoActivity;
    }

    @Override
    public final void run() {
        PerfectInfoActivity perfectInfoActivity = this.f$0;
        if (perfectInfoActivity.waitDialog.isShowing()) {
            perfectInfoActivity.waitDialog.dismiss();
        }
    }
}
