/*
 * Launch tests for the start screen under Robolectric. They cover the normal start-up, with its
 * logo, texts, branding span and privacy link, and a start with no active network that waits for a
 * connectivity broadcast. They also cover two error paths: the test server stopped, and the
 * offline dialog cancelled. Each test waits on asynchronous start-up work with settle and reads
 * dialogs through dialogText before checking the screen. startupErrorPaths replaces the inherited
 * server field with a new server on the same port, so Retry reaches the same address.
 */
package com.garrevio.whitelabel.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartActivityLaunchTest extends AppTestCase {

    /** Launch runs the start-up chain and shows the seed business's start screen. */
    @Test
    public void launchShowsTheBusinessStartScreen() {
        StartActivity activity = launchStart();
        ImageView logo = activity.findViewById(R.id.ivLogo);
        // Picasso hands its batch to the screen after 200 ms of the app's clock.
        settle(() -> {
            // Each check moves the app clock on by 50 ms, so the fourth check reaches the 200 ms
            // batch delay; without advancing the clock the logo would not arrive.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return logo.getDrawable() != null;
        });

        String screen = screenText(activity);
        assertNotNull(logo.getDrawable());
        assertTrue(screen.contains("Find your nearest restaurant"));
        assertEquals("Enter Your Town + Postcode", activity.postcodeInput.getHint().toString());
        assertTrue(screen.contains("Order to your Table"));
        assertTrue(screen.contains("Share on Facebook"));
        // The branding text is a Spanned, so its style spans can be read back.
        Spanned branding = (Spanned) activity.tvBranding.getText();
        assertEquals("powered by Stand-in Ordering", branding.toString());
        // Takes the first StyleSpan. The checks below require it to be bold and to start at index
        // 11, the length of "powered by ", so only the name after it is bold.
        StyleSpan bold = branding.getSpans(0, branding.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("powered by ".length(), branding.getSpanStart(bold));

        activity.tvPrivacyPolicyLink.performClick();
        // The browser launch is recorded, not performed, so its action and data are checked
        // instead.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/privacy", browser.getDataString());

        // the rest of the chain ran: session, push registration and the root categories
        settle(() -> AppStateFlags.fcmRegistered && activity.catalogCacheProvider.get().getChildCategories(0) != null);
        // These flags are read after the settle above, which waited on the last steps of the
        // chain.
        assertTrue(AppStateFlags.sessionOpened);
        assertTrue(AppStateFlags.fcmRegistered);
        // Categories under root id 0 come from the seed business, which has five.
        assertEquals(5, activity.catalogCacheProvider.get().getChildCategories(0).length);
    }

    /** Without a network the connection dialog shows; when the network returns, start-up goes on. */
    @Test
    public void startWaitsForTheNetwork() {
        // The connectivity manager's shadow controls what the app sees as the active network.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection when it starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Built directly so that the offline state is in force when onCreate runs.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // dialogText is empty while no dialog shows, so this waits for the first dialog.
        settle(() -> !dialogText().isEmpty());
        assertEquals("No internet connection\nPlease connect to the internet to use this app.\nSettings\n", dialogText());
        // The search screen stays hidden while start-up waits for the network.
        assertTrue(!screenText(activity).contains("Search"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Restoring the network is not enough on its own: start-up resumes only once the
        // connectivity broadcast is sent.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(() -> screenText(activity).contains("Search"));

        // The connection dialog is gone once start-up goes on.
        assertEquals("", dialogText());
        assertTrue(screenText(activity).contains("Find your nearest restaurant"));
    }

    /** Start-up error paths: the server unreachable, and the connection dialog cancelled offline. */
    @Test
    public void startupErrorPaths() throws Exception {
        // The port is saved so that a new server can answer at the same address for the retry.
        int port = server.getPort();
        // With the server stopped, the start-up requests cannot be answered.
        server.stop();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // the error alert comes up over the Retry/Exit dialog
        settle(() -> dialogText().endsWith("OK\n"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // getShownDialogs also returns dialogs already dismissed, so isShowing picks the one still
        // on screen, the Retry/Exit dialog.
        MaterialDialog retry = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing()) retry = (MaterialDialog) shown;
        }
        assertEquals("Retry", retry.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals("Network error", retry.getTitleView().getText().toString());
        assertEquals("We couldn't reach the server to start the app. Please check your connection and try again.", retry.getContentView().getText().toString());
        assertEquals("Exit", retry.getActionButton(DialogAction.NEGATIVE).getText().toString());

        // A new server on the saved port, so the app's address answers again.
        server = ApiServer.start(port);
        // Retry runs start-up again, which now reaches the server and shows the search screen.
        retry.getActionButton(DialogAction.POSITIVE).performClick();
        settle(() -> screenText(activity).contains("Search"));
        assertTrue(screenText(activity).contains("Find your nearest restaurant"));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline again for the second case, with a new activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartActivity offline = Robolectric.buildActivity(StartActivity.class).setup().get();
        settle(() -> !dialogText().isEmpty());
        // Cancelling the connection dialog, rather than tapping Settings, ends the start screen.
        ShadowDialog.getLatestDialog().cancel();
        settle(() -> offline.isFinishing());
        assertTrue(offline.isFinishing());
    }
}
