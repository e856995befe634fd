package com.garrevio.whitelabel.clock;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.views.DialogHelper;

/**
 * Sends the user to this app's store page, either to rate it or, when the server requires a newer
 * version, to update it.
 */
public final class AppRater {

    private AppRater() {
    }

    /**
     * With forceUpgrade the dialog cannot be dismissed without going to the store page; otherwise
     * it asks for a rating and may be declined.
     */
    public static void show(final Context context, final boolean forceUpgrade) {
        final String appName = context.getString(R.string.app_name);
        if (forceUpgrade) {
            DialogHelper.buildConfirmDialog(context,
                    context.getString(R.string.app_rater_upgrade_title),
                    context.getString(R.string.app_rater_upgrade_body, appName),
                    context.getString(R.string.app_rater_upgrade_button),
                    (dialog, which) -> openStorePage(context));
        } else {
            DialogHelper.buildTwoButtonDialog(context,
                    context.getString(R.string.app_rater_rate_title, appName),
                    context.getString(R.string.app_rater_rate_body, appName),
                    context.getString(R.string.app_rater_rate_button),
                    context.getString(R.string.app_rater_rate_later),
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            openStorePage(context);
                        }
                    });
        }
    }

    private static void openStorePage(Context context) {
        final String packageName = context.getPackageName();
        try {
            context.startActivity(storeIntent("market://details?id=" + packageName));
        } catch (ActivityNotFoundException noStoreApp) {
            context.startActivity(storeIntent("https://play.google.com/store/apps/details?id=" + packageName));
        }
    }

    private static Intent storeIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
