package com.fenledex.cheetah.ui;

import android.view.View;
import android.widget.Toast;


import com.fenledex.cheetah.R;
import com.fenledex.cheetah.util.AppUtil;

import mobilebao.Mobilebao;

public class GuideActivity$7$2 implements GuideActivity.DownloadListener
{
    public final GuideActivity$7 clickListener;

    public GuideActivity$7$2(GuideActivity$7 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailed() {
        if (!clickListener.isClickCancel[0]) {
            final String downurl2 = clickListener.guideActivity.application.configEntity.downurl2;
            if (downurl2 == null) {
                clickListener.dialog.dismiss();
            }
            else {
                String myDownUrl = downurl2;
                if (!AppUtil.isHttpUrl(downurl2)) {
                    myDownUrl = Mobilebao.getMyDownUrl(downurl2);
                }
                GuideActivity.startDownload(clickListener.guideActivity, clickListener.call, myDownUrl,
                        new GuideActivity.DownloadListener() {
                    @Override
                    public void onProcess(final int max, final int progress) {
                        clickListener.progressDownload.setMax(max);
                        clickListener.progressDownload.setProgress(progress);
                    }

                    @Override
                    public void onFailed() {
                        if (!clickListener.isClickCancel[0]) {
                            clickListener.dialog.dismiss();
                            clickListener.guideActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(clickListener.guideActivity.activity, R.string.upgrade_hint_upgrade_failed, Toast.LENGTH_SHORT).show();
                                    clickListener.guideActivity.binding.tvWebsite.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                });
            }
        }
        else {
            clickListener.dialog.dismiss();
            clickListener.guideActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(clickListener.guideActivity.activity, R.string.upgrade_hint_is_cancel_upgrade, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onProcess(final int n, final int n2) {
        clickListener.progressDownload.setMax(n);
        clickListener.progressDownload.setProgress(n2);
    }
}
