package com.fenledex.cheetah.ui;

/**
 * Stops the order list's refresh spinner if it is running. It is posted to the view so it runs on
 * the UI thread.
 */
public final /* synthetic */ class _$$Lambda$OrderListFragment$aaMNzoZJp0EwRag4cPohnw5w_1k implements Runnable {
    public final /* synthetic */ OrderListFragment f$0;

    public /* synthetic */ _$$Lambda$OrderListFragment$aaMNzoZJp0EwRag4cPohnw5w_1k(OrderListFragment orderListFragment) {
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
