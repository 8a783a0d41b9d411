package com.fenledex.cheetah.ui;

import android.view.View;

/**
 * Confirm button listener that starts the group change.
 */
public class ChangeGroupActivity$3 implements View.OnClickListener {
    public final ChangeGroupActivity activity;

    public ChangeGroupActivity$3(ChangeGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown before the task is queued so the user sees it while the request
        // runs.
        this.activity.waitDialog.show();
        this.activity.application.executorService.execute(new _$$Lambda$ChangeGroupActivity$U88rviczW7_fMHCvDcLA5WKjlxM(this.activity));
    }
}
