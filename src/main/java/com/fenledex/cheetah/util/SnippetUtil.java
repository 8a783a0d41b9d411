package com.fenledex.cheetah.util;

import android.content.Context;
import android.widget.Toast;

import com.fenledex.cheetah.MainApplication;

/**
 * Small snippets that many callers repeat.
 */
public class SnippetUtil {

    /**
     * Ends an API url: appends the app version name and returns the whole url.
     */
    public static String appendVersionName(Context context, StringBuilder builder) {
        // This must be the last append, because the built url is returned. For example, a builder
        // ending "&v=" with version 1.2.3 gives "...&v=1.2.3".
        builder.append(AppUtil.getVersionName(context));
        return builder.toString();
    }

    /**
     * Appends the app language code, then the given text (the callers pass "&v=").
     */
    public static void appendLanguage(MainApplication application, StringBuilder builder, String text) {
        builder.append(application.getCurrentAppLanguage());
        builder.append(text);
    }

    public static void showToast(Context owner, int resId, Context context, int duration) {
        // The text comes from owner's resources, while the toast is shown through context; the two
        // may differ.
        Toast.makeText(context, owner.getString(resId), duration).show();
    }
}
