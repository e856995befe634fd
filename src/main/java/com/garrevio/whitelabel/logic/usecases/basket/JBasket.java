/*
 * Gson model of a basket as the server returns it: store, delivery and billing details, totals,
 * discounts, coupon, surcharges, loyalty points and item lines. Most field names are the JSON keys
 * themselves, so renaming a field changes what is read; JBasketDiscount instead maps snake_case
 * keys through @SerializedName. JOptionValues carries its own TypeAdapter, which reads an object
 * of option ids to integer arrays into a map keyed by int.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import android.support.annotation.Keep;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Keep
public final class JBasket {
    public int store_id;
    public boolean basket_item_removed;
    public JDeliveryInformation delivery;
    public JDeliveryDetails deliveryDetails;
    public double cost_subtotal;
    public double cost_total;
    public JBasketDiscount[] discounts;
    public JLine[] lines;
    public JCoupon coupon;
    /**
     * A single object holding a total cost and the individual surcharge lines, despite the plural
     * name.
     */
    public JSurcharge surcharges;
    public JPaymentGatewaySurcharge[] paymentGatewaySurcharges;
    public JLoyaltyPoints loyaltyPoints;
    public int menuGroupId;
    public JBillingDetails billingDetails;

    @Keep
    public static final class JLine {
        public int id;
        public int itemId;
        public int sizeId;
        public String size;
        public int quantity;
        public double unitPrice;
        public double pricePaid;
        public String shortDescription;
        public String[] arrayDescription;
        public boolean allowSubstitution;
        public boolean timeSaleRestriction;
        public String customerInstructions;
        public JOptionValues optionValues;
        /**
         * Declared as Object, so Gson fills it with its generic structure of maps, lists, strings
         * and doubles, and callers must inspect it themselves.
         */
        public Object reward;
        public String compatibleMethods;
    }

    /**
     * Maps an option id to the array of integers listed for it.
     */
    @Keep
    public static final class JOptionValues extends HashMap<Integer, int[]> {

        /**
         * Gson applies this adapter only where it is registered for JOptionValues.
         */
        public static final class OptionValuesAdapter extends TypeAdapter<JOptionValues> {

            @Override
            public JOptionValues read(JsonReader in) throws IOException {
                return readValues(in);
            }

            @Override
            public void write(JsonWriter out, JOptionValues value) throws IOException {
                writeValues(out, value);
            }

            /**
             * For example, {"12":[3,4],"15":[]} becomes 12 → [3,4] and 15 → []. A JSON null
             * returns null rather than an empty map.
             */
            public JOptionValues readValues(JsonReader in) throws IOException {

                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }

                // One scratch list is reused across keys and cleared at the top of each pass,
                // which is why its contents are copied into a fresh int[] before the next key is
                // read.
                final ArrayList<Integer> optionValues = new ArrayList<>(20);

                final JOptionValues result = new JOptionValues();

                in.beginObject();

                while (in.peek() != JsonToken.END_OBJECT) {
                    optionValues.clear();

                    // Keys must be decimal integers; anything else throws NumberFormatException. A
                    // repeated key replaces the earlier array.
                    int optionId = Integer.parseInt(in.nextName());

                    in.beginArray();

                    // Reading stops at the first non-number token. If the array holds anything
                    // else, endArray then throws because the reader is not at the end of the
                    // array.
                    while (in.peek() == JsonToken.NUMBER) {
                        optionValues.add(in.nextInt());
                    }

                    in.endArray();

                    final int length = optionValues.size();

                    final int[] values = new int[length];

                    for (int i = 0; i < length; i++) {
                        values[i] = optionValues.get(i);
                    }

                    result.put(optionId, values);

                }

                in.endObject();

                return result;
            }

            /**
             * Writes an empty object for a null map, so null round-trips to an empty JOptionValues
             * rather than null. Keys are written as strings in HashMap iteration order.
             */
            public void writeValues(JsonWriter out, JOptionValues value) throws IOException {

                out.beginObject();

                if (value != null) {

                    for (Map.Entry<Integer, int[]> entry : value.entrySet()) {

                        out.name(String.valueOf(entry.getKey()));

                        out.beginArray();

                        for (int optionId : entry.getValue()) {
                            out.value(optionId);
                        }

                        out.endArray();
                    }
                }

                out.endObject();
            }
        }
    }


    @Keep
    public static final class JSurcharge {
        public double cost;
        public JSurchargeLine[] lines;
    }

    @Keep
    public static final class JCoupon {
        public String code;
        public String name;
        public double deductCost;
    }

    @Keep
    public static final class JPaymentGatewaySurcharge {
        public String code;
        public String name;
        public double cost;
    }

    @Keep
    public static final class JSurchargeLine {
        public int type_id;
        public String name;
        public double cost;
        public boolean can_remove;
        public boolean removed;
    }

    @Keep
    public static final class JDeliveryInformation {
        public String delivery_name;
        public int delivery_available;
        public int delivery_time;
        public int build_time;
        public double delivery_cost;
        public String order_method;
        public double delivery_min_spend;
        public int deliveryDistanceMetres;
    }

    @Keep
    public static final class JDeliveryDetails {
        public String addressLine1;
        public String addressLine2;
        public String postcode;
        public String town;
    }

    @Keep
    public static final class JBillingDetails {
        public String firstName;
        public String lastName;
        public String email;
        public String addressLine1;
        public String addressLine2;
        public String postcode;
        public String town;
        public String country;
        public String telephone;
    }

    @Keep
    public static final class JLoyaltyPoints {
        public String loyaltySystem;
        public int loyaltyPoints;
        public int maximumPointsSpend;
        public int minimumPointsSpend;
        public double minimumBasketValue;
        public double pointsToCurrencyRatio;
        public double currencyToPointsRatio;
        public int pointsToBeEarned;
        public double deductCost;
        public int accumulatedPoints;
    }

    @Keep
    public static final class JBasketDiscount {

        @SerializedName("discount_id")
        public int discountId;

        @SerializedName("discount_name")
        public String discountName;

        @SerializedName("discount_type")
        public String discountType;

        @SerializedName("discount_amount")
        public double discountAmount;
    }

}
