/*
 * Runs on the UI thread after a buy-list load. It turns the swipe-refresh spinner off if it is
 * still showing.
 */
package com.fenledex.cheetah.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class BuyListStopRefreshRunnable implements Runnable {
   public final BuyListActivity activity;

   public BuyListStopRefreshRunnable(BuyListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      SwipeRefreshLayout swipeRefreshLayout = this.activity.swipeRefreshLayout;
      if (swipeRefreshLayout.isRefreshing()) {
         swipeRefreshLayout.setRefreshing(false);
      }

   }
}
