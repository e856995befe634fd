/*
 * Turns the numeric status codes 1 to 5 carried in order data and push messages into named
 * delivery states.
 */
package com.garrevio.whitelabel.fragments.driverlocation;

public enum DeliveryStatus
{

    OUT_FOR_DELIVERY,
    DELIVERY_FINISHED,
    DELIVERY_FAILED,
    DECLINED_BY_DRIVER,
    EN_ROUTE;

    /**
     * Example: 4 gives DECLINED_BY_DRIVER, while 0 or 6 reach the fallback below and look the same
     * as a real 3.
     */
    public static DeliveryStatus fromCode( int status )
    {
        switch( status )
        {
            case 1:
                return OUT_FOR_DELIVERY;
            case 2:
                return DELIVERY_FINISHED;
            case 3:
                return DELIVERY_FAILED;
            case 4:
                return DECLINED_BY_DRIVER;
            case 5:
                return EN_ROUTE;
        }
        // unknown codes count as a failed delivery
        return DELIVERY_FAILED;
    }
}
