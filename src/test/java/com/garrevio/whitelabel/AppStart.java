package com.garrevio.whitelabel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command, not a test: it asserts nothing and the test run leaves it out (its name matches
 * no test pattern). It launches the launcher activity under Robolectric, with the manifest's
 * Application, against the stand-in API server, lets the main looper run until the screen settles,
 * saves each screen as a PNG under target/ and prints its visible texts. With -Dpostcode=... it
 * searches that postcode; with -Dmethod=delivery|collection it goes on to the order method and
 * MainActivity.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws IOException, InterruptedException {
        StartActivity start = launchStart();
        show(start, "start");

        String postcode = System.getProperty("postcode");
        if (postcode == null || postcode.isEmpty()) return;
        ((EditText) start.findViewById(R.id.etPostcode)).setText(postcode);
        start.findViewById(R.id.cbSearch).performClick();
        settle(() -> start.findViewById(R.id.rlAvailabilityDescription).isShown() || !dialogText().isEmpty());
        show(start, "postcode");

        String method = System.getProperty("method");
        if (method == null || method.isEmpty() || !start.findViewById(R.id.cbProceedToMenu).isShown()) return;
        start.findViewById(R.id.cbProceedToMenu).performClick();
        settle(() -> !dialogText().isEmpty() || shadowOf(start).peekNextStartedActivity() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        if (picker != null && picker.isShowing()) {
            int id = "collection".equals(method) ? R.id.btnOrderMethodCollection : R.id.btnOrderMethodDeliveryAgent;
            View button = picker.findViewById(id);
            if (button != null) button.performClick();
            settle(() -> shadowOf(start).peekNextStartedActivity() != null);
        }
        Intent next = shadowOf(start).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(() -> false);
        show(main, "main");
    }

    private static void show(Activity activity, String name) throws IOException, InterruptedException {
        // Moves the clock too, so that Picasso's batched image deliveries reach the views.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + ")\n" + screenText(activity) + dialogText());
    }
}
