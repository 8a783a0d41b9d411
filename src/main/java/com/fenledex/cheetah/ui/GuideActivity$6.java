package com.fenledex.cheetah.ui;

import android.view.View;

import com.fenledex.cheetah.entity.ConfigEntity;
import com.fenledex.cheetah.util.UpgradeUtil;
import com.fenledex.cheetah.util.UpgradeUtil$1;

import java.util.concurrent.Executors;

public class GuideActivity$6 implements View.OnClickListener
{
    public final GuideActivity guideActivity;

    public GuideActivity$6(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onClick(final View view) {
        guideActivity.binding.btnDownloadLink.setEnabled(false);
        guideActivity.binding.btnDownloadLink.setAlpha(0.8f);
        ConfigEntity configEntity = guideActivity.application.configEntity;
        Executors.newSingleThreadExecutor().execute(new UpgradeUtil$1(configEntity.downloadUrl, configEntity.downurl2,
                guideActivity.activity, new UpgradeUtil.UpgradeListener() {
            @Override
            public void CheckResult(final boolean b) {
                if (!b) {
                    guideActivity.binding.btnDownloadLink.setEnabled(true);
                    guideActivity.binding.btnDownloadLink.setAlpha(1.0f);
                }
            }
        }));
    }
}
