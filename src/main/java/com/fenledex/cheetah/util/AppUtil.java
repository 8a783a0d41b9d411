/*
 * Gathers static helpers used across the app, which keep no state between calls. The AES helpers
 * encrypt and decrypt Base64 text with AES in ECB mode, using either a given key or the built-in
 * one. getRaw finds the zip end record of an apk, follows it to the APK Signing Block that sits
 * before the central directory, and walks that block's id-value pairs looking for
 * CHANNEL_BLOCK_ID. The remaining methods give network state, version name, locale, clipboard and
 * dp conversion, plus a loading dialog, toasts and progress-bar colours.
 */
package com.fenledex.cheetah.util;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fenledex.cheetah.entity.BuyEntity;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's utility class: AES helpers of the API protocol, device and UI helpers, and the channel
 * block reader of the apk.
 */
public class AppUtil {
    /**
     * Id of the pair in the APK Signing Block that getRaw returns.
     */
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    /**
     * Low and high halves of the 16-byte magic that ends the signing block, read as little-endian
     * longs.
     */
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    /**
     * Its UTF-8 bytes become the AES key, so their count must be a valid AES key length, or init
     * throws and the callers return null or "".
     */
    public static String AES_KEY() {
        return "fenledexcheetah1";
    }

    /**
     * Returns null for a null key or text and for any cipher failure; on success it returns
     * standard Base64 of the padded ciphertext.
     */
    public static String encrypt(String key, String text) {
        if (key == null || text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encrypts with the built-in key.
     */
    public static String encryptU(String text) {
        return encrypt(AES_KEY(), text);
    }

    /**
     * Decrypts with the built-in key.
     */
    public static String decrypt(String text) {
        return decrypt(AES_KEY(), text);
    }

    /**
     * Unlike encrypt, failure and null input give "" rather than null. The input is trimmed first,
     * so surrounding whitespace or line breaks do not break the Base64 decoding.
     */
    public static String decrypt(String key, String text) {
        if (key == null || text == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(text.trim()));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null input is hashed as the text "null" through String.valueOf. The result is always 32
     * lowercase hex characters, two per digest byte.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                builder.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Returns "" both when the package lookup fails and when the manifest has no version name.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns false when there is no context, no connectivity service or no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Builds a borderless dialog holding a centred 48dp spinner. Back presses and outside touches
     * do not close it, so whoever shows it must dismiss it.
     */
    public static Dialog getLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        int size = dip2px(context, 48.0f);
        layout.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows a short toast from any thread: on the main thread directly, otherwise by posting to
     * the main looper.
     */
    public static void show(final Context context, final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Gson errors are caught and give null. Gson also returns null for a null or empty string, so
     * callers must check for null.
     */
    public static BuyEntity parseBuyEntity(String json) {
        try {
            return new Gson().fromJson(json, BuyEntity.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Drops the fraction of whole amounts: 12.0 gives "12", 12.5 gives "12.5".
     */
    public static String doubleTrans(double amount) {
        // NaN fails the equality test and prints as "NaN". Infinity passes rint but is excluded,
        // so it prints as "Infinity" rather than a clamped long.
        if (amount == Math.rint(amount) && !Double.isInfinite(amount)) {
            return String.valueOf((long) amount);
        }
        return String.valueOf(amount);
    }

    /**
     * Language codes of the app: 1 simplified Chinese, 2 traditional Chinese, 3 English, anything
     * else the system locale.
     */
    public static Locale getLocal(int language) {
        switch (language) {
            case 1:
                return Locale.SIMPLIFIED_CHINESE;
            case 2:
                return Locale.TRADITIONAL_CHINESE;
            case 3:
                return Locale.ENGLISH;
            default:
                // The first system locale is used, falling back to the JVM default if there is
                // none.
                Locale system = Resources.getSystem().getConfiguration().getLocales().get(0);
                return system != null ? system : Locale.getDefault();
        }
    }

    /**
     * Reads the channel block (id 0x71777777, a UTF-8 JSON object) from the APK Signing Block that
     * sits before the zip central directory. Returns null when the file is no zip or carries no
     * such block.
     */
    public static String getRaw(File apkFile) {
        // Returns null for a missing path or a directory before the file is opened.
        if (apkFile == null || !apkFile.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            long length = file.length();
            // The zip end-of-central-directory record is at least 22 bytes, so a shorter file
            // cannot hold one.
            if (length < 22) {
                return null;
            }
            long eocdOffset = -1;
            // The record ends with a comment of up to 0xffff bytes, so the search scans back from
            // the last possible start over that range.
            long searchStart = Math.max(0, length - 22 - 0xffff);
            for (long pos = length - 22; pos >= searchStart; pos--) {
                file.seek(pos);
                if (readIntLE(file) == 0x06054b50) {
                    file.seek(pos + 20);
                    int commentLength = readShortLE(file);
                    // The signature only counts if its comment length reaches exactly the end of
                    // the file, which rejects the same bytes appearing inside a comment.
                    if (pos + 22 + commentLength == length) {
                        eocdOffset = pos;
                        break;
                    }
                }
            }
            if (eocdOffset < 0) {
                return null;
            }
            // Offset 16 of the end record holds the central directory start as an unsigned 32-bit
            // value.
            file.seek(eocdOffset + 16);
            long centralDirOffset = readIntLE(file) & 0xffffffffL;
            // The block needs 32 bytes before the central directory: an 8-byte leading size, an
            // 8-byte footer size and the 16-byte magic.
            if (centralDirOffset < 32 || centralDirOffset > eocdOffset) {
                return null;
            }
            // The footer, an 8-byte size followed by the magic, sits in the 24 bytes right before
            // the central directory.
            file.seek(centralDirOffset - 24);
            long blockSizeInFooter = readLongLE(file);
            if (readLongLE(file) != APK_SIG_BLOCK_MAGIC_LO || readLongLE(file) != APK_SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            // The size counts everything after the leading size field. For example, with the
            // central directory at 1000 and a size of 200, the block starts at 792, the pairs
            // begin at 800 and they end at 976.
            long blockStart = centralDirOffset - blockSizeInFooter - 8;
            if (blockSizeInFooter < 24 || blockStart < 0) {
                return null;
            }
            file.seek(blockStart);
            // The leading size must equal the footer size, or the block is treated as absent.
            if (readLongLE(file) != blockSizeInFooter) {
                return null;
            }
            long pairsEnd = centralDirOffset - 24;
            long pos = blockStart + 8;
            // Each pair holds an 8-byte length, then a 4-byte id and a value of length minus 4
            // bytes, so 12 bytes are needed to read a header.
            while (pos + 12 <= pairsEnd) {
                file.seek(pos);
                long pairLength = readLongLE(file);
                // A pair that is too short or runs past the pair area makes the whole read return
                // null rather than skipping ahead.
                if (pairLength < 4 || pos + 8 + pairLength > pairsEnd) {
                    return null;
                }
                int id = readIntLE(file);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) (pairLength - 4)];
                    file.readFully(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                // Moves past the length field and the pair's content to the next pair.
                pos += 8 + pairLength;
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Does nothing if the clipboard service is unavailable; the clip label is fixed.
     */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 3dp at density 2.75 gives 8.25, plus 0.5 is 8.75, which
        // becomes 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Gives a horizontal ProgressBar a flat background colour and a progress colour.
     */
    public static void setColors(ProgressBar progressBar, int backgroundColor, int progressColor) {
        // Both layers use the same 3dp corner radius.
        float radius = dip2px(progressBar.getContext(), 3.0f);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(radius);
        GradientDrawable progress = new GradientDrawable();
        progress.setColor(progressColor);
        progress.setCornerRadius(radius);
        // The clip layer shows a left-anchored slice whose width follows the bar's progress level.
        ClipDrawable clip = new ClipDrawable(progress, Gravity.START, ClipDrawable.HORIZONTAL);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{background, clip});
        // These ids let ProgressBar find the background and progress layers inside the
        // LayerDrawable.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(layers);
    }

    private static int readIntLE(RandomAccessFile file) throws IOException {
        int b0 = file.read(), b1 = file.read(), b2 = file.read(), b3 = file.read();
        // read returns -1 at the end of the file, so a negative OR of the four bytes means the
        // file ended early.
        if ((b0 | b1 | b2 | b3) < 0) {
            throw new IOException("unexpected end of file");
        }
        // Bytes are assembled least significant first; a high top byte gives a negative int, which
        // callers mask when they need an unsigned value.
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    private static int readShortLE(RandomAccessFile file) throws IOException {
        int b0 = file.read(), b1 = file.read();
        if ((b0 | b1) < 0) {
            throw new IOException("unexpected end of file");
        }
        return b0 | (b1 << 8);
    }

    private static long readLongLE(RandomAccessFile file) throws IOException {
        // Each half is masked to unsigned before combining, so a negative low half cannot
        // sign-extend into the high bits.
        long low = readIntLE(file) & 0xffffffffL;
        long high = readIntLE(file) & 0xffffffffL;
        return low | (high << 32);
    }
}
