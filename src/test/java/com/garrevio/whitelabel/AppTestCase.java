package com.garrevio.whitelabel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.AppStateFlags;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.StartActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.ApiServer;

/**
 * Runs the app under Robolectric against the stand-in API server, started fresh for each test on
 * the port that url_server names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(8765);
    }

    /** Each test is a new process for the app, so its process-wide start-up flags begin unset. */
    @Before
    public void resetProcessFlags() throws Exception {
        for (Class<?> type : new Class<?>[] {AppStateFlags.class, StartActivity.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == boolean.class && Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.setBoolean(null, false);
                }
            }
        }
        // a click's debouncer re-arms from the main looper, which a test may end without running
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the frames still due while this test's app is whole: the main thread keeps its frame queue into the next test. */
    @After
    public void runPendingFrames() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Lets the main looper run, with server answers arriving, until the condition holds (10 s at most). */
    protected static boolean settle(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** Launches the launcher activity and waits until its start-up shows the postcode search and has run all its steps. */
    protected StartActivity launchStart() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // the search shows while the session, the menu and the gallery are still being asked for
        settle(() -> screenText(activity).contains("Search") && ReflectionHelpers.<Boolean>getStaticField(StartActivity.class, "menuLoaded"));
        return activity;
    }

    protected static String screenText(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** The texts a user sees in the view and below it, one a line. */
    protected static String text(View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return text.toString();
    }

    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        return text(dialog.getWindow().getDecorView());
    }

    /** The first visible text view at or below the view whose text the test accepts, or null. */
    protected static View viewWithText(View view, Predicate<String> accepts) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && accepts.test(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), accepts);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), text);
        }
    }

    /** Searches the postcode on the start screen and goes on to the main screen, its menu shown. */
    protected MainActivity launchMain(String postcode) {
        return openMain(searchFromStart(postcode));
    }

    /** Launches the start screen and searches the postcode until "Place your order" shows. */
    protected StartActivity searchFromStart(String postcode) {
        // a user touches the screen: in touch mode no view takes the focus by itself
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        StartActivity start = launchStart();
        ((EditText) start.findViewById(R.id.etPostcode)).setText(postcode);
        start.findViewById(R.id.cbSearch).performClick();
        settle(() -> start.findViewById(R.id.cbProceedToMenu).isShown());
        return start;
    }

    /** Taps "Place your order" on the start screen and opens the main screen, its menu shown. */
    protected MainActivity openMain(StartActivity start) {
        ShadowLooper.idleMainLooper();
        start.findViewById(R.id.cbProceedToMenu).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(start).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the main screen opens in a fresh task, where the start screen no longer runs
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(start);
        settle(() -> screenText(main).contains("Pizzas"));
        return main;
    }
}
