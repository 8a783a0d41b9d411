/*
 * Closes the activity's wait dialog if it is still showing; it is queued on the UI thread once a
 * message detail load ends.
 */
package com.fenledex.cheetah.ui;

public final class MessageDetailDismissRunnable implements Runnable {
    public final MessageDetailActivity activity;

    public MessageDetailDismissRunnable(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.waitDialog.isShowing()) {
            activity.waitDialog.dismiss();
        }
    }
}
