package com.fenledex.cheetah.ui;

/**
 * Closes the activity's wait dialog on the UI thread, but only if it is still showing.
 */
public final /* synthetic */ class MessageDetailDismissRunnable implements Runnable {
    public final /* synthetic */ MessageDetailActivity f$0;

    public /* synthetic */ MessageDetailDismissRunnable(MessageDetailActivity messageDetailActivity) {
        this.f$0 = messageDetailActivity;
    }

    @Override
    public final void run() {
        MessageDetailActivity messageDetailActivity = this.f$0;
        if (messageDetailActivity.waitDialog.isShowing()) {
            messageDetailActivity.waitDialog.dismiss();
        }
    }
}
