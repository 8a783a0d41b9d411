package com.fenledex.cheetah.ui;

import android.view.View;

/**
 * Back arrow closes the screen without changing the password.
 */
public class ChangePasswordActivity$2 implements View.OnClickListener {
    public final ChangePasswordActivity activity;

    public ChangePasswordActivity$2(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
