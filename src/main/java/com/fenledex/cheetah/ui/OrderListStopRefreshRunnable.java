package com.fenledex.cheetah.ui;

/**
 * Stops the order list's refresh spinner if it is running. It is posted to the view so it runs on
 * the UI thread.
 */
public final /* synthetic */ class OrderListStopRefreshRunnable implements Runnable {
    public final /* synthetic */ OrderListFragment f$0;

    public /* synthetic */ OrderListStopRefreshRunnable(OrderListFragment orderListFragment) {
        this.f$0 = orderListFragment;
    }

    @Override
    public final void run() {
        OrderListFragment orderListFragment = this.f$0;
        if (orderListFragment.swipeRefreshLayout.isRefreshing()) {
            orderListFragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
