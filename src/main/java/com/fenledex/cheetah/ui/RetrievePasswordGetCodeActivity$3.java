package com.fenledex.cheetah.ui;

import android.view.View;

import com.fenledex.cheetah.MainApplication;

public class RetrievePasswordGetCodeActivity$3 implements View.OnClickListener {
    private final RetrievePasswordGetCodeActivity owner;

    public RetrievePasswordGetCodeActivity$3(RetrievePasswordGetCodeActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // Copied on the main thread so the background task reads a fixed value, not the live
        // EditText.
        owner.account = owner.etAccount.getText().toString();
        // 显示等待对话框
        owner.waitDialog.show();
        MainApplication application = owner.application;
        SendResetCodeRunnable task = new SendResetCodeRunnable(owner);
        // Network work runs on the shared application executor; the result comes back through the
        // activity handler.
        application.executorService.execute(task);
    }
}
