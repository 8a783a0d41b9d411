package com.fenledex.cheetah.ui;

import android.view.View;

/**
 * Back button: finishes the change group screen.
 */
public class ChangeGroupActivity$2 implements View.OnClickListener {
    public final ChangeGroupActivity activity;

    public ChangeGroupActivity$2(ChangeGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
