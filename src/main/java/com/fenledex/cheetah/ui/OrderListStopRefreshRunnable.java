/*
 * Turns off the fragment's pull-to-refresh spinner, touching it only while it is still refreshing;
 * it is posted after an order list load.
 */
package com.fenledex.cheetah.ui;

public final class OrderListStopRefreshRunnable implements Runnable {
    public final OrderListFragment fragment;

    public OrderListStopRefreshRunnable(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.swipeRefreshLayout.isRefreshing()) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
