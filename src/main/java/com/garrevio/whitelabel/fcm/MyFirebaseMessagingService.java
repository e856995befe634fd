/*
 * Handles Firebase Cloud Messaging callbacks. A new token is sent to the server through the
 * registration use case, but only when the token is non-null and the business id is positive. A
 * data message takes one of three paths. If driverLocation is "1" and an activity is present, it
 * signals the delivery-location cache. Otherwise it posts a system notification on the channel
 * created in onCreate. After that it either marks the cache ready (when tracking was requested) or
 * queues a dialog with visit, call or OK buttons for the next available activity. All injected
 * fields are filled by the constructor, before any callback runs.
 */
package com.garrevio.whitelabel.fcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.StartActivity;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;
import com.garrevio.whitelabel.lifecycle.ContextHolder;
import com.garrevio.whitelabel.logic.ErrorHandler;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.views.DialogHelper;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * This and the following five fields are assigned only by
     * MyFirebaseMessagingService_MembersInjector, during the inject call in the constructor.
     */
    UCUserRegisterFCM registerFcmUseCase;

    BusinessProfile businessProfile;

    ContextHolder<BaseActivity> activityProvider;

    UserPrefs userPrefs;

    UCMyOrdersGet myOrdersUseCase;

    DeliveryLocationCache driverLocationController;

    public MyFirebaseMessagingService() {
        // Injection happens in the constructor, so onNewToken and onMessageReceived can use the
        // fields without a null check.
        AppComponentHolder.getComponent().inject(this);
    }

    /**
     * Assigned in onCreate; onMessageReceived calls notify on it, so it relies on onCreate having
     * run first.
     */
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. The channel id here must match the one
        // passed to NotificationCompat.Builder in buildNotification, or posts on those versions
        // have no channel.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelName = getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel("channel_hungrrr_01", channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token: " + token);

        // sending current token to server

        if ((token != null) && (businessProfile.businessId > 0)) {
            // A successful registration result goes to the empty onDismissed; any error goes to
            // logError.
            registerFcmUseCase.executeIfConnected(token).subscribe(MyFirebaseMessagingService::onDismissed, MyFirebaseMessagingService::logError);
        } else {
            // Reached when the token is null or businessId is zero or negative, for example a
            // profile with businessId 0; the token is then not sent anywhere.
            Log.d("MyFirebaseMsgService", "FCM registration token could not be obtained");
        }
    }

    private static void logError(Throwable err) {
        // A new ErrorHandler is built around the activity holder for every error, and the
        // throwable is passed to its call method.
        new ErrorHandler(AppComponentHolder.getComponent().getActivityHolder(), false, null).call(err);
    }

    /**
     * Called when message is received.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with an empty data map do nothing here, not even a notification.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();

            for (Map.Entry<String, String> entry : data.entrySet()) {
                Log.d("MyFirebaseMsgService", "Firebase : " + entry.getKey() + "/" + entry.getValue());
            }

            // Missing keys give null. The dialog code treats null the same as an empty string
            // through hasText.
            String message = data.get("text");
            String url = data.get("link");
            String phone = data.get("telephone");

            BaseActivity activity = activityProvider.getContext();
            // Only the exact string "1" counts, so values such as "true" or " 1" leave
            // shouldTrackOrder false.
            boolean shouldTrackOrder = data.containsKey("driverLocation") && ("1".equals(data.get("driverLocation")));

            // With tracking and an open activity, only emitOutForDelivery runs and no notification
            // is posted. With tracking and no activity, a notification is posted and the cache is
            // marked ready. Without tracking, a notification is posted and a dialog is queued,
            // whether or not an activity is open.
            if (shouldTrackOrder && (activity != null)) {
                driverLocationController.emitOutForDelivery();
            } else {
                // build a notification to tell the user, and optionally queue up showing a dialog prompt
                Notification notification = buildNotification(message, ThemeConfig.loadNotificationColor(this));
                if (notification != null) {
                    // Each post uses the hash of a new random UUID as its id, so a new message is
                    // added beside earlier notifications instead of replacing them.
                    notificationManager.notify(UUID.randomUUID().hashCode(), notification);
                }

                if (shouldTrackOrder) {
                    driverLocationController.setReady(true);
                } else {
                    // The lambda captures message, url and phone, so the dialog shows this
                    // message's values even if it runs later.
                    activityProvider.getActions().whenAvailable((readyActivity) -> {
                        showNotificationDialog(message, url, phone, readyActivity);
                    });
                }
            }
        }
    }


    private void showNotificationDialog(String message, String url, String phone, BaseActivity activity) {

        MaterialDialog.Builder dialogBuilder = DialogHelper.styledDialogBuilder(activity)
                .title(R.string.notification_title)
                .content(message);

        // Buttons are chosen in this order. With a link and a diallable number, Visit is positive
        // and Call is negative. With a link only, Visit is the only button. With a diallable
        // number only, Call is the only button. Otherwise OK is the only button. For example, link
        // empty and phone set but canDial false gives OK.
        if (hasText(url) && hasText(phone) && OrderUtils.canDial(getApplicationContext(), phone)) {
            dialogBuilder
                    .positiveText(R.string.visit)
                    .onPositive((dialog, action) -> onVisitClicked(url, dialog, action))
                    .negativeText(R.string.call)
                    .onNegative((dialog, action) -> onCallClicked(phone, dialog, action));
        } else if (hasText(url)) {
            dialogBuilder
                    .positiveText(R.string.visit)
                    .onPositive((dialog, action) -> onVisitTapped(url, dialog, action));
        } else if (hasText(phone) && OrderUtils.canDial(getApplicationContext(), phone)) {
            dialogBuilder
                    .positiveText(R.string.call)
                    .onPositive((dialog, action) -> onCallTapped(phone, dialog, action));
        } else {
            dialogBuilder
                    .positiveText(R.string.ok)
                    .onPositive(MyFirebaseMessagingService::onOkClicked);
        }

        // The dialog is shown on the activity passed in, not on the service, because the builder
        // was made from that activity.
        dialogBuilder.show();
    }

    private void onVisitClicked(String url, MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
        openUrl(url);
        materialDialog.dismiss();
    }

    private void onCallClicked(String phone, MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
        // Dials with the dialog's context, which comes from the activity the dialog was built on.
        OrderUtils.dial(materialDialog.getContext(), phone);
        materialDialog.dismiss();
    }

    private static void onOkClicked(MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
        materialDialog.dismiss();
    }

    private void onVisitTapped(String url, MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
        openUrl(url);
        materialDialog.dismiss();
    }

    private void onCallTapped(String phone, MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
        OrderUtils.dial(materialDialog.getContext(), phone);
        materialDialog.dismiss();
    }

    private static void onAcknowledged(Boolean result) {

    }

    private static void onDismissed(Boolean result) {

    }

    /**
     * Whitespace-only input such as " " counts as text, because only null and the empty string are
     * rejected.
     */
    public boolean hasText(String input) {
        return (input != null) && (!input.isEmpty());
    }

    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(android.net.Uri.parse(url));
        // started from a service context, so a new task is required
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uri.parse does not check the string, so the link is passed on exactly as it arrived in
        // the message data.
        startActivity(intent);
    }


    private void showTrackingPromptIfNeeded() {
        // Orders are fetched only for a logged-in user; the result goes to the empty
        // onAcknowledged.
        if (userPrefs.isLoggedIn()) {
            myOrdersUseCase.execute(null).subscribe(MyFirebaseMessagingService::onAcknowledged, false, null);
        }
    }

    /**
     * Creates a notification with the received message.
     */
    private Notification buildNotification(String message, int color) {
        PendingIntent contentIntent;
        // When MainActivity is found as a task root, tapping opens MainActivity and the order
        // fetch starts. Otherwise tapping opens StartActivity.
        if (isActivityRunning(MainActivity.class)) {
            contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_ONE_SHOT);
            showTrackingPromptIfNeeded();
        } else {
            contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, StartActivity.class), PendingIntent.FLAG_ONE_SHOT);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id must be the same string that onCreate registers.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "channel_hungrrr_01")
                .setSmallIcon(R.drawable.ic_notification)  //a resource for your custom small icon
                .setColor(color)
                .setContentTitle(getString(R.string.app_name)) //the "title" value which is in the top
                .setContentText(message) //the "text" value which is in the middle
                .setAutoCancel(true)//automatically dismiss the notification
                .setSound(defaultSoundUri) //a sound
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setContentIntent(contentIntent); //the intent to launch when the user clicks the expanded notification


        return notificationBuilder.build();
    }

    /**
     * Returns true only when some running task has the given class as its base (root) activity.
     * The canonical name is compared case-insensitively. So if MainActivity was started on top of
     * StartActivity in the same task, the base is StartActivity and the result for MainActivity is
     * false.
     */
    protected Boolean isActivityRunning(Class activityClass) {
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                return true;
        }

        return false;
    }
}
