/*
 * Sends app analytics to Firebase Analytics and, for purchases and add-to-cart, to Facebook App
 * Events too, and keeps a rate-prompt flag in the default shared preferences. The only in-memory
 * state is the session start: startSession stamps it, and endSession turns it into one duration
 * event and clears it. The basket and product helpers work out a currency, falling back to "GBP",
 * and a cost, then pass both to logAddToCart, which sends the same item data to both platforms.
 * The button helpers narrow down to logUiEvent.
 */
package com.garrevio.whitelabel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.basket.Coupon;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Utility class that logs analytics events to the correct analytics platform(s)
 */
public final class AnalyticsTracker {

    private final FirebaseAnalytics firebaseAnalytics;
    private final AppEventsLogger facebookLogger;
    private final SharedPreferences preferences;
    /**
     * Milliseconds from SystemClock.elapsedRealtime; 0 means no session is running, which
     * endSession both checks and restores.
     */
    private long sessionStartedAt;

    @SuppressWarnings("WeakerAccess")
    public AnalyticsTracker(WhitelabelApp app, BusinessProfile businessProfile) {
        facebookLogger = AppEventsLogger.newLogger(app);
        firebaseAnalytics = FirebaseAnalytics.getInstance(app);
        // ThemeConfig stores its "notificationcolor" key in this same default preferences file.
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Marks the start of a session in the main screen; endSession logs its length.
     */
    public void startSession(Activity activity) {
        // elapsedRealtime counts from boot, sleep included, so wall-clock changes cannot skew the
        // duration; a second call before endSession restarts the count.
        sessionStartedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Logs one app_session event with the session length in seconds. Without a started session
     * nothing is logged.
     */
    public void endSession() {
        if (sessionStartedAt == 0) {
            return;
        }
        Bundle params = new Bundle();
        // Integer division truncates: a start at 10,000 ms and an end at 135,900 ms log 125
        // seconds.
        params.putLong("duration_seconds", (SystemClock.elapsedRealtime() - sessionStartedAt) / 1000);
        firebaseAnalytics.logEvent("app_session", params);
        // Clearing it makes a repeated endSession do nothing until the next startSession.
        sessionStartedAt = 0;
    }

    /**
     * Kept in the preferences, so it survives restarts. It is due until setRatePromptDue(false).
     */
    public boolean isRatePromptDue() {
        return preferences.getBoolean("ratePromptDue", true);
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background, so
     * isRatePromptDue sees the change straight away.
     */
    public void setRatePromptDue(boolean due) {
        preferences.edit().putBoolean("ratePromptDue", due).apply();
    }

    public void logScreen(String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        firebaseAnalytics.logEvent("screen_view", params);
    }

    public void logButtonTap(String name) {
        logButtonPress(name, null);
    }

    public void logButtonPress(String buttonName, Integer min) {
        // For example, logButtonPress("checkout", 3) logs "ui_action" with category
        // "button_press", label "checkout" and value 3; a null min leaves the value out.
        logUiEvent("ui_action", "button_press", buttonName, min);
    }

    /**
     * One Firebase event named by the type, with the category, the label and, when given, the value.
     */
    public void logUiEvent(String type, String category, String label, Integer min) {
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("label", label);
        if (min != null) params.putInt("value", min);
        firebaseAnalytics.logEvent(type, params);
    }

    public void logPurchase(int checkoutId, BasketStore basket, Store store, double totalOrderCost) {

        // When any of these is missing, nothing goes to either platform; a checkout id of 0 counts
        // as missing.
        if (checkoutId == 0 || basket == null || store == null)
            return;

        //Facebook
        StringBuilder content = new StringBuilder();
        // Joins the item ids with commas and sums the quantities: lines (id 12, qty 2) and (id 7,
        // qty 1) give "12,7" and 3. An empty basket still logs the purchase, with "" and 0.
        int noOfItems = 0;
        if (basket.hasLines()) {
            for (BasketLine basketLine : basket.lines) {
                noOfItems += basketLine.quantity;
                if (content.toString().isEmpty()) {
                    content.append(basketLine.itemId);
                } else {
                    content.append(",");
                    content.append(basketLine.itemId);
                }
            }
        }

        String description = "business order " + checkoutId;
        String contentId = content.toString();

        // The basket total and the order cost are added: 20.50 + 2.50 logs 23.0.
        double totalPaid = basket.getTotalCost() + totalOrderCost;

        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", "product");
        parameters.putString("fb_description", description);
        parameters.putString("fb_content_id", contentId);
        parameters.putInt("fb_num_items", noOfItems);

        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217, so
        // a store's code must be valid.
        String currencyCode = store.currencyCode != null ? store.currencyCode : "GBP";
        facebookLogger.logPurchase(
                BigDecimal.valueOf(totalPaid),
                Currency.getInstance(currencyCode),
                parameters
        );

        //Firebase
        Bundle firebaseParams = new Bundle();
        firebaseParams.putString(FirebaseAnalytics.Param.TRANSACTION_ID, String.valueOf(checkoutId));
        firebaseParams.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode);
        firebaseParams.putDouble(FirebaseAnalytics.Param.VALUE, totalPaid);

        Coupon coupon = basket.getCoupon();
        if (coupon != null && coupon.code != null && !coupon.code.isEmpty())
            firebaseParams.putString(FirebaseAnalytics.Param.COUPON, coupon.code);

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, firebaseParams);
    }

    /**
     * A null line logs nothing, and a missing store or currency falls back to "GBP". The unit
     * price becomes the value and the basket-wide count becomes the quantity.
     */
    public void logBasketItem(BasketLine basketLine, int noOfItemsBasketWide, Store store) {
        if (basketLine != null) {
            String currencyCode = store != null ? store.currencyCode : null;
            logAddToCart(noOfItemsBasketWide, basketLine.description, basketLine.itemId,
                    currencyCode == null ? "GBP" : currencyCode, basketLine.unitPrice);
        }
    }

    public void logProductAddToCart(Item item, int numberOfItemsTotal,
                                    Store store, int optionsSelected, double cost) {

        if (item != null) {
            String itemName = item.name;
            String currencyCode = store != null ? store.currencyCode : null;

            //Options selected: cost above the item price; otherwise cost per item, or the menu price
            double lineCost;
            // With options, a cost of 12.0 over a price of 9.5 gives 2.5, and a cost not above the
            // price gives 0. Without options, 15.0 over 3 items gives 5.0.
            if (optionsSelected > 0) {
                lineCost = cost > item.price ? cost - item.price : 0;
            } else if (numberOfItemsTotal > 0) {
                lineCost = cost / numberOfItemsTotal;
            } else {
                // With a count of 0 this price is passed on, but logAddToCart then sends nothing.
                lineCost = item.menuPrice;
            }

            logAddToCart(numberOfItemsTotal, itemName, item.id,
                    currencyCode != null ? currencyCode : "GBP",
                    lineCost);
        }
    }

    public void logAddToCart(int digits, String name, int id, String currencyCode, double lineCost) {
        // Only a positive count logs. The Facebook event carries lineCost as its summed value, and
        // the Firebase ADD_TO_CART event carries the same name, id, count, currency and cost.
        if (digits > 0) {
            //Facebook
            String description = name;
            String contentId = String.valueOf(id);
            int noOfItemsSelected = digits;

            //Log the item being put in the basket
            Bundle parameters = new Bundle();
            parameters.putString("fb_description", description);
            parameters.putString("fb_content_id", contentId);
            parameters.putString("fb_content_type", "product");
            parameters.putInt("fb_num_items", noOfItemsSelected);
            parameters.putString("fb_currency", currencyCode);
            facebookLogger.logEvent(
                    "fb_mobile_add_to_cart",
                    lineCost,
                    parameters
            );

            //Firebase
            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(id));
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "product");
            firebaseBundle.putInt(FirebaseAnalytics.Param.QUANTITY, digits);
            firebaseBundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode);
            firebaseBundle.putDouble(FirebaseAnalytics.Param.VALUE, lineCost);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, firebaseBundle);
        }
    }

}
