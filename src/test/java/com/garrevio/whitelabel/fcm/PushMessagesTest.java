/*
 * Drives the Firebase messaging service directly. Data messages are built with
 * RemoteMessage.Builder and fed to onMessageReceived, and the tests check the notifications
 * posted, the in-app dialog's buttons and the intents those buttons start. A last test feeds
 * onNewToken and reads the test server's session record. Each test launches the main screen first,
 * so a session exists. Whether a Call button appears depends on a dial handler resolving, which
 * installDialer fakes for the exact number.
 */
package com.garrevio.whitelabel.fcm;

import android.app.ActivityManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.AppTestCase;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.StartActivity;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message arrives; the push token is refreshed and registered. */
public class PushMessagesTest extends AppTestCase {

    /**
     * The number must match in installDialer and in the messages, since the resolve entry is keyed
     * on that exact tel: intent.
     */
    private static final String PHONE = "+353 1 555 0101";

    private MyFirebaseMessagingService service() {
        // A fresh service for each call, with onCreate run through create().
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Takes alternating keys and values, so message("text", "Hi") adds one entry and message()
     * adds none; the count must be even.
     */
    private static RemoteMessage message(String... keysAndValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("app");
        for (int i = 0; i < keysAndValues.length; i += 2) builder.addData(keysAndValues[i], keysAndValues[i + 1]);
        return builder.build();
    }

    private static List<Notification> notifications(Context context) {
        // Returns every notification posted so far, so counts grow across messages within one
        // test.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static void tapDialogButton(DialogAction which) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which).performClick();
        // The click may post work to the main looper; idling it lets the resulting intent start
        // before the test reads it.
        ShadowLooper.idleMainLooper();
    }

    /** A dialer that takes the number, as a phone has. */
    private static void installDialer(Context context) {
        // Without this entry the package manager resolves no activity for the dial intent.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PHONE)), dialer);
    }

    /** With the main screen running, a message shows as a notification that opens it, and in a Visit/Call dialog. */
    @Test
    public void messageShowsNotificationAndDialog() {
        MainActivity main = launchMain("D02 KX21");
        installDialer(main);
        // Fakes a running task based on MainActivity. That makes the notification open
        // MainActivity; without it, messageDialogRules shows that it opens StartActivity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(main, MainActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // Carries text, link and number, so the dialog offers both Call and Visit.
        service().onMessageReceived(message("text", "Two pizzas for one tonight!", "link", "https://example.com/offers", "telephone", PHONE));
        Notification notification = notifications(main).get(0);
        assertEquals("Food Order", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Two pizzas for one tonight!", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The dialog text lists the title, the message, then the buttons. Here Call is the
        // negative button and Visit the positive one.
        assertTrue(settle(() -> dialogText().equals("New message\nTwo pizzas for one tonight!\nCall\nVisit\n")));
        tapDialogButton(DialogAction.NEGATIVE);
        // The dial is recorded on the application's shadow, not the activity's.
        Intent dial = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + PHONE, dial.getDataString());
        // Tapping a button also closes the dialog.
        assertEquals("", dialogText());
    }

    /** The dialog offers what the message holds, and waits for a screen when none is shown; a message without data is dropped. */
    @Test
    public void messageDialogRules() {
        MainActivity main = launchMain("D02 KX21");
        MyFirebaseMessagingService service = service();

        // No dialer is installed yet, so the number brings no Call button.
        service.onMessageReceived(message("text", "Table 4 is ready", "link", "https://example.com/table", "telephone", PHONE));
        assertTrue(settle(() -> dialogText().equals("New message\nTable 4 is ready\nVisit\n")));
        tapDialogButton(DialogAction.POSITIVE);
        Intent browser = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/table", browser.getDataString());
        // Without the faked task, this notification opens the start screen.
        assertEquals(StartActivity.class.getName(), shadowOf(notifications(main).get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        installDialer(main);
        service.onMessageReceived(message("text", "Call us for tonight's special", "telephone", PHONE));
        assertTrue(settle(() -> dialogText().equals("New message\nCall us for tonight's special\nCall\n")));
        // With only a number, Call takes the positive slot.
        tapDialogButton(DialogAction.POSITIVE);
        assertEquals("tel:" + PHONE, shadowOf(main.getApplication()).getNextStartedActivity().getDataString());

        service.onMessageReceived(message());
        // The empty message added no notification, so the count stays at 2.
        assertEquals(2, notifications(main).size());

        // while no screen is shown, the dialog waits for the next one
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing leaves no resumed screen to host the dialog.
        instrumentation.callActivityOnPause(main);
        // A number that cannot be dialled gives no Call button, and with no link there is no
        // Visit, leaving OK.
        service.onMessageReceived(message("text", "Thanks for your order", "telephone", "not a number"));
        ShadowLooper.idleMainLooper();
        // Nothing shows while the screen is paused.
        assertEquals("", dialogText());
        instrumentation.callActivityOnResume(main);
        // Resuming brings up the dialog that was held back.
        assertTrue(settle(() -> dialogText().equals("New message\nThanks for your order\nOK\n")));
        // The notification was still posted while the screen was paused.
        assertEquals(3, notifications(main).size());
    }

    /** A refreshed token is sent to the server for the session. */
    @Test
    public void refreshedTokenIsRegistered() {
        launchMain("D02 KX21");
        // onNewToken is called directly, as Firebase would on a token change.
        service().onNewToken("refreshed-token-42");
        String session = AppComponentHolder.getComponent().getSessionStore().getSessionToken();
        // The test server keeps sessions in a map keyed by session token. The test waits until
        // this session's registerId holds the new token.
        Map<String, Object> sessions = ReflectionHelpers.getField(server, "sessions");
        assertTrue(settle(() -> "refreshed-token-42".equals(ReflectionHelpers.getField(sessions.get(session), "registerId"))));
    }
}
