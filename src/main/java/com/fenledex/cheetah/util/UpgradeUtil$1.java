package com.fenledex.cheetah.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;


import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.R;
import com.fenledex.cheetah.entity.ConfigEntity;
import com.fenledex.cheetah.ui.GuideActivity;

import java.io.File;

import mobilebao.Mobilebao;

/**
 * Upgrade check run off the main thread: compares the config version with the app's versionName,
 * tells the listener (on the main thread) whether an upgrade starts, and if so downloads the apk
 * from downloadUrl, or from downurl2 when that fails, showing the progress, then hands it to
 * GuideActivity's installer.
 */
@SuppressWarnings("deprecation")
public class UpgradeUtil$1 implements Runnable {
    public final String downloadUrl;
    public final String downurl2;
    public final Activity activity;
    public final UpgradeUtil.UpgradeListener listener;
    private ProgressDialog progressDialog;

    public UpgradeUtil$1(String downloadUrl, String downurl2, Activity activity, UpgradeUtil.UpgradeListener listener) {
        this.downloadUrl = downloadUrl;
        this.downurl2 = downurl2;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        ConfigEntity configEntity = ((MainApplication) activity.getApplication()).configEntity;
        String version = configEntity == null ? null : configEntity.version;
        boolean isUpgrade = UpgradeUtil.isNewVersion(version, AppUtil.getVersionName(activity))
                && (!TextUtils.isEmpty(downloadUrl) || !TextUtils.isEmpty(downurl2));
        reportResult(isUpgrade);
        if (!isUpgrade) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(activity.getString(R.string.upgrade_hint_upgrading));
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.show();
        });
        start(TextUtils.isEmpty(downloadUrl) ? downurl2 : downloadUrl, TextUtils.isEmpty(downloadUrl));
    }

    private void start(String url, boolean isLastUrl) {
        String realUrl = AppUtil.isHttpUrl(url) ? url : Mobilebao.getMyDownUrl(url);
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        UpgradeUtil.download(realUrl, new File(dir, "LieBao.apk"), new UpgradeUtil.DownloadListener() {
            @Override
            public void onProgress(int max, int progress) {
                activity.runOnUiThread(() -> {
                    if (progressDialog != null) {
                        progressDialog.setIndeterminate(max == 0);
                        if (max > 0) {
                            progressDialog.setMax(max);
                            progressDialog.setProgress(progress);
                        }
                    }
                });
            }

            @Override
            public void onFinish(File file) {
                activity.runOnUiThread(() -> {
                    dismissProgress();
                    if (activity instanceof GuideActivity) {
                        ((GuideActivity) activity).prepareInstall();
                    }
                });
            }

            @Override
            public void onFailed() {
                if (!isLastUrl && !TextUtils.isEmpty(downurl2)) {
                    start(downurl2, true);
                    return;
                }
                activity.runOnUiThread(() -> {
                    dismissProgress();
                    Toast.makeText(activity, R.string.upgrade_hint_upgrade_failed, Toast.LENGTH_SHORT).show();
                });
                reportResult(false);
            }
        });
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    private void reportResult(boolean isUpgrade) {
        activity.runOnUiThread(() -> listener.CheckResult(isUpgrade));
    }
}
