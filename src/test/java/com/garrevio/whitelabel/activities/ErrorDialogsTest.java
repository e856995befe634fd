/*
 * Tests how ErrorHandler and the progress overlay react to server faults, using the main screen's
 * start-again action, which clears the basket through a server call. answerEveryCall stops the
 * real server and answers every request with a fixed response; each test stops that server
 * afterwards. The last two tests call ErrorHandler and the start screen's navigationStack directly
 * to pin down when a dialog appears and which overlay text is shown.
 */
package com.garrevio.whitelabel.activities;

import android.app.Dialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AppTestCase;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.ErrorHandler;
import com.garrevio.whitelabel.logic.LogicException;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The error dialogs of ErrorHandler and the progress overlay, on the main screen's start-again call. */
public class ErrorDialogsTest extends AppTestCase {

    /** Taps start again on the toolbar and agrees to clear the basket. */
    private static void clearBasketAndStartAgain(MainActivity main) {
        // The toolbar button opens a confirmation, and idling lets it show before its positive
        // button is clicked; that click starts the server call.
        main.findViewById(R.id.btnNavToStartActivity).performClick();
        ShadowLooper.idleMainLooper();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** In place of the API server, one that answers every call with this status and body. */
    private HttpServer answerEveryCall(int status, String body) throws IOException {
        // The real server is stopped first so that its port is free for the fake one.
        server.stop();
        // A backlog of 0 leaves the queue length to the system default.
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        fake.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For an empty body this passes 0, which HttpServer treats as a chunked response, and
            // closing right after ends it with no data.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fake.start();
        return fake;
    }

    @Test
    public void serverFaultsAreExplained() throws IOException {
        MainActivity main = launchMain("D02 KX21");
        MainShellTest.withMenuGroupsAndALine(main);

        // A 500 status produces the server error dialog.
        HttpServer fake = answerEveryCall(500, "");
        clearBasketAndStartAgain(main);
        settle(() -> dialogText().startsWith("Server"));
        assertEquals("Server error\nSomething went wrong on our server. Please try again later.\nOK\n", dialogText());
        fake.stop(0);

        // an answer without its result
        fake = answerEveryCall(200, "{}");
        // A 200 answer with an empty JSON object produces the generic error dialog.
        clearBasketAndStartAgain(main);
        settle(() -> dialogText().startsWith("Something"));
        assertEquals("Something went wrong\nAn unexpected error happened. Please try again.\nOK\n", dialogText());
        fake.stop(0);
        // Neither fault closes the screen, and the basket keeps its lines because the clear did
        // not go through.
        assertFalse(main.isFinishing());
        assertTrue(main.basketState.hasLines());
    }

    @Test
    public void progressShowsUntilTheServerAnswers() {
        MainActivity main = launchMain("D02 KX21");
        MainShellTest.withMenuGroupsAndALine(main);
        // With no server listening, the call fails to connect, which produces the network error
        // dialog.
        server.stop();
        clearBasketAndStartAgain(main);
        settle(() -> dialogText().startsWith("Network"));

        MaterialDialog progress = null;
        // Looks through every dialog shown for a MaterialDialog with a progress bar; the last
        // match is kept.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof MaterialDialog && ((MaterialDialog) shown).getProgressBar() != null) progress = (MaterialDialog) shown;
        }
        assertEquals("Updating your basket...", progress.getContentView().getText().toString());
        // The overlay is gone by the time the error dialog shows.
        assertFalse(progress.isShowing());
        assertEquals("Network error\nWe couldn't reach the server. Please check your connection and try again.\nOK\n", dialogText());
        assertFalse(main.isFinishing());
        assertTrue(main.basketState.hasLines());
    }

    /** A logic fault shows its own dialog, or none without one; a handler told not to show any only calls back. */
    @Test
    public void errorHandlerRules() {
        launchStart();
        AtomicInteger callbacks = new AtomicInteger();
        LogicException fault = new LogicException();
        fault.titleResId = R.string.error_server;
        fault.bodyResId = R.string.error_network_startup;
        // The boolean lets the handler show a dialog; a LogicException with title and body
        // resources shows those two strings with OK.
        new ErrorHandler(AppComponentHolder.getComponent().getActivityHolder(), true, callbacks::incrementAndGet).call(fault);
        ShadowLooper.idleMainLooper();
        assertEquals("Server error\nWe couldn't reach the server to start the app. Please check your connection and try again.\nOK\n", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        // A LogicException without resources shows nothing, and a handler built with false shows
        // nothing even for an IOException; every call still runs the callback, making 3 in all.
        new ErrorHandler(AppComponentHolder.getComponent().getActivityHolder(), true, callbacks::incrementAndGet).call(new LogicException());
        new ErrorHandler(AppComponentHolder.getComponent().getActivityHolder(), false, callbacks::incrementAndGet).call(new IOException());
        ShadowLooper.idleMainLooper();
        assertEquals("", dialogText());
        assertEquals(3, callbacks.get());
    }

    /** Overlays stack: the one shown is the latest still pending, and none once all are done. */
    @Test
    public void progressOverlayRules() {
        StartActivity start = launchStart();
        // Each overlay is pushed with its text and a key, and is later removed by that key.
        start.navigationStack.push("Finding restaurants...", "find");
        start.navigationStack.push("Updating your basket...", "basket");
        ShadowLooper.idleMainLooper();
        assertEquals("Updating your basket...\n", dialogText());
        start.navigationStack.remove("basket");
        ShadowLooper.idleMainLooper();
        assertEquals("Finding restaurants...\n", dialogText());
        start.navigationStack.remove("find");
        ShadowLooper.idleMainLooper();
        assertEquals("", dialogText());
    }
}
