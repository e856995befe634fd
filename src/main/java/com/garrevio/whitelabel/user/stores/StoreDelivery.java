package com.garrevio.whitelabel.user.stores;

import com.garrevio.whitelabel.business.profile.OrderTimeModel;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.business.profile.TimeSegment;
import com.garrevio.whitelabel.business.profile.TimeTable;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;

/**
 * Defines a store that matches the current location of the user.
 *
 */
public final class StoreDelivery {
	public final int storeId;
	public final double deliveryMinSpend;
	public final String distanceUnit;
	public final double distance;
	public final int distanceMetres;
	public final boolean canDeliver;
	public final double deliveryCost;
	public final String earliestDeliverySlot;
	public final String earliestCollectionSlot;
	public final Store deliveryRules;
	public boolean available;

	private final int deliveryTimeMins;                // Total delivery time
	private final int buildTimeMins;                    // Estimated time to build the order
	private final int advanceDelayMins;                // Delay until first slot
	private int collectionAvailability = 0;
	private int deliveryAvailability = 0;

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public StoreDelivery(UCUserSetLocation.JStoreDeliveryInformation data, Store deliveryRules) {
		this.storeId = data.id;
		this.deliveryMinSpend = data.delivery_min_spend;
		this.distanceUnit = data.distance_display_metric;
		this.distance = data.distance;
		this.distanceMetres = data.distance_m;
		this.canDeliver = data.can_deliver;
		this.deliveryTimeMins = data.delivery_time_mins;
		this.buildTimeMins = data.build_time_mins;
		this.deliveryCost = data.delivery_cost;
		this.advanceDelayMins = data.advanced_order_delay_time_mins;
		this.earliestDeliverySlot = data.earliest_slot_delivery_time;
		this.earliestCollectionSlot = data.earliest_slot_collection_time;
		this.deliveryRules = deliveryRules;
		this.available = false;
	}


	public void setCollectionAvailability(int collectionAvailability) {
		this.collectionAvailability = collectionAvailability;
	}

	public void setDeliveryAvailability(int deliveryAvailability) {
		this.deliveryAvailability = deliveryAvailability;
	}

	public int getCollectionAvailability() {
		return this.collectionAvailability;
	}

	public int getDeliveryAvailability() {
		return this.deliveryAvailability;
	}

	public int getDeliveryTimeMins() {
		return deliveryTimeMins;
	}

	public int getBuildTimeMins() {
		return buildTimeMins;
	}

	public int getAdvanceDelayMins() {
		return advanceDelayMins;
	}

	public int getTotalTimeMins(boolean delivery) {
		return buildTimeMins + (delivery ? this.deliveryTimeMins : 0) + advanceDelayMins;
	}

	/**
	 * Determine if the store can take an order of the given type at the given time
	 *
	 * @param orderType 1 for delivery, 2 for delivery through the store's redirect, 0 for collection
	 * @param time      The time for which the check will be done
	 * @return <em>true</em> if the order can be fulfilled at the given time
	 */
	public boolean canFulfil(int orderType, org.joda.time.DateTime time) {
		boolean delivery = (orderType == 1 || orderType == 2);
		if (this.deliveryRules.hasHolidayMessage())
			return false;
		int timeMins = getTotalTimeMins(delivery);
		if ((orderType == 1 && this.deliveryRules.hasDelivers && this.canDeliver && this.deliveryRules.deliveryRedirect == null) ||
			(orderType == 2 && this.deliveryRules.deliveryRedirect != null) ||
			(orderType == 0 && this.deliveryRules.hasCollections)) {
			org.joda.time.DateTime openingTime = time.plusMinutes(timeMins);
			switch (this.deliveryRules.orderTimeMode) {
				case PREORDER_SAME_DAY:
					return this.deliveryRules.storeTimes != null && this.deliveryRules.storeTimes.hasSegmentAtOrAfter(delivery, time);
				case PREORDER_NEXT_SEGMENT:
					return this.deliveryRules.storeTimes != null && this.deliveryRules.storeTimes.findSegment(delivery, time) != null;
				case NEXT_WORKING_DAYS:
				case NEXT_WORKING_DAYS_WITHOUT_SELECT:
					return this.deliveryRules.storeDays != null && this.deliveryRules.storeDays.timeTableFor(delivery, timeMins) != null;
				default:
					return this.deliveryRules.isOpenAt(delivery, time) && this.deliveryRules.isOpenAt(delivery, openingTime);
			}
		}
		return false;
	}


	/**
	 * Determine if the store has a slot for an order of the given type, counting the total order time from the given time
	 *
	 * @param orderType 1 for delivery, 2 for delivery through the store's redirect, 0 for collection
	 * @param time      The time from which the check will be done
	 * @return <em>true</em> if a slot is available
	 */
	public boolean hasAvailableSlot(int orderType, org.joda.time.DateTime time) {
		boolean delivery = orderType == 1 || orderType == 2;
		if ((orderType == 1 && this.deliveryRules.hasDelivers && this.canDeliver && this.deliveryRules.deliveryRedirect == null) ||
			(orderType == 2 && this.deliveryRules.deliveryRedirect != null) ||
			(orderType == 0 && this.deliveryRules.hasCollections)) {
			int timeMins = getTotalTimeMins(delivery);
			org.joda.time.DateTime openingTime = time.plusMinutes(timeMins);
			switch (this.deliveryRules.orderTimeMode) {
				case NEXT_WORKING_DAYS:
					if (this.deliveryRules.storeDays != null) {
						TimeTable timeTable = this.deliveryRules.storeDays.timeTableFor(delivery, timeMins);
						return timeTable != null && timeTable.findSegment(delivery, openingTime) != null;
					}
					return false;
				case NEXT_WORKING_DAYS_WITHOUT_SELECT:
					if (this.deliveryRules.storeDays != null)
						return this.deliveryRules.storeDays.timeTableFor(delivery, timeMins) != null;
					break;
				default:
					TimeTable timeTable = this.deliveryRules.storeTimes;
					return timeTable != null && timeTable.hasSegmentAtOrAfter(delivery, openingTime);
			}
		}
		return false;
	}

	public org.joda.time.DateTime getEarliestSlotTime(boolean delivery) {
		int timeMins = getTotalTimeMins(delivery);
		TimeTable slots = this.deliveryRules.timeTableFor(delivery, timeMins);
		return slots != null ? slots.nextOpenTime(delivery) : null;
	}

	public org.joda.time.DateTime getSlotTime(boolean delivery, OrderTimeModel orderTimeModel) {
		int timeMins = getTotalTimeMins(delivery);
		TimeTable slots = this.deliveryRules.timeTableFor(delivery, timeMins);
		return slots != null ? slots.nextOpeningTime(delivery, this.buildTimeMins, this.deliveryTimeMins, this.advanceDelayMins, orderTimeModel) : null;
	}

	/**
	 * Find the time segment for the current ordering time
	 * @param delivery Is this a delivery or collection slot
	 * @return The segment or <em>null</em> if store is closed for the order type
	 * */
	public TimeSegment getSlotInfo(boolean delivery) {
		int timeMins = getTotalTimeMins(delivery);
		org.joda.time.DateTime openingTime = OrderUtils.now().plusMinutes(timeMins);
		TimeTable slots = this.deliveryRules.timeTableAt(delivery, openingTime);
		return slots != null ? slots.findSegment(delivery, openingTime) : null;
	}


	/**
	 * Converts the distance in metres into the store's display unit, miles or kilometres
	 *
	 * @return distance expressed in that unit
	 */
	public double getDistanceInUnits() {
		if ("mile".equals(this.distanceUnit))
			return this.distanceMetres * 0.00062137;
		return this.distanceMetres * 0.001;
	}


	/**
	 * Gets a formatted text label describing the distance to the store, as formatted by its delivery rules
	 *
	 * @return a formatted distance label
	 */
	public String getDistanceLabel() {
		return this.deliveryRules.formatDistance(distanceMetres);
	}


	@Override
	public String toString() {
		return "{" +
			"storeId=" + storeId +
			", distanceMetres=" + distanceMetres +
			", canDeliver=" + canDeliver +
			'}';
	}
}
