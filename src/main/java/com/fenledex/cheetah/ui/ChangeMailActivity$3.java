package com.fenledex.cheetah.ui;

import android.view.View;

/**
 * Confirm button listener for the e-mail change.
 */
public class ChangeMailActivity$3 implements View.OnClickListener {
    public final ChangeMailActivity activity;

    public ChangeMailActivity$3(ChangeMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The fields are copied into the activity before the task starts, so the task reads the
        // values as they were at the time of the click.
        this.activity.mail = this.activity.etMail.getText().toString();
        this.activity.password = this.activity.etPassword.getText().toString();

        // The dialog is shown before the task is queued so the user sees it during the request.
        this.activity.waitDialog.show();

        this.activity.application.executorService.execute(new _$$Lambda$ChangeMailActivity$d_d2m1wF3sfpzA60g7UROPNX3JU(this.activity));
    }
}
