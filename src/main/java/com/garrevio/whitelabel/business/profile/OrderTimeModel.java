/*
 * Lists the order-time schemes a business can use; fromValue maps the profile's snake_case strings
 * to them.
 */
package com.garrevio.whitelabel.business.profile;

public enum OrderTimeModel {
    TIMETABLE_HOURS_ONLY,
    TIMETABLE_HOURS_ONLY_ASAP,
    PREORDER_SAME_DAY,
    PREORDER_NEXT_SEGMENT,
    NEXT_WORKING_DAYS,
    NEXT_WORKING_DAYS_WITHOUT_SELECT;

    public static OrderTimeModel fromValue(String label) {
        // Matching is exact and case-sensitive, and TIMETABLE_HOURS_ONLY_ASAP comes from
        // timetable_hours_only_no_preorder. Unknown strings throw EnumConstantNotPresentException,
        // and a null string makes the switch throw NullPointerException.
        switch (label) {
            case "timetable_hours_only":
                return TIMETABLE_HOURS_ONLY;
            case "timetable_hours_only_no_preorder":
                return TIMETABLE_HOURS_ONLY_ASAP;
            case "preorder_same_day":
                return PREORDER_SAME_DAY;
            case "preorder_next_segment":
                return PREORDER_NEXT_SEGMENT;
            case "next_working_days":
                return NEXT_WORKING_DAYS;
            case "next_working_days_without_select":
                return NEXT_WORKING_DAYS_WITHOUT_SELECT;
            default:
                throw new EnumConstantNotPresentException(OrderTimeModel.class, label);
        }
    }
}
