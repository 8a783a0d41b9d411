package com.fenledex.cheetah.ui;

import android.view.View;

/**
 * Back arrow closes the screen.
 */
public class RetrievePasswordGetCodeActivity$2 implements View.OnClickListener {
    private final RetrievePasswordGetCodeActivity owner;

    public RetrievePasswordGetCodeActivity$2(RetrievePasswordGetCodeActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
