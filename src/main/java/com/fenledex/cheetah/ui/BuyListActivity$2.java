package com.fenledex.cheetah.ui;

import android.view.View;

/**
 * Back button: finishes the list screen.
 */
public class BuyListActivity$2 implements View.OnClickListener {
    public final BuyListActivity activity;

    public BuyListActivity$2(BuyListActivity buyListActivity) {
        this.activity = buyListActivity;
    }

    
    public void onClick(View view) {
        this.activity.finish();
    }
}
