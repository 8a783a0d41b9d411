package com.android.tools.r8;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import androidx.transition.ViewGroupUtilsApi14;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.service.AlcedoService;

/**
 * Stands in for the shrinker's outlined code: the repeated snippets the app's callers were left
 * calling, written back out.
 */
public class GeneratedOutlineSupport {

    public static Message outline4(AlcedoService alcedoService) {
        return new Message();
    }

    /**
     * Ends an API url: appends the app version name and returns the whole url.
     */
    public static String outline7(Context context, StringBuilder builder) {
        builder.append(ViewGroupUtilsApi14.getVersionName(context));
        return builder.toString();
    }

    /**
     * Appends the app language code, then the given text (the callers pass "&v=").
     */
    public static void outline29(MainApplication application, StringBuilder builder, String text) {
        builder.append(application.getCurrentAppLanguage());
        builder.append(text);
    }

    public static void outline30(Context resources, int resId, Context context, int duration) {
        Toast.makeText(context, resources.getString(resId), duration).show();
    }
}
