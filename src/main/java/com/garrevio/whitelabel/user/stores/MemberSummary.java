/*
 * Immutable snapshot of a member's account counts and loyalty figures, copied field by field from
 * the use-case data whenever MemberSummarySubject stores a new summary.
 */
package com.garrevio.whitelabel.user.stores;

import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;

public final class MemberSummary {
	public final int stripeSourceCount;
	public final int offerCount;
	public final int specialOfferCount;
	public final int loyaltyPoints;
	public final double pointsValue;
	public final int orderPoints;

	/**
	 * Only code in this package can call this constructor, and a null data argument throws
	 * NullPointerException.
	 */
	MemberSummary(UCUserGetMemberSummary.JMemberSummaryData data) {
		stripeSourceCount = data.stripeSources;
		offerCount = data.offers;
		specialOfferCount = data.specialOffers;
		loyaltyPoints = data.loyaltyPoints;
		pointsValue = data.pointsValue;
		orderPoints = data.orderPoints;
	}
}
