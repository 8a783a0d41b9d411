package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.fenledex.cheetah.MainActivity;
import com.fenledex.cheetah.entity.ConfigEntity;

import java.util.TimerTask;

import net.xfkefu.sdk.XfKefu;

public class GuideActivity$11 extends TimerTask
{
    public final GuideActivity guideActivity;

    public GuideActivity$11(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void run() {
        final ConfigEntity configEntity = guideActivity.application.configEntity;
        if (configEntity != null && !TextUtils.isEmpty(configEntity.kefuHtml) && guideActivity.application.userEntity != null) {
            XfKefu.login(guideActivity.context, guideActivity.application.userEntity.userID + "", guideActivity.application.userEntity.userName);
        }
        final Intent intent = new Intent(guideActivity.context, MainActivity.class);
        guideActivity.startActivity(intent);
        guideActivity.finish();
    }
}
