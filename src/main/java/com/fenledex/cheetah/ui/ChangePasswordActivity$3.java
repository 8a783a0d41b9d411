package com.fenledex.cheetah.ui;

import android.view.View;
import android.widget.Toast;

/**
 * Confirm button listener that checks the inputs and then starts the password change.
 */
public class ChangePasswordActivity$3 implements View.OnClickListener {
    public final ChangePasswordActivity activity;

    public ChangePasswordActivity$3(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The values are copied into the activity fields so that ChangePasswordRunnable can read them.
        this.activity.oldPassword = this.activity.etOldPassword.getText().toString();
        this.activity.newPassword = this.activity.etNewPassword.getText().toString();
        this.activity.confirmPassworf = this.activity.etConfirmPassword.getText().toString();

        // The comparison is exact and case-sensitive. If it fails, only a Toast is shown, with no
        // dialog and no request. Two empty fields are equal and pass.
        if (!this.activity.newPassword.equals(this.activity.confirmPassworf)) {
            Toast.makeText(this.activity.context, this.activity.getString(2131821010), Toast.LENGTH_SHORT).show();
        } else {
            this.activity.waitDialog.show();

            this.activity.application.executorService.execute(new ChangePasswordRunnable(this.activity));
        }
    }
}
