package com.fenledex.cheetah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenledex.cheetah.ui.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: hosts the app from its launcher against the stub API server, and
 * for each screen it reaches prints the visible texts and saves a PNG under target/screens/.
 * Not a test (its name keeps it out of the test run); the app's own classes do all the work.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws IOException {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("guide: agreement", agreement.getWindow().getDecorView());
        agreement.findViewById(R.id.btn_sign).performClick();
        // Wait until the guide has started its next screen, so it is captured in its final state.
        waitFor("the main screen", () -> shadowOf(guide).peekNextStartedActivity() != null);
        show("guide", guide.getWindow().getDecorView());
        Activity main = startNext(guide, MainActivity.class);
        // Capture main only once the line list has arrived.
        waitFor("the line list", () -> application.lineEntityList != null);
        show("main", main.getWindow().getDecorView());
        System.out.println("account: " + application.userEntity.userName + " (id " + application.userEntity.userID
                + ", invitation code " + application.userEntity.invitationCode + ")");
    }

    private static void show(String name, View root) throws IOException {
        System.out.println("== " + name + " ==");
        System.out.print(texts(root));
        // createBitmap rejects zero sizes, which is what a view that was never laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        // Real pixels come out only because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Runs of non-word characters become one underscore: "guide: agreement" gives
        // guide_agreement.png.
        File file = new File(dir, name.replaceAll("\\W+", "_") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screenshot: " + file + ")");
    }
}
