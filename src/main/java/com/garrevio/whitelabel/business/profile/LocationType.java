/*
 * Lists the location kinds with their lowercase keys; fromValue matches a key ignoring case and
 * throws EnumConstantNotPresentException when none matches, null included.
 */
package com.garrevio.whitelabel.business.profile;

public enum LocationType
{
	TABLE("table"),
	ROOM("room"),
	SEAT("seat");

	public final String value;

	LocationType(String value)
	{
		this.value = value;
	}

	public static LocationType fromValue(String value)
	{
		for (LocationType one : values()) {
			if (one.value.equalsIgnoreCase(value)) {
				return one;
			}
		}
		throw new EnumConstantNotPresentException(LocationType.class, value);
	}
}
