package com.fenledex.cheetah.ui;

import android.view.View;

public class InvitationRewardActivity$4 implements View.OnClickListener {
    public final InvitationRewardActivity activity;

    public InvitationRewardActivity$4(InvitationRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The code is read on the main thread before the background task, so later edits to the
        // field do not change the request.
        activity.invitationCode = activity.etInvitationCode.getText().toString();
        activity.waitDialog.show();
        activity.application.executorService.execute(new InvitationRewardSubmitTask(activity));
    }
}
