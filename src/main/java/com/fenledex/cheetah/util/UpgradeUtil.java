package com.fenledex.cheetah.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Upgrade check and apk download. The check itself runs in UpgradeUtil$1; this class holds the
 * listeners, the version comparison and the download. It declares no anonymous class, so the
 * compiled name UpgradeUtil$1 stays free for that file.
 */
public class UpgradeUtil {

    public interface UpgradeListener {
        /**
         * true when a newer version was found and its download started, false otherwise (also
         * after a failed download).
         */
        void CheckResult(boolean isUpgrade);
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
        String[] local = versionName == null ? new String[0] : versionName.trim().split("\\.");
        int count = Math.max(remote.length, local.length);
        for (int i = 0; i < count; i++) {
            long r = i < remote.length ? leadingNumber(remote[i]) : 0;
            long l = i < local.length ? leadingNumber(local[i]) : 0;
            if (r != l) {
                return r > l;
            }
        }
        return false;
    }

    private static long leadingNumber(String part) {
        long value = 0;
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)) && value < Long.MAX_VALUE / 10; i++) {
            value = value * 10 + (part.charAt(i) - '0');
        }
        return value;
    }

    /**
     * Downloads url into file on OkHttp's threads and reports through the listener.
     */
    public static Call download(String url, File file, DownloadListener listener) {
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
            try (Response r = response) {
                ResponseBody body = r.body();
                if (!r.isSuccessful() || body == null) {
                    listener.onFailed();
                    return;
                }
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
                            int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.onProgress(100, progress);
                            }
                        } else {
                            listener.onProgress(0, 0);
                        }
                    }
                    os.flush();
                }
                listener.onProgress(100, 100);
                listener.onFinish(file);
            } catch (IOException e) {
                file.delete();
                listener.onFailed();
            }
        }
    }
}
