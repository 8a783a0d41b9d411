package com.fenledex.cheetah.ui;

import android.view.View;

/**
 * Tab title click: jumps the pager to the page whose index was captured when the title was built.
 */
public class LineListActivity$3$1 implements View.OnClickListener {
    public final LineListActivity$3 adapter;
    public final int index;

    public LineListActivity$3$1(LineListActivity$3 adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.viewPagerLine.setCurrentItem(index);
    }
}
