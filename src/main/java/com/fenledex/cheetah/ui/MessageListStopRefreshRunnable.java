package com.fenledex.cheetah.ui;

/**
 * Stops the refresh spinner on the UI thread, but only if it is currently refreshing.
 */
public final /* synthetic */ class MessageListStopRefreshRunnable implements Runnable {
    public final /* synthetic */ MessageListActivity f$0;

    public /* synthetic */ MessageListStopRefreshRunnable(MessageListActivity messageListActivity) {
        this.f$0 = messageListActivity;
    }

    @Override
    public final void run() {
        MessageListActivity messageListActivity = this.f$0;
        if (messageListActivity.swipeRefreshLayout.isRefreshing()) {
            messageListActivity.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
