package com.fenledex.cheetah.ui;

import android.os.Message;

public class GuideActivity$14 implements Runnable
{
    public final GuideActivity guideActivity;

    public GuideActivity$14(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void run() {
        Message msg = this.guideActivity.alcedoService.userLogin(this.guideActivity.userName, this.guideActivity.password, 0);
        if (11 == msg.what) {
            msg = this.guideActivity.alcedoService.autoRegister(0);
        }
        this.guideActivity.handler.sendMessage(msg);
    }
}
