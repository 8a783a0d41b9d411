package com.fenledex.cheetah.ui;

import android.view.View;

import com.fenledex.cheetah.MainApplication;

public class SwitchAccountActivity$5 implements View.OnClickListener {
    private final SwitchAccountActivity owner;

    public SwitchAccountActivity$5(SwitchAccountActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on the main thread before the task is queued, so edits after the
        // tap do not affect this attempt.
        owner.mail = owner.etMail.getText().toString();
        owner.password = owner.etPassword.getText().toString();
        owner.waitDialog.show();
        MainApplication application = owner.application;
        LoginRunnable task = new LoginRunnable(owner);
        application.executorService.execute(task);
    }
}
