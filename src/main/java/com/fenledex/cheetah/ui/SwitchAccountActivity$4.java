package com.fenledex.cheetah.ui;

import android.view.View;

import com.fenledex.cheetah.MainApplication;

/**
 * Visitor login needs no input, so it only shows the wait dialog and queues the task on the
 * application executor.
 */
public class SwitchAccountActivity$4 implements View.OnClickListener {
    private final SwitchAccountActivity owner;

    public SwitchAccountActivity$4(SwitchAccountActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.waitDialog.show();
        MainApplication application = owner.application;
        AutoRegisterRunnable task = new AutoRegisterRunnable(owner);
        application.executorService.execute(task);
    }
}
