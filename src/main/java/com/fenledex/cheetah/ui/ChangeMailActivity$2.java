package com.fenledex.cheetah.ui;

import android.view.View;

/**
 * Back arrow closes the screen without changing the e-mail.
 */
public class ChangeMailActivity$2 implements View.OnClickListener {
    public final ChangeMailActivity activity;

    public ChangeMailActivity$2(ChangeMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
