package com.fenledex.cheetah.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh: runs the same fetch that onCreate starts.
 */
public class BuyListActivity$3 implements SwipeRefreshLayout.OnRefreshListener {
    public final BuyListActivity activity;

    public BuyListActivity$3(BuyListActivity buyListActivity) {
        this.activity = buyListActivity;
    }

    
    public void onRefresh() {
        this.activity.GetBuyTask();
    }
}
