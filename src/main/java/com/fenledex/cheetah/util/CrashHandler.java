/*
 * The single shared instance becomes the process's default uncaught-exception handler in init,
 * which also keeps the context and the handler it replaces. The crash path and the upload find the
 * report directory the same way, from PATH or else a "crash" folder in the app's files directory,
 * so the reports written at crash time are the ones uploaded later. Writing happens on the
 * crashing thread, while uploading reads and sends the files on a new background thread, so the
 * caller of uploadExceptionToServer returns at once.
 */
package com.fenledex.cheetah.util;

import android.content.Context;
import android.os.Build;


import com.fenledex.cheetah.service.AlcedoService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a plain-text report (time, app version, device, stack trace) of each uncaught exception
 * into a file under PATH, then hands the exception on to the handler that was the default before.
 * uploadExceptionToServer sends the stored reports through AlcedoService.crashUpload and deletes
 * the ones the server accepted.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The only instance, since the constructor is private, so init and the upload share one
     * context and one chained handler.
     */
    public static final CrashHandler instance = new CrashHandler();
    /**
     * When non-null it sets the crash directory for both writing and uploading. It is read on
     * every call, so setting it after init still takes effect.
     */
    public static String PATH;

    private static final String FILE_NAME_PREFIX = "crash-";
    private static final String FILE_NAME_SUFFIX = ".log";

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public void init(Context context) {
        // Keeps the application context so the handler does not hold an Activity for the life of
        // the process. It falls back to the given context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init would otherwise store this handler as its own predecessor, and
        // uncaughtException would then call itself without end.
        if (current != this) {
            defaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A failure while writing must not stop the exception from reaching the previous handler,
        // so every Throwable is caught here.
        try {
            writeReport(thread, ex);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private File crashDir() {
        if (PATH != null) {
            return new File(PATH);
        }
        if (context != null) {
            return new File(context.getFilesDir(), "crash");
        }
        // Null when neither PATH nor a context is set, which is the case before init; writing and
        // uploading then both do nothing.
        return null;
    }

    private void writeReport(Thread thread, Throwable ex) throws IOException {
        File dir = crashDir();
        // Gives up silently when the directory cannot be made. mkdirs is only tried when the
        // directory does not already exist.
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        Date now = new Date();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(now);
        // The stamp goes down to milliseconds, so two crashes get separate files unless they fall
        // in the same millisecond.
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.ROOT).format(now);
        StringWriter stackTrace = new StringWriter();
        ex.printStackTrace(new PrintWriter(stackTrace));

        StringBuilder report = new StringBuilder();
        report.append("time: ").append(time).append('\n');
        if (context != null) {
            report.append("app: ").append(context.getPackageName()).append(' ')
                    .append(AppUtil.getVersionName(context)).append('\n');
        }
        report.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        report.append("android: ").append(Build.VERSION.RELEASE).append(" (sdk ").append(Build.VERSION.SDK_INT).append(")\n");
        report.append("thread: ").append(thread == null ? "" : thread.getName()).append('\n');
        report.append('\n').append(stackTrace);

        File file = new File(dir, FILE_NAME_PREFIX + stamp + FILE_NAME_SUFFIX);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(report.toString());
        }
    }

    public void uploadExceptionToServer(final AlcedoService alcedoService) {
        if (alcedoService == null) {
            return;
        }
        final File dir = crashDir();
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] files = dir.listFiles();
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    if (!file.isFile() || !file.getName().startsWith(FILE_NAME_PREFIX)) {
                        continue;
                    }
                    try {
                        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                        // A file is deleted only when crashUpload returns true. A false answer or
                        // an exception leaves the file for a later call.
                        if (alcedoService.crashUpload(content)) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        // One unreadable file or failed upload does not stop the loop over the
                        // remaining files.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
