/*
 * Walks two informational screens through Robolectric. From the main screen's menu it opens user
 * info and then the agreement page, checks that the web view was asked to load the bundled asset,
 * and checks that the return icon finishes the page. The about screen is built on its own, and its
 * visible texts must include the app name and description strings.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fenledex.cheetah.ui.AboutActivity;
import com.fenledex.cheetah.ui.AgreementActivity;
import com.fenledex.cheetah.ui.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AgreementAboutTest extends AppTestBase {

    @Test
    public void agreementRowShowsTheBundledAgreement() {
        MainActivity main = startAtMain();
        main.binding.imgMenu.performClick();
        UserInfoActivity userInfo = startNext(main, UserInfoActivity.class);

        userInfo.binding.layoutAgreement.performClick();

        AgreementActivity agreement = startNext(userInfo, AgreementActivity.class);
        WebView web = agreement.findViewById(R.id.web_agreement);
        // The shadow records the URL the screen asked the web view to load, so this checks the
        // request rather than any rendered page.
        assertEquals("file:///android_asset/agreement.htm", shadowOf(web).getLastLoadedUrl());
        agreement.findViewById(R.id.img_return).performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void aboutScreenShowsTheAppNameAndDescription() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        String texts = texts(about.getWindow().getDecorView());

        assertTrue(texts, texts.contains(about.getString(R.string.app_name)));
        assertTrue(texts, texts.contains(about.getString(R.string.app_desc)));
    }
}
