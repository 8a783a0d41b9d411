/*
 * Calls getLineList on a worker thread and forwards its Message to LineListActivity's handler. It
 * then dismisses the wait dialog on the UI thread, also when the service is null and nothing was
 * sent.
 */
package com.fenledex.cheetah.ui;

import android.os.Message;

/**
 * 线路列表加载线程处理类
 */
public final class LineListLoadTask implements Runnable {
    private final LineListActivity activity;

    public LineListLoadTask(LineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.application.alcedoService != null) {
            Message message = activity.application.alcedoService.getLineList();
            activity.handler.sendMessage(message);
        }

        activity.runOnUiThread(() -> {
            if (activity.waitDialog.isShowing()) {
                activity.waitDialog.dismiss();
            }
        });
    }
}
