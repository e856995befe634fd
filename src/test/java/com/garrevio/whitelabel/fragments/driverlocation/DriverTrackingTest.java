package com.garrevio.whitelabel.fragments.driverlocation;

import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;

import androidx.test.platform.app.InstrumentationRegistry;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.StartActivity;
import com.garrevio.whitelabel.fcm.MyFirebaseMessagingService;
import com.garrevio.whitelabel.fragments.pastorders.OrdersTestCase;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.RemoteMessage;
import com.pusher.client.Pusher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live-order prompt, the live driver map, tracking resumed in the foreground. */
public class DriverTrackingTest extends OrdersTestCase {

    /** The map's markers, "title lat,lng" each, as the maps stand-in keeps them. */
    private static String markers() {
        DriverLocationDialog dialog = ReflectionHelpers.getStaticField(DriverLocationDialog.class, "sharedInstance");
        StringBuilder text = new StringBuilder();
        for (Marker marker : ReflectionHelpers.<List<Marker>>getField(ReflectionHelpers.getField(dialog, "map"), "markers")) {
            text.append(ReflectionHelpers.<String>getField(marker, "title")).append(' ')
                    .append(marker.getPosition().latitude).append(',').append(marker.getPosition().longitude).append('\n');
        }
        return text.toString();
    }

    /** Lets the dialog lay out its map (it starts 40 ms after the dialog) and load the locations. */
    private static boolean mapShows(String marker) {
        ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
        return settle(() -> markers().contains(marker));
    }

    /** The map shows you, the store and the driver, follows the driver's pushed location and closes once delivered. */
    @Test
    public void driverMapFollowsTheDriver() {
        placeOrder();
        openMyOrders();
        tapRow("South William Street");
        tapInDialog(R.id.btnViewDriverLocation);
        assertEquals("Driver location\nClose\n", dialogText());
        assertTrue(mapShows("Driver"));
        assertTrue(markers(), markers().startsWith("You 53.3381,-6.2512\nStore 53.3417,-6.2636\nDriver 53.34"));

        Pusher.publish("order_90001", "driver_location_update", "{\"lt\":53.3399,\"lg\":-6.2571,\"s\":\"5\"}");
        assertTrue(markers(), settle(() -> markers().endsWith("Driver 53.3399,-6.2571\n")));

        DeliveryLocationCache cache = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(DriverLocationDialog.class, "sharedInstance"), "deliveryLocationCache");
        Pusher.publish("order_90001", "driver_location_update", "{\"s\":\"2\"}");
        assertTrue(settle(() -> dialogText().isEmpty()));
        // the push connection closed with the map: a later update reaches no one
        Pusher.publish("order_90001", "driver_location_update", "{\"s\":\"5\"}");
        assertEquals(DeliveryStatus.DELIVERY_FINISHED, cache.getDeliveryStatus());
    }

    /** A driver update pushed while the app is away shows the driver when the app is opened again. */
    @Test
    public void openingTheAppShowsTheDriverOnItsWay() {
        placeOrder();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("text", "Your order is on its way").addData("driverLocation", "1").build());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(settle(() -> dialogText().equals("Driver location\nClose\n")));
        assertTrue(mapShows("Driver"));
        assertTrue(start.getSupportFragmentManager().findFragmentByTag("DriverLocationDialog").isVisible());
    }

    /** Back in the foreground, the app shows the driver of the order on its way three seconds later. */
    @Test
    public void backInTheForegroundTheDriverShows() {
        placeOrder();
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);

        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        instrumentation.callActivityOnResume(main);
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals("", dialogText());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(settle(() -> dialogText().equals("Driver location\nClose\n")));
        assertTrue(mapShows("Driver"));
    }

    /** Once delivered, the driver map closes as it loads, and a driver update in the foreground shows nothing. */
    @Test
    public void noDriverOnceDelivered() {
        placeOrder();
        openMyOrders();
        for (Object order : serverOrders()) ReflectionHelpers.setField(order, "paidAt", System.currentTimeMillis() - 3_600_000);
        tapRow("South William Street");
        tapInDialog(R.id.btnViewDriverLocation);
        assertEquals("Driver location\nClose\n", dialogText());
        ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
        assertTrue(settle(() -> dialogText().isEmpty()));

        OrderHistory history = ReflectionHelpers.getField(main, "orderStore");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("text", "Delivered").addData("driverLocation", "1").build());
        assertTrue(settle(() -> "delivered".equals(history.orders[0].status)));
        ShadowLooper.idleMainLooper();
        assertEquals("", dialogText());
        assertTrue(shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }
}
