/*
 * Names the integer result codes the API can return, with APIOk at 0 and each other name mapped to
 * its own distinct value. A caller compares a response code against these constants instead of
 * bare numbers.
 */
package com.weltelin.RusCabDriver.rest;

public class ApiErrors {

    /**
     * The codes are declared out of numeric order and with gaps, so add a new code only after
     * checking that it doesn't repeat any value below. APIErrorUnknown sits far above the rest, at
     * 0xFE.
     */
    public static final int APIErrorDriverProfileInvalid	= 16;
    public static final int APIErrorUnknown				= 0xFE;
    public static final int APIErrorDriverProfileMustAccept= 18;
    public static final int APIErrorDriverProfileNoCity	= 19;
    public static final int APIErrorDriverProfileInvalidAge= 17;
    public static final int APIErrorNoProfile              = 12;
    public static final int APIErrorDriverNoCar			= 14;
    public static final int APIErrorDriverNoValidCoord		= 32;
    public static final int APIErrorDriverOfferSended		= 35;
    public static final int APIErrorDriverBlocked			= 9;
    public static final int APIErrorDriverNotFound			= 8;
    public static final int APIErrorDriverNotAtPos			= 7;
    public static final int APIInvalidParametrs			= 11;
    public static final int APIErrorDriverNoProfile		= 15;
    public static final int APIErrorTripNotFound			= 6;
    public static final int APIErrorNoBalance				= 4;
    public static final int APIErrorInvalidSMSCode			= 3;
    public static final int APIErrorWrongRole				= 2;
    public static final int APIErrorAuth					= 1;
    public static final int APIOk							= 0;
    public static final int APIErrorDriverHaveActiveTrip   = 31;
    public static final int APIErrorDriverAlreadyOffered   = 36;
    public static final int APICustomerHaveTrip            = 61;
    public static final int APINoCityID                    = 20;
    public static final int APIProductionMode              = 50;
    public static final int APIDataNotFound                = 10;
}
