/*
 * Shared static helpers for the ordering screens: rounding and formatting delivery times, building
 * the styled option summary for a basket line, picking a currency code, reading the current time,
 * and keyboard and phone-dial actions. The two delivery formatters get the current moment from
 * now(), so their today and tomorrow labels follow the TrueTime clock when it is available and the
 * device clock otherwise. buildOptionsText collects plain and removed-ingredient labels into a
 * list and then passes each one through appendStyled, which spans only the text it has just
 * appended. The other helpers are independent of each other and keep no state between calls.
 */
package com.garrevio.whitelabel.clock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Patterns;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.catalog.ItemOption;
import com.garrevio.whitelabel.catalog.OptionValue;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.OrderTimeModel;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.fragments.complexitem.ComplexItemUtils;
import com.garrevio.whitelabel.fragments.menu.MenuLabel;
import com.garrevio.whitelabel.views.DialogHelper;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public final class OrderUtils {

    /**
     * Short date style, printed using the default locale of the formatter at print time.
     */
    public static final org.joda.time.format.DateTimeFormatter DATE_FORMAT = org.joda.time.format.DateTimeFormat.shortDate();
    public static final org.joda.time.format.DateTimeFormatter TIME_FORMAT = org.joda.time.format.DateTimeFormat.forPattern( "HH:mm" );

    private static final StringBuilder SHARED_BUILDER = new StringBuilder();

    // no-op that discards a Void result
    public static void ignore(final Void ignored) {
    }

    /**
     * rounds the time given up to the next multiple of the given number of minutes;
     * returns it unchanged if the interval is below 1 or does not divide an hour
     */
    public static org.joda.time.DateTime roundUpToInterval(final org.joda.time.DateTime dt, final int minutes) {
        // An interval is only accepted if it splits an hour evenly, so 15 or 20 is used, while 0,
        // negative values or 7 return the time unchanged.
        boolean validInterval = minutes >= 1 && 60 % minutes == 0;
        if (validInterval) {
            // Floors to the start of the hour, not the minute, so the rounding always counts
            // minutes from the top of the hour.
            final org.joda.time.DateTime roundedMinute = dt.hourOfDay().roundFloorCopy();
            final org.joda.time.Duration d = new org.joda.time.Duration(roundedMinute, dt);
            // Fractional minutes are kept, so any seconds past a boundary still push the result up
            // to the next interval.
            final double minutesElapsed = d.getMillis() / 60000d;

            // Example with 15 minutes: 10:07:30 gives 7.5 elapsed minutes, 7.5/15 = 0.5, ceil
            // gives 1, result 10:15; exactly 10:15 stays 10:15; 10:50 gives ceil(3.33) = 4, so 60
            // minutes and 11:00.
            return roundedMinute.plusMinutes( (int) Math.ceil(minutesElapsed / minutes) * minutes);
        }
        return dt;
    }

    /**
     * Labels a delivery time relative to now(): same calendar day gives the today string, the next
     * day gives the tomorrow string, each followed by HH:mm unless dateOnly; later days depend on
     * the order time model.
     */
    public static String formatDeliveryTime(final Context context, final org.joda.time.DateTime deliveryTime,
        final OrderTimeModel model, boolean dateOnly) {

        final String today = context.getString(R.string.today);
        final String tomorrow = context.getString(R.string.tomorrow);
        final org.joda.time.format.DateTimeFormatter timeFormat = org.joda.time.format.DateTimeFormat.forPattern( "HH:mm" );
        final org.joda.time.DateTime now = now();

        // Year and day of year are compared together, so the same day number in another year is
        // not treated as today.
        if (now.getYear() == deliveryTime.getYear() && now.getDayOfYear() == deliveryTime.getDayOfYear()) {// today

            if (dateOnly) {
                return today;
            }
            // Example: a delivery at 14:30 today prints the today string, a space, then "14:30".
            return today + " " + timeFormat.print(deliveryTime);
        } else if (now.plusDays(1).getYear() == deliveryTime.getYear() && now.plusDays(1).getDayOfYear() == deliveryTime.getDayOfYear()) { //tomorrow

            if (dateOnly) {
                return tomorrow;
            }
            return tomorrow + " " + timeFormat.print(deliveryTime);
        } else {
            // Working-day models can deliver days ahead, so they show a full locale short date and
            // time; other models show only HH:mm when a time is asked for.
            switch (model) {
                case NEXT_WORKING_DAYS_WITHOUT_SELECT:
                case NEXT_WORKING_DAYS:
                    if (dateOnly) {
                        return org.joda.time.format.DateTimeFormat.mediumDate().print(deliveryTime);
                    } else {
                        return org.joda.time.format.DateTimeFormat.shortDateTime().print(deliveryTime);
                    }
                default:
                    if (dateOnly) {
                        return org.joda.time.format.DateTimeFormat.mediumDate().print(deliveryTime);
                    } else {
                        return timeFormat.print(deliveryTime);
                    }
            }
        }
    }

    /**
     * Same today/tomorrow detection as formatDeliveryTime, but today returns only HH:mm without
     * the today string, and later days use fixed "dd MMM" and "dd/MM" patterns instead of locale
     * styles.
     */
    public static String formatDeliveryDateTime(final Context context, final org.joda.time.DateTime deliveryTime,
        final OrderTimeModel model, boolean dateOnly) {

        final String today = context.getString(R.string.today);
        final String tomorrow = context.getString(R.string.tomorrow);
        final org.joda.time.format.DateTimeFormatter dateformat = org.joda.time.format.DateTimeFormat.forPattern( "dd/MM" );
        final org.joda.time.format.DateTimeFormatter dayMonthNameFormat = org.joda.time.format.DateTimeFormat.forPattern( "dd MMM" );
        final org.joda.time.format.DateTimeFormatter timeFormat = org.joda.time.format.DateTimeFormat.forPattern( "HH:mm" );
        final org.joda.time.DateTime now = now();

        if (now.getYear() == deliveryTime.getYear() && now.getDayOfYear() == deliveryTime.getDayOfYear()) {// today

            if (dateOnly) {
                return today;
            }
            // The empty string forces string concatenation, so a 14:30 delivery today yields just
            // "14:30".
            return "" + timeFormat.print(deliveryTime);
        } else if (now.plusDays(1).getYear() == deliveryTime.getYear() && now.plusDays(1).getDayOfYear() == deliveryTime.getDayOfYear()) { //tomorrow

            if (dateOnly) {
                return tomorrow;
            }
            return tomorrow + " " + timeFormat.print(deliveryTime);
        } else {
            switch (model) {
                case NEXT_WORKING_DAYS:
                case NEXT_WORKING_DAYS_WITHOUT_SELECT:
                    if (dateOnly) {
                        return dayMonthNameFormat.print(deliveryTime);
                    }
                    // Example: 5 March at 14:30 under a working-day model prints "05/03 14:30".
                    return dateformat.print(deliveryTime) + " " + timeFormat.print(deliveryTime);
                default:
                    if (dateOnly) {
                        return dayMonthNameFormat.print(deliveryTime);
                    } else {
                        return timeFormat.print(deliveryTime);
                    }
            }
        }
    }

    public static boolean isValidEmail(final CharSequence target) {
        // matches() requires the whole sequence to fit the platform email pattern, not just a part
        // of it.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Builds the comma-separated summary shown under a basket line, in this order: quantity, size,
     * removed default ingredients and then selected option values. Removed ingredients are drawn
     * in the given color with strikethrough.
     */
    public static SpannableStringBuilder buildOptionsText(final Item item, final BasketLine line, boolean includeRemovableIngredients, int colorRemoveable) {
        List<MenuLabel> optionLabels = new ArrayList<MenuLabel>();
        // add quantity
        if (line.quantity > 1) {
            // A quantity of 1 adds no label, so a single plain item shows only its options.
            optionLabels.add(new MenuLabel("Qty " + line.quantity));
        }
        // add size
        if (line.size != null && line.size.length() > 0) {
            optionLabels.add(new MenuLabel(line.size));
        }
        // Without the item's option definitions only the quantity and size labels can be produced.
        if (item != null && item.options != null && item.options.length > 0) {
            //record for each option whether it is visible, i.e. has no dependencies
            //or the line contains any of them
            final SparseBooleanArray optionVisibility = new SparseBooleanArray();
            // An option with dependencies counts as visible only when containsAnyOf reports that
            // the line's chosen options include one of them; options without dependencies are
            // always visible.
            for (final ItemOption option : item.options) {
                if (option.dependencies != null && option.dependencies.length > 0) {
                    if (ComplexItemUtils.containsAnyOf(line.options, option.dependencies)) {
                        optionVisibility.put(option.id, true);
                    } else {
                        optionVisibility.put(option.id, false);
                    }
                } else {
                    optionVisibility.put(option.id, true);
                }
            }

            // add removed ingredients
            if (includeRemovableIngredients) {
                for (ItemOption option : item.options) {
                    // SparseBooleanArray.get returns false for a missing key, so an option absent
                    // from the map would count as hidden.
                    boolean hidden = !optionVisibility.get(option.id);
                    if (option.isIngredients && !hidden) {
                        final int[] selectedValues;
                        // A line with no options leaves selectedValues null, so every default
                        // ingredient of the option is then listed as removed.
                        if (line.options != null) {
                            selectedValues = line.options.get(option.id);
                        } else {
                            selectedValues = null;
                        }
                        List<Integer> enabledValues = new ArrayList<Integer>();
                        if (selectedValues != null) {
                            for (final int i : selectedValues) {
                                enabledValues.add(i);
                            }
                        }
                        //for each of the values in the item option if it has a non-zero default quantity
                        //and is not selected, add it to the label list as removed
                        for (final OptionValue value : option.values) {
                            // Only values that come with the item by default (non-zero default
                            // quantity) can be reported as removed; they are listed when their id
                            // is not among the line's selected ids.
                            if (value.defaultQuantity != 0) {
                                if (!enabledValues.contains(value.id)) {
                                    optionLabels.add(new MenuLabel(value.name, true));
                                }
                            }
                        }
                    }
                }
            }

            // add selected options
            if (line.options != null) {
                // Walks the line's chosen options by key; ingredient options are skipped here when
                // includeRemovableIngredients is set, because the block above already showed them
                // as removals.
                int optionSize = line.options.size();
                for (int i = 0; i < optionSize; i++) {
                    int optionId = line.options.keyAt(i);
                    ItemOption option = item.findOption(optionId);
                    // An option id that the item does not define is treated as hidden and adds no
                    // labels.
                    boolean hidden = option == null || !optionVisibility.get(option.id);
                    //if the option is either not removable or if it is but we're not displaying those bits - add all
                    //of the values that aren't 0
                    if (option != null && (!option.isIngredients || !includeRemovableIngredients) && !hidden) {
                        // get the ids and print the selected value names
                        int[] optionValueIds = line.options.valueAt(i);
                        for (int j : optionValueIds) {
                            // A value id of 0 is skipped, so it never produces a label.
                            if (j != 0) {
                                final OptionValue value = option.valuesById.get(j);
                                optionLabels.add(new MenuLabel(value.name));
                            }
                        }
                    }
                }
            }
        }

        // add strike through for removed ingredients
        SpannableStringBuilder options = new SpannableStringBuilder();
        final int spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        // The separator is appended before every label except the first, e.g. "Qty 2, Large,
        // Cheese".
        for (int i=0;i<optionLabels.size(); i++) {
            if (i != 0) {
                options.append(", ");
            }
            final MenuLabel label = optionLabels.get(i);
            // Only labels whose getFlag() is true get the color and strikethrough spans; the
            // others are passed null spans.
            appendStyled(options, label.getName(), label.getFlag() ? new ForegroundColorSpan(colorRemoveable) : null,
                label.getFlag() ? new StrikethroughSpan() : null, spanFlags);
        }

        return options;
    }

    /**
     * appends the name to the builder and applies both spans over the appended range
     * @param targetBuilder the target builder that the styled name should be appended to
     * @param name the name that needs to be styled
     * @param styleSpan the foreground color span
     * @param strikeSpan the strikethrough span
     * @param spanFlags the span flags such as Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
     * @return the target builder with the styled name appended
     */
    public static SpannableStringBuilder appendStyled(final SpannableStringBuilder targetBuilder, final CharSequence name,
        final Object styleSpan, final Object strikeSpan, final int spanFlags) {
        // The length before appending marks where the new text starts, so the spans cover only the
        // appended name and none of the earlier text.
        final int start = targetBuilder.length();

        targetBuilder.append(name);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the range does not
        // take on the style.
        targetBuilder.setSpan(styleSpan, start, targetBuilder.length(), spanFlags);
        targetBuilder.setSpan(strikeSpan, start, targetBuilder.length(), spanFlags);

        return targetBuilder;
    }

    /**
     * @return the currency code of the store, or of the first store profile if no store is given
     */
    public static String getCurrencyCode(final Store store, final BusinessProfile businessProfile) {
        // A given store wins; without one, businessProfile must not be null, because its
        // storeProfiles are read.
        if (store != null) {
            return store.currencyCode;
        } else {
            if (businessProfile.storeProfiles.size() > 0) {
                // The entry at index 0 of storeProfiles is used as the fallback store.
                return businessProfile.storeProfiles.valueAt(0).currencyCode;
            }
        }

        // Reached only when no store is given and the profile has no store profiles; callers then
        // receive null.
        Timber.d("asking for preferred currency code, yet businessProfile has no stores!");
        return null;
    }

    /**
     * Returns the current time. It will return the device's current time if for some reason
     * the TrueTime time is not available.
     */
    public static org.joda.time.DateTime now() {
        try {
            // Any exception from TrueTimeRx.now(), for example before it has synced, drops through
            // to the device clock below.
            return new org.joda.time.DateTime(com.instacart.library.truetime.TrueTimeRx.now());
        } catch (Exception e) {
            return org.joda.time.DateTime.now();
        }
    }

    /**
     * Hides the soft keyboard
     * @param toHide the view whose window token is used to hide the keyboard
     */
    public static void hideKeyboard(Context context, View toHide) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passing 0 as the flags asks for the keyboard to be hidden with no extra conditions.
        imm.hideSoftInputFromWindow(toHide.getWindowToken(), 0);
    }

    /**
     * Reports whether any installed activity accepts a dial intent for the trimmed number, without
     * starting it.
     */
    public static boolean canDial(Context context, String number) {
        try {
            String uriNumber = "tel:" + number.trim();
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uriNumber));

            /*
             * Verify it resolves
             */
            PackageManager packageManager = context.getPackageManager();

            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            // True as soon as at least one activity resolves the intent.
            boolean isIntentSafe = activities.size() > 0;

            return isIntentSafe;

        } catch (Exception e) {
            // Any exception, including a null number failing at trim(), is reported as unable to
            // dial.
            return false;
        }
    }

    /**
     * Opens the dialer for the trimmed number when an activity can handle it, and otherwise passes
     * the tel: URI to DialogHelper.buildConfirmDialog with "Call" as its first text.
     */
    public static void dial(Context context, String number) {
        try {
            String uriNumber = "tel:" + number.trim();
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uriNumber));

            /*
             * Verify it resolves
             */
            PackageManager packageManager = context.getPackageManager();

            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            // Same resolution check as canDial, done again here so that dial can be called on its
            // own.
            boolean isIntentSafe = activities.size() > 0;

            /*
             * Start an activity if it's safe
             * */

            if (isIntentSafe) {
                context.startActivity(intent);
            } else {
                // Only the intent action is logged, not the number.
                Timber.w("no activities on the user's device can handle the intent: %s", intent.getAction());

                DialogHelper.buildConfirmDialog(context, "Call", uriNumber, null, null);
            }

        } catch (Exception e) {
            // Any failure while resolving or starting the dialer is logged and shown to the user
            // as a short toast instead of being thrown.
            Timber.e(e, "phone call failed: %s", e.getMessage());
            Toast.makeText(context, "Error occurred when trying to call", Toast.LENGTH_SHORT).show();
        }
    }
}
