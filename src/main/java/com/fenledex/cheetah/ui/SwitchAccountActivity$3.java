package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens FindPasswordActivity; this screen stays on the stack underneath.
 */
public class SwitchAccountActivity$3 implements View.OnClickListener {
    private final SwitchAccountActivity owner;

    public SwitchAccountActivity$3(SwitchAccountActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, FindPasswordActivity.class);
        owner.startActivity(intent);
    }
}
