package com.fenledex.cheetah.ui;

/**
 * Stops the refresh spinner on the UI thread, but only if it is currently refreshing.
 */
public final /* synthetic */ class _$$Lambda$MessageListActivity$svjj2CvM8nFQFvUijjfB21AFZwo implements Runnable {
    public final /* synthetic */ MessageListActivity f$0;

    public /* synthetic */ _$$Lambda$MessageListActivity$svjj2CvM8nFQFvUijjfB21AFZwo(MessageListActivity messageListActivity) {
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
