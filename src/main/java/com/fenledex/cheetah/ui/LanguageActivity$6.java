package com.fenledex.cheetah.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;


import com.fenledex.cheetah.MainActivity;
import com.fenledex.cheetah.util.AppUtil;

import java.util.Locale;

/**
 * Confirm action of the language dialog: saves the choice, applies the locale and restarts at the
 * main screen.
 */
public class LanguageActivity$6 implements DialogInterface.OnClickListener {
    public final LanguageActivity activity;
    public final int language;

    public LanguageActivity$6(LanguageActivity activity, int language) {
        this.activity = activity;
        this.language = language;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saved before restarting so the new task reads the chosen language on start.
        activity.application.sharedPreferencesHelper.put("language", language);
        activity.application.language = language;
        Locale locale = AppUtil.getLocal(language);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        // Updates the current resources at once; screens already created keep their old text,
        // hence the task restart.
        resources.updateConfiguration(configuration, displayMetrics);
        Intent intent = new Intent(activity.context, MainActivity.class);
        intent.setAction("com.flybird.alcedo.action.relogin");
        // Clearing the task removes every existing activity, so none keeps strings in the old
        // language.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        dialog.dismiss();
        activity.finish();
    }
}
