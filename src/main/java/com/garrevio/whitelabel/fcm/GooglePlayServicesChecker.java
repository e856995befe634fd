/*
 * Checks whether Google Play services can be used from the given activity and returns true only
 * when the check returns 0. On any other result it shows the library's resolution dialog, but only
 * if the error is one the user can resolve. It then logs the failure and hands a callback to the
 * activity holder's whenAvailable. That callback shows an alert on a BaseActivity, and the alert's
 * callback ends the process.
 */
package com.garrevio.whitelabel.fcm;

import android.app.Activity;

import com.connect5media.dimaggios.R;
import com.google.android.gms.common.GoogleApiAvailability;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.di.AppComponentHolder;

public final class GooglePlayServicesChecker {
    public static boolean isPlayServicesAvailable(Activity activity) {
        GoogleApiAvailability checker = GoogleApiAvailability.getInstance();
        int errorResult = checker.isGooglePlayServicesAvailable(activity);
        // 0 means the services are available
        if (errorResult != 0) {
            if (checker.isUserResolvableError(errorResult)) {
                // The 9000 is passed as the request code for the resolution dialog; the dialog is
                // shown before the app's own alert is queued.
                checker.getErrorDialog(activity, errorResult, 9000).show();
            }
            timber.log.Timber.e(new Exception("Google Play Services not available"),
                    "Google Play Services not available");
            // Even when the resolution dialog was shown, the alert that leads to exit is still
            // queued, so both can appear.
            AppComponentHolder.getComponent().getActivityHolder().getActions().whenAvailable(GooglePlayServicesChecker::showPlayServicesError);
            return false;
        }
        return true;
    }

    private static void showPlayServicesError(BaseActivity activity) {
        activity.showAlertWithResources(
                R.string.play_services_check_failed,
                R.string.play_services_check_failed_body,
                GooglePlayServicesChecker::exitApp);
    }

    /**
     * The parameter makes this method fit the callback that showAlertWithResources takes.
     * System.exit(0) ends the whole process, not just the activity.
     */
    private static void exitApp(BaseActivity activity) {
        System.exit(0);
    }
}
