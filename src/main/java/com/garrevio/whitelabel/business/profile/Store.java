/*
 * Builds a view of one store from its profile JSON and the business settings, then answers
 * ordering, payment and display questions from it. The constructor copies the JSON fields and
 * turns the opening hours into either a single TimeTable or a multi-day TimeTableSet. Each payment
 * setting comes from the store first and the business second. Availability checks such as
 * hasTimesFor, isOpenAt and timeTableAt branch on which of storeTimes or storeDays got set, and
 * hand the segment matching to TimeTable.
 */
package com.garrevio.whitelabel.business.profile;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.model.PaymentGateway;
import com.garrevio.whitelabel.model.PaymentMode;
import com.garrevio.whitelabel.model.SurchargeGateway;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class Store
{
	public final int id;
	public final int businessId;
	public final String name;
	public final String timeZone;
	public final boolean active;
	public final boolean hasDelivers;
	public final boolean hasCollections;
	public final boolean hasOrderToTable;
	public final boolean acceptsCashPayments;
	public final boolean tableOrdersAcceptCashPayments;
	public final boolean cashCollectionOnly;
	public final String address1;
	public final String address2;
	public final String address3;
	public final String city;
	public final String state;
	public final String country;
	public final String postcode;
	public final String contactPhoneNumber;
	public final double latitude;
	public final double longitude;
	public final String distanceDisplayMetric;
	public final int currencyId;
	public final String currencyCode;
	public final String currencySymbol;
	public final boolean orderOverloadPaused;
	public final String orderOverloadMessage;
	public final boolean cardDepositRequired;
	public final TimeSegment restrictedItemSaleTimes;
	public final int earlyCashPaymentsRestrictionEndMins;
	public final String basketNotePlaceholderText;
	public final String customerItemInstructionsPlaceholderText;
	public final int menuGroupId;
	public final TimeTableSet storeDays;
	public final TimeTable storeTimes;
	public final BeaconInfo[] beacons;
	public final String logoUrl;
	public final DeliveryRedirect deliveryRedirect;
	public final String deliveryText;
	public final List<Integer> storeTypes;
	public final String discountText;
	public final boolean useTimeTableSlots;
	public int loyaltyCategory5;
	public int loyaltyCategory10;
	public final OrderTimeModel orderTimeMode;
	public int baseOrderBuildTimeMins;
	public TimeSegment tableTimes;
	private final String paypalClientId;
	private final String stripeKeyPublic;
	private final PaymentMode realexMode;
	private final String realexMerchantAccount;
	private final boolean realexUseApi;
	private final SurchargeGateway paymentCardSaving;
	private PaymentGateway googlePayGateway;
	private String googlePayMerchantId;
	private boolean googlePayLive;

	/**
	 * _requestWindowMins is passed to every TimeTable as its requestWindowMins. At most one of storeDays and
	 * storeTimes ends up set.
	 */
	public Store(BusinessProfile businessSettings, UCGetBusinessProfile.JStoreProfile jsonStore, OrderTimeModel _orderTimeMode, AppConfig _appConfig, UCGetBusinessProfile.JStoreLogoPath[] allowedLogoPaths, HashMap<Integer, String> businessTypeIdNameMap, int _requestWindowMins)
	{
		orderTimeMode = _orderTimeMode;
		id = jsonStore.id;
		businessId = jsonStore.businessId;
		name = jsonStore.name;
		timeZone = jsonStore.timeZone;
		active = jsonStore.isActive;
		hasDelivers = jsonStore.hasDelivers;
		hasCollections = jsonStore.hasCollections;
		hasOrderToTable = jsonStore.hasOrderToTable;
		acceptsCashPayments = jsonStore.acceptsCashPayments;
		tableOrdersAcceptCashPayments = jsonStore.tableOrdersAcceptCashPayments;
		cashCollectionOnly = jsonStore.cashCollectionOnly;
		address1 = jsonStore.address1;
		address2 = jsonStore.address2;
		address3 = jsonStore.address3;
		city = jsonStore.city;
		state = jsonStore.state;
		country = jsonStore.country;
		postcode = jsonStore.postcode;
		contactPhoneNumber = jsonStore.contactPhoneNumber;
		latitude = jsonStore.latitude;
		longitude = jsonStore.longitude;
		distanceDisplayMetric = jsonStore.distanceDisplayMetric;
		currencyId = jsonStore.currencyId;
		currencyCode = jsonStore.currencyCode;
		currencySymbol = jsonStore.currencyCharSymbol;
		// The JSON carries these two flags as numbers; only 1 counts as true, so 0, 2 or a
		// negative value all read as false.
		orderOverloadPaused = jsonStore.orderOverloadPause == 1;
		orderOverloadMessage = jsonStore.orderOverloadMessage;
		cardDepositRequired = jsonStore.cardDepositRequired == 1;
		// Both restricted-sale bounds must be present; if either is missing,
		// restrictedItemSaleTimes is null.
		if (jsonStore.saleStartTimeForRestrictedItems != null && jsonStore.saleEndTimeForRestrictedItems != null) {
			restrictedItemSaleTimes = new TimeSegment(jsonStore.saleStartTimeForRestrictedItems, jsonStore.saleEndTimeForRestrictedItems);
		}
		else {
			restrictedItemSaleTimes = null;
		}
		earlyCashPaymentsRestrictionEndMins = jsonStore.earlyCashPaymentsTimeRestrictionEndMins;
		basketNotePlaceholderText = jsonStore.basketNotePlaceholderText;
		customerItemInstructionsPlaceholderText = jsonStore.customerItemInstructionsPlaceholderText;
		menuGroupId = jsonStore.menuGroupId;
		// storeDays wins when the JSON has both. With neither, the error is only logged and
		// construction goes on with both null, so hasTimesFor, hasAvailableSlots and timeTableAt
		// then answer false or null.
		if (jsonStore.storeDays != null) {
			storeDays = new TimeTableSet(jsonStore.storeDays, _requestWindowMins);
			storeTimes = null;
		}
		else if (jsonStore.storeTimes != null) {
			storeTimes = new TimeTable(jsonStore.storeTimes, _requestWindowMins);
			storeDays = null;
		}
		else {
			timber.log.Timber.e(new IllegalArgumentException("Store(id=" + id + ") doesn't have any timeTables!"));
			storeTimes = null;
			storeDays = null;
		}

		// A missing or empty beacon list becomes null rather than a zero-length array.
		if (jsonStore.beacons != null && jsonStore.beacons.length > 0) {
			int count = jsonStore.beacons.length;
			beacons = new BeaconInfo[count];
			for (int i = 0; i < count; ++i) {
				beacons[i] = new BeaconInfo(jsonStore.beacons[i]);
			}
		}
		else {
			beacons = null;
		}

		// The URL is the base URL, then the logo path whose scale equals the device density, then
		// the logo name; e.g. scale 2.0 with path "p" gives base + "p/" + logo. No matching scale
		// leaves logoUrl null.
		if (jsonStore.logo != null && allowedLogoPaths != null) {
			String logoPath = findLogoPath(allowedLogoPaths, _appConfig.screenDensity);
			logoUrl = logoPath != null ? _appConfig.getBaseUrl() + logoPath + jsonStore.logo : null;
		}
		else {
			logoUrl = null;
		}

		if (jsonStore.deliveryRedirect != null) {
			deliveryRedirect = new DeliveryRedirect(jsonStore.deliveryRedirect);
		}
		else {
			deliveryRedirect = null;
		}

		deliveryText = jsonStore.deliveryText;
		// storeTypes is never null: it stays empty unless both the JSON types and the type map are
		// present.
		if (jsonStore.types != null && businessTypeIdNameMap != null) {
			storeTypes = new ArrayList<Integer>();
			for(int i=0; i< jsonStore.types.length; i++){
				storeTypes.add(jsonStore.types[i].intValue());
			}
		}
		else storeTypes = new ArrayList<Integer>();

		discountText = jsonStore.discountText;
		useTimeTableSlots = jsonStore.useTimeTableSlots;

		// A value above zero in either store category makes the store's pair win outright, even if
		// the other one is zero. Otherwise the business pair applies, unless the business uses
		// menu groups, which forces both to 0; e.g. store 0/0 and business 3/7 without menu groups
		// gives 3/7.
		if( jsonStore.loyaltyCategory5 > 0 || jsonStore.loyaltyCategory10 > 0 ) {
			loyaltyCategory5 = jsonStore.loyaltyCategory5;
			loyaltyCategory10 = jsonStore.loyaltyCategory10;
		}
		else {
			if (!businessSettings.useMenuGroups) {
				loyaltyCategory5 = businessSettings.getLoyaltyCategory5();
				loyaltyCategory10 = businessSettings.getLoyaltyCategory10();
			}
			else {
				loyaltyCategory5 = 0;
				loyaltyCategory10 = 0;
			}
		}

		baseOrderBuildTimeMins = jsonStore.base_order_build_time_mins;

		// tableTimes stays null unless the JSON lists at least one table time, and only the first
		// listed segment is kept; canOrderAtTable depends on it being set.
		if(jsonStore.tableTimes != null && jsonStore.tableTimes.times != null && jsonStore.tableTimes.times.length > 0) {
			tableTimes = new TimeSegment(jsonStore.tableTimes.times[0]);
		}

		// Each payment key takes the store's non-empty value first, then the business's, else
		// null; hasText treats an empty string like a missing one.
		if (hasText(jsonStore.paypalClientId)) {
			paypalClientId = jsonStore.paypalClientId;
		}
		else if (hasText(businessSettings.paypalClientId)) {
			paypalClientId = businessSettings.paypalClientId;
		}
		else {
			paypalClientId = null;
		}

		if (hasText(jsonStore.stripeKeyPublic)) {
			stripeKeyPublic = jsonStore.stripeKeyPublic;
		}
		else if (hasText(businessSettings.stripeKeyPublic)) {
			stripeKeyPublic = businessSettings.stripeKeyPublic;
		}
		else {
			stripeKeyPublic = null;
		}

		// Mode, merchant account and API flag come as one group from whichever source has a
		// non-empty mode, so the account can be null even when a mode is set; hasRealex checks for
		// that.
		if (hasText(jsonStore.realexMode)) {
			this.realexMode = PaymentMode.parse(jsonStore.realexMode);
			this.realexMerchantAccount = jsonStore.realexMerchantAccount;
			this.realexUseApi = jsonStore.realexUseApi;
		}
		else if (hasText(businessSettings.realexMode)) {
			this.realexMode = PaymentMode.parse(businessSettings.realexMode);
			this.realexMerchantAccount = businessSettings.realexMerchantAccount;
			this.realexUseApi = businessSettings.realexUseApi;
		}
		else {
			this.realexMode = PaymentMode.disabled;
			this.realexMerchantAccount = null;
			this.realexUseApi = false;
		}

		// With no card-saving value at either level the gateway is none, so both card-saving
		// checks return false.
		if (hasText(jsonStore.paymentCardSaving)) {
			this.paymentCardSaving = SurchargeGateway.parse(jsonStore.paymentCardSaving);
		}
		else if (hasText(businessSettings.paymentCardSaving)) {
			this.paymentCardSaving = SurchargeGateway.parse(businessSettings.paymentCardSaving);
		}
		else {
			this.paymentCardSaving = SurchargeGateway.none;
		}

		// The Google Pay settings also travel as one group, chosen by whichever source names a
		// gateway.
		if (hasText(jsonStore.googlePayGateway)) {
			this.googlePayGateway = PaymentGateway.parse(jsonStore.googlePayGateway);
			this.googlePayMerchantId = jsonStore.googlePayMerchantId;
			this.googlePayLive = jsonStore.googlePayLive;
		}
		else if (hasText(businessSettings.googlePayGateway)) {
			this.googlePayGateway = PaymentGateway.parse(businessSettings.googlePayGateway);
			this.googlePayMerchantId = businessSettings.googlePayMerchantId;
			this.googlePayLive = businessSettings.googlePayLive;
		}
		else {
			this.googlePayGateway = PaymentGateway.none;
			this.googlePayMerchantId = null;
			this.googlePayLive = false;
		}
	}

	/**
	 * Always reports the store as enabled; no field affects the answer.
	 */
	public boolean isDisabled()
	{
		return false;
	}


	/**
	 * Null and zero-length strings count as empty; a string of spaces counts as text.
	 */
	public boolean hasText(String value)
	{
		return value != null && !value.isEmpty();
	}

	// REGULAR ORDER TO TABLE
	public boolean canOrderAtTable()
	{
		// Needs the table-ordering flag, at least one table time from the JSON, and no holiday
		// message on a single timetable.
		return hasOrderToTable && tableTimes != null && !hasHolidayMessage();
	}

	/**
	 * @return true iff this Store has 'collections' or 'deliveries' segments on any day
	 */
	public boolean hasTimesFor(boolean delivery)
	{
		// The service flag is checked first, so segments with the flag off still give false. A
		// single timetable decides on its own; otherwise any one day with segments is enough.
		if (delivery) {
			if (!hasDelivers) {
				return false;
			}
			if (storeTimes != null) {
				return storeTimes.deliverySegments != null && storeTimes.deliverySegments.length > 0;
			}
			if (storeDays != null && storeDays.timeTables != null) {
				for (TimeTable day : storeDays.timeTables) {
					if (day.deliverySegments != null && day.deliverySegments.length > 0) {
						return true;
					}
				}
			}
			return false;
		}
		else {
			if (!hasCollections) {
				return false;
			}
			if (storeTimes != null) {
				return storeTimes.collectionSegments != null && storeTimes.collectionSegments.length > 0;
			}
			if (storeDays != null && storeDays.timeTables != null) {
				for (TimeTable day : storeDays.timeTables) {
					if (day.collectionSegments != null && day.collectionSegments.length > 0) {
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * @return true iff there are available slots
	 */
	public boolean hasAvailableSlots()
	{
		// Only the two working-days modes look at the day set, skipping null days. Every other
		// mode reads only the single timetable, so a store built with storeDays reports no slots
		// there.
		switch (orderTimeMode) {
			case NEXT_WORKING_DAYS:
			case NEXT_WORKING_DAYS_WITHOUT_SELECT:
				if (storeDays == null || storeDays.timeTables == null || storeDays.timeTables.length <= 0) {
					return false;
				}

				for (TimeTable timeTable : storeDays.timeTables) {
					if (timeTable == null) {
						continue;
					}
					if (timeTable.hasSegments()) {
						return true;
					}
				}

				return false;

			default:
				return storeTimes != null && storeTimes.hasSegments();
		}
	}

	/**
	 * @return true iff this store has a 'holidayMessage' on it's todays 'storeTimes'
	 */
	public boolean hasHolidayMessage()
	{
		// Only a single timetable can carry a holiday message here; a store built from a day set
		// always gets false.
		return storeTimes != null && storeTimes.holidayMessage != null;
	}

	public boolean isOpenAt(boolean delivery, DateTime time)
	{
		// With storeTimes null this relies on storeDays being set. A single timetable applies its
		// requestWindowMins cut: with a window of 15 and a segment ending at 22:00, 21:50 counts
		// as closed.
		if (storeTimes != null) {
			// regular store times table
			return storeTimes.containsTime(delivery, time);
		}
		else {
			// multi-day store times table
			return storeDays.findTimeTable(delivery, time) != null;
		}
	}

	public TimeTable timeTableFor(boolean delivery, int offsetMins)
	{
		// The offset is added to the order clock's current time; e.g. 30 asks for the table that
		// serves half an hour from now.
		return timeTableAt(delivery, OrderUtils.now().plusMinutes(offsetMins));
	}

	public TimeTable timeTableAt(boolean delivery, DateTime dateTime)
	{
		if (storeTimes != null) {
			// A single timetable is returned whole once any of its segments qualifies at that
			// time.
			return storeTimes.findSegmentAt(delivery, dateTime) != null ? storeTimes : null;
		}
		if (storeDays != null) {
			return storeDays.findTimeTable(delivery, dateTime);
		}
		return null;
	}

	public String getHolidayMessage()
	{
		if (storeTimes != null) {
			return storeTimes.holidayMessage;
		}
		return null;
	}

	public boolean hasPaypal()
	{
		return paypalClientId != null && !paypalClientId.isEmpty();
	}

	public boolean hasStripe()
	{
		return stripeKeyPublic != null && !stripeKeyPublic.isEmpty();
	}

	public boolean hasRealex()
	{
		// Only live or test mode with a non-empty merchant account counts, so the constructor's
		// disabled fallback fails here.
		return realexMode != null
				&& (realexMode == PaymentMode.live || realexMode == PaymentMode.test)
				&& realexMerchantAccount != null && !realexMerchantAccount.isEmpty();
	}

	public boolean usesStripeCardSaving()
	{
		return hasStripe()
				&& paymentCardSaving != null
				&& paymentCardSaving == SurchargeGateway.stripe;
	}

	public boolean usesRealexCardSaving()
	{
		// Card saving through Realex also needs the API flag, the same one isRealexApiEnabled
		// checks.
		return hasRealex()
				&& paymentCardSaving != null
				&& paymentCardSaving == SurchargeGateway.realex
				&& realexUseApi;
	}

	public boolean isRealexApiEnabled()
	{
		return hasRealex() && realexUseApi;
	}

	public PaymentMode getRealexMode()
	{
		return realexMode;
	}

	public String getPaypalClientId()
	{
		return paypalClientId;
	}

	public String getStripeKeyPublic()
	{
		return stripeKeyPublic;
	}

	public String getRealexMerchantAccount()
	{
		return realexMerchantAccount;
	}

	public boolean isGooglePayLive()
	{
		return googlePayLive;
	}

	public PaymentGateway getGooglePayGateway()
	{
		return googlePayGateway;
	}

	public String getGooglePayMerchantId()
	{
		return googlePayMerchantId;
	}

	public String formatDistance(int distanceMeters)
	{
		double distance;
		String metricSuffix;
		// Any metric other than exactly "mile" falls back to kilometres. Above 100 units the value
		// is rounded half up, e.g. 200000 m in miles is 124.27, shown as " (124 miles)". Up to 100
		// one decimal is kept, e.g. 2500 m gives " (2.5 km)". Zero or below gives "(? km)". The
		// default locale picks the decimal separator, and the store name is put in front.
		if (distanceDisplayMetric.equals("mile")) {
			distance = distanceMeters * 0.00062137;
			metricSuffix = "miles";
		}
		else {
			distance = distanceMeters * 0.001;
			metricSuffix = "km";
		}

		String formattedDistance;
		if (distance > 100) {
			double roundDist = Math.floor(distance + 0.5);
			formattedDistance = String.format(Locale.getDefault(), " (%.0f %s)", roundDist, metricSuffix);
		}
		else {
			if (distance > 0) {
				formattedDistance = String.format(Locale.getDefault(), " (%.1f %s)", distance, metricSuffix);
			}
			else {
				formattedDistance = "(? " + metricSuffix + ")";
			}
		}

		return name + formattedDistance;
	}

	public String formatDistanceValue(int distanceMeters)
	{
		double distance;
		String metricSuffix;
		// Same conversion and rounding as formatDistance but without the parentheses or the name,
		// e.g. 2500 m gives "2.5 km"; an unknown distance still comes back as "(? km)".
		if (distanceDisplayMetric.equals("mile")) {
			distance = distanceMeters * 0.00062137;
			metricSuffix = "miles";
		}
		else {
			distance = distanceMeters * 0.001;
			metricSuffix = "km";
		}

		String formattedDistance;
		if (distance > 100) {
			double roundDist = Math.floor(distance + 0.5);
			formattedDistance = String.format(Locale.getDefault(), "%.0f %s", roundDist, metricSuffix);
		}
		else {
			if (distance > 0) {
				formattedDistance = String.format(Locale.getDefault(), "%.1f %s", distance, metricSuffix);
			}
			else {
				formattedDistance = "(? " + metricSuffix + ")";
			}
		}

		return formattedDistance;
	}

	private String findLogoPath(UCGetBusinessProfile.JStoreLogoPath[] allowedLogoPaths, double configDensityScale)
	{
		for (UCGetBusinessProfile.JStoreLogoPath logoPath : allowedLogoPaths) {
			// Scales must match exactly as doubles; the first match wins and gets a trailing slash
			// so the logo name can be appended.
			if (logoPath.scale == configDensityScale) {
				return logoPath.path + "/";
			}
		}
		return null;
	}

	@Override
	public String toString()
	{
		return "{name=" + name + ", id=" + id + "}";
	}
}
