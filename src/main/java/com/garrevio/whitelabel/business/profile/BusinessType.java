/*
 * Lists the kinds of business the app can present itself as, each paired with the label used in
 * profile data.
 */
package com.garrevio.whitelabel.business.profile;

public enum BusinessType {
    TAKEAWAY("takeaway"),
    STORE("store"),
    RESTAURANT("restaurant"),
    DROP_POINT("drop_point"),
    COLLECTION_POINT("collection_point"),
    BRANCH("branch"),
    TAKEOUT("take-out"),
    BAR("bar"),
    ROUTE("route"),
    STAND("stand"),
    HOTEL("hotel"),
    HOSPITAL("hospital"),
    CAFE("cafe");

    public final String label;

    BusinessType(String label) {
        this.label = label;
    }

    /**
     * Matches ignoring case, so Take-Out gives TAKEOUT. A null or unmatched label throws
     * EnumConstantNotPresentException instead of returning null.
     */
    public static BusinessType fromLabel(String label) {
        for (BusinessType model : values()) {
            if (model.label.equalsIgnoreCase(label)) {
                return model;
            }
        }
        throw new EnumConstantNotPresentException(BusinessType.class, label);
    }
}
