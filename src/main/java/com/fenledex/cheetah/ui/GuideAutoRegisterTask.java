/*
 * Calls autoRegister(0) on the running thread and forwards the returned Message unchanged to
 * GuideActivity's handler. It does no dialog handling.
 */
package com.fenledex.cheetah.ui;

import android.os.Message;

/**
 * 自动注册线程处理类
 */
public final class GuideAutoRegisterTask implements Runnable {
    private final GuideActivity activity;

    public GuideAutoRegisterTask(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = activity.alcedoService.autoRegister(0);
        activity.handler.sendMessage(message);
    }
}
