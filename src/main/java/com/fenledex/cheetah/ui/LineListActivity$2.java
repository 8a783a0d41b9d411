package com.fenledex.cheetah.ui;

import android.view.View;

/**
 * Back button handler: closes the line list screen.
 */
public class LineListActivity$2 implements View.OnClickListener {
    public final LineListActivity activity;

    public LineListActivity$2(LineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
