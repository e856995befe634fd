package com.garrevio.whitelabel.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.catalog.Marker;
import com.garrevio.whitelabel.views.DialogHelper;
import com.squareup.picasso.Picasso;

/**
 * Builds the dialog that lists a catalog item's markers for one category.
 */
public class MarkerDialogHelper {
    public static int  primaryMarkerType;      // Holds the context code for Allergen
    public static int  defaultMarkerType = 1;  // Holds the context code for product markers

    // Shows a dialog listing the item's markers of the given category, each with its short name and image.
    public static void showMarkerDialog(Context context, int markerCategoryType,
                                        Picasso picasso, Item item) {
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.menu_item_markers_dialog, null);

        // A null marker array, or one with no qualifying markers, leaves the dialog view with no
        // rows.
        if (item.markers != null) {
            // Loop through array of Markers to process them one by one
            for (int i = 0; i < item.markers.length; i++) {
                Marker currentMarker = item.markers[i];

                // Markers that lack a short name or an image are skipped entirely.
                if (currentMarker.shortName != null && currentMarker.image != null) {
                    // Display only allergens OR markers based on the passed (category defining) parameter
                    if (    (currentMarker.allergen && markerCategoryType == primaryMarkerType      ) ||
                            (!currentMarker.allergen && markerCategoryType == defaultMarkerType ) )
                    {
                        LinearLayout rowView = (LinearLayout) LayoutInflater.from(context)
                                .inflate(R.layout.menu_item_marker_dialog_row, null);

                        // Setup row view showing the marker's short name and image
                        TextView shortName = (TextView) rowView.findViewById(R.id.tvMarkerRowShortName);
                        ImageView image = (ImageView) rowView.findViewById(R.id.ivMarkerRowImage);

                        shortName.setText(currentMarker.shortName);
                        picasso.load(currentMarker.imageUrl).into(image);

                        dialogView.addView(rowView);
                    }
                }
            }
        }

        com.afollestad.materialdialogs.MaterialDialog.Builder dialogBuilder = DialogHelper.styledDialogBuilder(context);

        dialogBuilder.customView(dialogView, true)
                .negativeText(R.string.complex_item_markers_dialog_cancel)
                .onNegative((dialog, which) -> dismissDialog(dialog, which));

        dialogBuilder.show();
    }

    /**
     * The null check guards the cancel callback; which is ignored.
     */
    private static void dismissDialog(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
