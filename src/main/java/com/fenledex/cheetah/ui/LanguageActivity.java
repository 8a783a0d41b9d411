/*
 * Offers four language rows mapped to codes 0 to 3, ticks the stored choice and switches the app
 * language after a confirmation. onCreate reads "language" from shared preferences into the
 * language field and shows the matching tick. Each row calls showSwitchLanguageDialog, which does
 * nothing if the code is the current one. The dialog's positive button,
 * SwitchLanguageClickListener, saves the code, applies the locale to the resources, and restarts
 * MainActivity in a cleared task.
 */
package com.fenledex.cheetah.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.fenledex.cheetah.MainActivity;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.fenledex.cheetah.util.AppUtil;
import java.util.Locale;

public class LanguageActivity extends BaseActivity {
    public LinearLayout layoutSystem;
    public LinearLayout layoutChineseSimple;
    public LinearLayout layoutChineseTraditional;
    public LinearLayout layoutEnglish;
    public ImageView imgTickSystem;
    public ImageView imgTickChineseSimple;
    public ImageView imgTickChineseTraditional;
    public ImageView imgTickEnglish;
    public ImageView imgBack;

    /**
     * The stored code read in onCreate. showSwitchLanguageDialog compares against it so that
     * tapping the already selected row opens no dialog.
     */
    public int language;

    // Asks for confirmation before switching to a language other than the current one
    public static void showSwitchLanguageDialog(LanguageActivity activity, int language) {
        if (activity.language != language) {
            DialogOkCancel.Builder builder = new DialogOkCancel.Builder(activity.context);
            builder.title = activity.getString(2131820979);
            builder.content = activity.getString(2131820648);
            builder.positiveButtonText = activity.getString(2131820633);
            // The row's code is captured in the listener, so the code that gets applied is the one
            // the user tapped. The negative button only dismisses and changes nothing.
            builder.positiveButtonClickListener = new SwitchLanguageClickListener(activity, language);
            builder.negativeButtonText = activity.getString(2131820608);
            builder.negativeButtonClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            builder.create().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        layoutSystem = findViewById(R.id.layoutSystem);
        layoutChineseSimple = findViewById(R.id.layoutChineseSimple);
        layoutChineseTraditional = findViewById(R.id.layoutChineseTraditional);
        layoutEnglish = findViewById(R.id.layoutEnglish);
        imgTickSystem = findViewById(R.id.imgTickSystem);
        imgTickChineseSimple = findViewById(R.id.imgTickChineseSimple);
        imgTickChineseTraditional = findViewById(R.id.imgTickChineseTraditional);
        imgTickEnglish = findViewById(R.id.imgTickEnglish);
        imgBack = findViewById(R.id.imgBack);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layoutSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchLanguageDialog(LanguageActivity.this, 0);
            }
        });
        layoutChineseSimple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchLanguageDialog(LanguageActivity.this, 1);
            }
        });
        layoutChineseTraditional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchLanguageDialog(LanguageActivity.this, 2);
            }
        });
        layoutEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchLanguageDialog(LanguageActivity.this, 3);
            }
        });

        // Defaults to 0 when nothing is stored yet, so on first use the first row is ticked.
        language = (int) application.sharedPreferencesHelper.getSharedPreference("language", 0);

        // Only one tick is turned on. Any unknown code falls through to the same row as 0.
        switch (language) {
            case 1:
                imgTickChineseSimple.setVisibility(View.VISIBLE);
                break;

            case 2:
                imgTickChineseTraditional.setVisibility(View.VISIBLE);
                break;

            case 3:
                imgTickEnglish.setVisibility(View.VISIBLE);
                break;

            case 0:
            default:
                imgTickSystem.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Positive-button handler that applies the captured code app-wide and rebuilds the activity
     * stack.
     */
    public static class SwitchLanguageClickListener implements DialogInterface.OnClickListener {
        public final LanguageActivity activity;
        public final int language;

        public SwitchLanguageClickListener(LanguageActivity activity, int language) {
            this.activity = activity;
            this.language = language;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Saved to preferences before anything else, so the choice outlives the task that is
            // cleared below.
            activity.application.sharedPreferencesHelper.put("language", language);
            activity.application.language = language;
            Locale locale = AppUtil.getLocal(language);
            Resources resources = activity.getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // The Locale comes from AppUtil.getLocal and is applied to this activity's resources
            // right away, before the restart.
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, displayMetrics);
            Intent intent = new Intent(activity.context, MainActivity.class);
            intent.setAction("com.flybird.alcedo.action.relogin");
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so the
            // screens come back only through the new MainActivity. It starts with the custom
            // relogin action.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            // The dialog is dismissed before the activity finishes, so it is not left attached to
            // a closing window.
            dialog.dismiss();
            activity.finish();
        }
    }
}
