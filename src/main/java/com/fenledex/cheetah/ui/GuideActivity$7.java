package com.fenledex.cheetah.ui;

import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;


import com.fenledex.cheetah.R;
import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.fenledex.cheetah.entity.ConfigEntity;
import com.fenledex.cheetah.util.AppUtil;
import com.fenledex.cheetah.util.UpgradeUtil;
import com.fenledex.cheetah.util.UpgradeUtil$1;

import java.util.concurrent.Executors;

import mobilebao.Mobilebao;

import okhttp3.Call;

public class GuideActivity$7 implements View.OnClickListener
{
    public final GuideActivity guideActivity;
    public final Button btnOk;
    public final DialogOkCancel dialog;
    public final LinearLayout layoutBtn;
    public final TextView tvContent;
    public final TextView tvTitle;
    public final ProgressBar progressDownload;
    public final Call[] call;
    public final boolean[] isClickCancel;

    public GuideActivity$7(GuideActivity guideActivity, Button btnOk, DialogOkCancel dialog, LinearLayout layoutBtn,
            TextView tvContent, TextView tvTitle, ProgressBar progressDownload, Call[] call, boolean[] isClickCancel) {
        this.guideActivity = guideActivity;
        this.btnOk = btnOk;
        this.dialog = dialog;
        this.layoutBtn = layoutBtn;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.progressDownload = progressDownload;
        this.call = call;
        this.isClickCancel = isClickCancel;
    }

    @Override
    public void onClick(final View view) {
        ConfigEntity configEntity = guideActivity.application.configEntity;
        if (configEntity == null) {
            return;
        }
        if (configEntity.serviceClosed == 2) {
            btnOk.setEnabled(false);
            btnOk.setAlpha(0.8f);
            ConfigEntity upgradeConfig = guideActivity.application.configEntity;
            Executors.newSingleThreadExecutor().execute(new UpgradeUtil$1(upgradeConfig.downloadUrl, upgradeConfig.downurl2,
                    guideActivity.activity, new UpgradeUtil.UpgradeListener() {
                @Override
                public void CheckResult(boolean isUpgrade) {
                    if (!isUpgrade) {
                        btnOk.setEnabled(true);
                        btnOk.setAlpha(1f);
                    }
                }
            }));
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(guideActivity.activity, guideActivity.getString(R.string.upgrade_hint_no_sd_card), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }
        layoutBtn.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        tvTitle.setText(guideActivity.getString(R.string.upgrade_hint_upgrading));
        progressDownload.setVisibility(View.VISIBLE);
        String s = guideActivity.application.configEntity.downloadUrl;
        if (!AppUtil.isHttpUrl(s)) {
            s = Mobilebao.getMyDownUrl(s);
        }
        GuideActivity.startDownload(guideActivity, call, s, new GuideActivity$7$2(this));
    }
}
