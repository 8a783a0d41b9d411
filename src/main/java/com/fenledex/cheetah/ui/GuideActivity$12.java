package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenledex.cheetah.service.AlcedoService;

public class GuideActivity$12 implements View.OnClickListener
{
    public final GuideActivity guideActivity;
    public final Dialog dialog;

    public GuideActivity$12(GuideActivity guideActivity, Dialog dialog) {
        this.guideActivity = guideActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        guideActivity.application.sharedPreferencesHelper.put("agreement_is_agree", true);
        guideActivity.bindService(new Intent(guideActivity.context, AlcedoService.class), guideActivity.sc, 1);
        guideActivity.startService(new Intent(guideActivity.context, AlcedoService.class));
        this.dialog.dismiss();
    }
}
