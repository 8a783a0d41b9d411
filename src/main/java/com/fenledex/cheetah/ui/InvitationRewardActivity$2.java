package com.fenledex.cheetah.ui;

import android.view.View;

/**
 * Back button handler: closes the invitation screen without claiming anything.
 */
public class InvitationRewardActivity$2 implements View.OnClickListener {
    public final InvitationRewardActivity activity;

    public InvitationRewardActivity$2(InvitationRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
