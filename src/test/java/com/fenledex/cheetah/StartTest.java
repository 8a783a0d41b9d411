package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenledex.cheetah.ui.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void freshInstallReachesMainWithAutoRegisteredAccount() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        android.app.Dialog agreement = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(agreement);
        agreement.findViewById(R.id.btn_cancel).performClick();
        waitFor("main screen", () -> shadowOf(guide).peekNextStartedActivity() != null);
        MainActivity main = startNext(guide, MainActivity.class);
        assertNotNull(application.userEntity);
        String texts = texts(main.getWindow().getDecorView());
        System.out.println(texts);
    }
}
