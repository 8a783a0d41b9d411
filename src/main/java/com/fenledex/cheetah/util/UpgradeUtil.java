/*
 * CheckRunnable drives the whole flow. It checks the config version with isNewVersion and reports
 * the outcome to an UpgradeListener on the UI thread. Then it calls download, whose
 * DownloadCallback streams the response body into a file and reports through a DownloadListener.
 * Apart from the first progress call and a bad-url failure, DownloadListener calls arrive on
 * OkHttp's threads, so CheckRunnable moves every dialog and toast change onto the Activity's UI
 * thread.
 */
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mobilebao.Mobilebao;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Upgrade check and apk download. The check itself runs in CheckRunnable; this class holds the
 * listeners, the version comparison and the download.
 */
public class UpgradeUtil {

    public interface UpgradeListener {
        /**
         * true when a newer version was found and its download started, false otherwise (also
         * after a failed download).
         */
        void onCheckResult(boolean isUpgrade);
    }

    public interface DownloadListener {
        /**
         * progress out of max; max is 0 while the length of the download is unknown.
         */
        void onProgress(int max, int progress);

        void onFinish(File file);

        void onFailed();
    }

    /**
     * Compares dotted version strings number by number: "1.2.10" is newer than "1.2.9", and a
     * missing part counts as 0. Text in a part counts by its leading digits.
     */
    public static boolean isNewVersion(String configVersion, String versionName) {
        if (configVersion == null || configVersion.trim().isEmpty()) {
            return false;
        }
        String[] remote = configVersion.trim().split("\\.");
        // A null local version counts as all zeros, so any remote version with a non-zero part is
        // newer.
        String[] local = versionName == null ? new String[0] : versionName.trim().split("\\.");
        // Looping to the longer length pads the shorter version with zeros. "1.2" against "1.2.0"
        // comes out equal and gives false, while "1.2.1" against "1.2" differs at the third part
        // and gives true.
        int count = Math.max(remote.length, local.length);
        for (int i = 0; i < count; i++) {
            long remoteNumber = i < remote.length ? leadingNumber(remote[i]) : 0;
            long localNumber = i < local.length ? leadingNumber(local[i]) : 0;
            if (remoteNumber != localNumber) {
                // The first part that differs decides. For example, "1.3.0" against "1.2.9" stops
                // at the second part, where 3 > 2.
                return remoteNumber > localNumber;
            }
        }
        // Equal versions do not count as an upgrade.
        return false;
    }

    private static long leadingNumber(String part) {
        long value = 0;
        // Stops at the first non-digit, so "10beta" gives 10 and "rc1" gives 0. No digit is added
        // once the value reaches Long.MAX_VALUE / 10, which keeps the value from overflowing.
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)) && value < Long.MAX_VALUE / 10; i++) {
            value = value * 10 + (part.charAt(i) - '0');
        }
        return value;
    }

    /**
     * Downloads url into file on OkHttp's threads and reports through the listener.
     */
    public static Call download(String url, File file, DownloadListener listener) {
        // Resets the listener's progress to 0 of 100 on the calling thread, before the request is
        // made.
        listener.onProgress(100, 0);
        Call call;
        try {
            call = new OkHttpClient.Builder().build().newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            listener.onFailed();
            return null;
        }
        call.enqueue(new DownloadCallback(file, listener));
        return call;
    }

    static class DownloadCallback implements Callback {
        private final File file;
        private final DownloadListener listener;

        DownloadCallback(File file, DownloadListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            listener.onFailed();
        }

        @Override
        public void onResponse(Call call, Response response) {
            // Closing the response also closes its body, on every path including the early failure
            // return.
            try (Response r = response) {
                ResponseBody body = r.body();
                if (!r.isSuccessful() || body == null) {
                    listener.onFailed();
                    return;
                }
                // contentLength is -1 when the server sends no length, and that selects the
                // indeterminate branch below.
                long total = body.contentLength();
                File parent = file.getParentFile();
                if (parent != null && !parent.isDirectory()) {
                    parent.mkdirs();
                }
                byte[] buf = new byte[8192];
                long sum = 0;
                int lastProgress = -1;
                try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The percentage is computed in long before the cast; for example,
                            // 4096 of 8192 bytes gives 50. It is only sent when it changes, so
                            // listeners get about one update per percent rather than one per 8 KB
                            // read.
                            int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.onProgress(100, progress);
                            }
                        } else {
                            // With no known length, every read sends max 0, which the dialog shows
                            // as an indeterminate bar.
                            listener.onProgress(0, 0);
                        }
                    }
                    os.flush();
                }
                // Sent after both streams are closed, so the final 100 and onFinish come only once
                // the file is fully written.
                listener.onProgress(100, 100);
                listener.onFinish(file);
            } catch (IOException e) {
                // A partly written file is removed before the failure is reported.
                file.delete();
                listener.onFailed();
            }
        }
    }

    /**
     * Upgrade check run off the main thread: compares the config version with the app's versionName,
     * tells the listener (on the main thread) whether an upgrade starts, and if so downloads the apk
     * from downloadUrl, or from downurl2 when that fails, showing the progress, then hands it to
     * GuideActivity's installer.
     */
    @SuppressWarnings("deprecation")
    public static class CheckRunnable implements Runnable {
        public final String downloadUrl;
        public final String downurl2;
        public final Activity activity;
        public final UpgradeListener listener;
        /**
         * Created and used only on the UI thread. It stays null if the Activity was already
         * finishing, and the progress callbacks check for that.
         */
        private ProgressDialog progressDialog;

        public CheckRunnable(String downloadUrl, String downurl2, Activity activity, UpgradeListener listener) {
            this.downloadUrl = downloadUrl;
            this.downurl2 = downurl2;
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void run() {
            ConfigEntity configEntity = ((MainApplication) activity.getApplication()).configEntity;
            String version = configEntity == null ? null : configEntity.version;
            // An upgrade needs both a newer version and at least one non-empty url. A missing
            // config gives a null version, and so no upgrade.
            boolean isUpgrade = isNewVersion(version, AppUtil.getVersionName(activity))
                    && (!TextUtils.isEmpty(downloadUrl) || !TextUtils.isEmpty(downurl2));
            reportResult(isUpgrade);
            if (!isUpgrade) {
                return;
            }
            // The dialog is posted to the UI thread while start goes on in this thread, so an
            // early progress update can arrive before the dialog exists; the null check then drops
            // it.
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
            // Uses downloadUrl first. When it is empty, downurl2 is used and marked as the last
            // url, so no second attempt follows.
            start(TextUtils.isEmpty(downloadUrl) ? downurl2 : downloadUrl, TextUtils.isEmpty(downloadUrl));
        }

        private void start(String url, boolean isLastUrl) {
            // Values that are not http urls are passed through Mobilebao.getMyDownUrl to get the
            // url that is fetched.
            String realUrl = AppUtil.isHttpUrl(url) ? url : Mobilebao.getMyDownUrl(url);
            // Falls back to the internal cache when there is no external cache dir. Both attempts
            // write the same file name, so a retry overwrites the first attempt.
            File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
            download(realUrl, new File(dir, "LieBao.apk"), new DownloadListener() {
                @Override
                public void onProgress(int max, int progress) {
                    activity.runOnUiThread(() -> {
                        if (progressDialog != null) {
                            // Max 0 switches the bar to indeterminate. The max and progress are
                            // only set when a length is known.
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
                        // Only a GuideActivity gets the install step; for any other Activity the
                        // dialog just closes.
                        if (activity instanceof GuideActivity) {
                            ((GuideActivity) activity).prepareInstall();
                        }
                    });
                }

                @Override
                public void onFailed() {
                    // The first failure retries once with downurl2 when it is set. The retry is
                    // marked as the last url, so a second failure falls through to the toast.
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
            // Cleared even when the dialog was not showing, so later progress callbacks no longer
            // touch a dismissed dialog.
            progressDialog = null;
        }

        private void reportResult(boolean isUpgrade) {
            activity.runOnUiThread(() -> listener.onCheckResult(isUpgrade));
        }
    }
}
