/*
 * Exercises the guide's service-closed dialog and the upgrade path behind it. Each test writes
 * config keys on the server, builds a fresh guide, accepts the agreement and waits for the dialog.
 * Its OK button downloads the package into the external cache and starts an install through the
 * file provider, sometimes after a round trip through the unknown-sources settings screen. The
 * After method puts the keys back, so later tests meet an open service.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.fenledex.cheetah.ui.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class GuideUpgradeTest extends AppTestBase {
    /**
     * Arbitrary notice text that the dialog must show after the version and a newline.
     */
    private static final String TIP = "Version 1.1.0 brings new lines.";
    private GuideActivity guide;

    /**
     * FileProvider keeps the paths of the first app it served in a static cache; each test here has
     * an app with its own directories.
     */
    @Before
    public void forgetFileProviderPaths() throws ReflectiveOperationException {
        // The field is private, hence reflection; it is static, so get takes null.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void openService() {
        // Resets every key these tests change, including the download URLs that the error test
        // points at client.php; the {url} placeholder comes out as the server's own URL in the
        // app.
        server.setConfig("closed", 0);
        server.setConfig("version", "1.0.0");
        server.setConfig("closed_tip", "");
        server.setConfig("downurl", "{url}download/cheetah.apk");
        server.setConfig("downurl2", "{url}download/cheetah.apk");
    }

    /** Starts the guide against a config that closes the service for the given version and waits for its dialog. */
    private DialogOkCancel closedServiceDialog(int closed, String version) {
        // Written before the guide is built, so its first config request already sees them.
        server.setConfig("closed", closed);
        server.setConfig("version", version);
        server.setConfig("closed_tip", TIP);
        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sign).performClick();
        // Waits on the dialog's type, because the agreement dialog stays the latest one until the
        // config reply is handled.
        waitFor("upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogOkCancel);
        DialogOkCancel dialog = (DialogOkCancel) ShadowDialog.getLatestDialog();
        assertEquals(guide.getString(R.string.common_hint_system_maintenance),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // For version 1.1.0 the body is expected as the closed-title string followed by "1.1.0", a
        // newline and TIP.
        assertEquals(guide.getString(R.string.welcome_service_closed_title) + version + "\n" + TIP,
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        return dialog;
    }

    private void assertInstallsDownloadedApk(Intent install) throws IOException {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI combines the provider authority with the external_cache root, so the file must
        // sit directly in getExternalCacheDir to be mapped.
        assertEquals("content://com.fenledex.cheetah.provider/external_cache/LieBao.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(guide.getExternalCacheDir(), "LieBao.apk");
        // The content must equal what the server serves at the download path, which shows the file
        // was written in full.
        assertEquals("Cheetah 1.1.0 (stand-in apk)", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalledOnceUnknownSourcesAreAllowed() throws IOException {
        DialogOkCancel dialog = closedServiceDialog(2, "1.1.0");

        dialog.findViewById(R.id.btn_ok).performClick();

        waitFor("install permission asked", () -> shadowOf(guide).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult settings = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // Granting before delivering the result acts as the user allowing installs on the settings
        // screen; the install intent is expected right after the result arrives.
        shadowOf(application.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(guide).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertInstallsDownloadedApk(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void closedServiceUpgradeDownloadsTheApkAndInstallsIt() throws IOException {
        // Storage mounted and installs already allowed, so no settings round trip is expected and
        // the install follows the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(application.getPackageManager()).setCanRequestPackageInstalls(true);
        DialogOkCancel dialog = closedServiceDialog(1, "1.1.0");

        dialog.findViewById(R.id.btn_ok).performClick();

        waitFor("install started", () -> shadowOf(guide).peekNextStartedActivity() != null);
        assertInstallsDownloadedApk(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void downloadAnsweredWithAnErrorInstallsNothing() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both download URLs point at the API endpoint, so the download gets no package and must
        // end in the failure toast.
        server.setConfig("downurl", "{url}client.php");
        server.setConfig("downurl2", "{url}client.php");
        closedServiceDialog(1, "1.1.0").findViewById(R.id.btn_ok).performClick();

        String failed = guide.getString(R.string.upgrade_hint_upgrade_failed);
        waitFor("failure toast", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, guide.binding.tvWebsite.getVisibility());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void maintenanceWebsiteLinkOpensTheFirstDomain() {
        // The dialog's other button leaves the guide with its website link, which must open the
        // server URL and finish the guide.
        closedServiceDialog(2, "1.0.0").findViewById(R.id.btn_wx_closed).performClick();
        guide.findViewById(R.id.tv_website).performClick();
        Intent view = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url(), view.getDataString());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void noNewerVersionDownloadsNothing() {
        DialogOkCancel dialog = closedServiceDialog(2, "1.0.0");
        Button upgrade = dialog.findViewById(R.id.btn_ok);

        upgrade.performClick();

        // The button stays disabled while the version check runs and is enabled again when it ends
        // with nothing to fetch.
        assertFalse(upgrade.isEnabled());
        waitFor("upgrade button back", upgrade::isEnabled);
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(new File(guide.getExternalCacheDir(), "LieBao.apk").exists());
    }
}
