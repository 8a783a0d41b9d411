/*
 * Turns off the activity's refresh spinner if it is still spinning; it is queued on the UI thread
 * once a message list load ends.
 */
package com.fenledex.cheetah.ui;

public final class MessageListStopRefreshRunnable implements Runnable {
    public final MessageListActivity activity;

    public MessageListStopRefreshRunnable(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.swipeRefreshLayout.isRefreshing()) {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
