package com.fenledex.cheetah.ui;

import android.view.View;

/**
 * Back arrow closes the screen without changing the account.
 */
public class SwitchAccountActivity$2 implements View.OnClickListener {
    private final SwitchAccountActivity owner;

    public SwitchAccountActivity$2(SwitchAccountActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
