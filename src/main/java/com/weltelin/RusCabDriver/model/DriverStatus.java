/*
 * Pairs a trip id with a driver status code. A new instance starts at DRIVER_NEW, and the
 * constants 0 to 5 run from new to cancelled by admin. setDriverStatus stores any int without
 * checking it against these constants.
 */
package com.weltelin.RusCabDriver.model;

public class DriverStatus {
  private int mTripId;
  private int mDriverStatus;
  
  public static final int DRIVER_NEW = 0;
  public static final int DRIVER_GOING = 1;
  public static final int DRIVER_AT_POSITION = 2;
  public static final int DRIVER_BEGAN_TRIP = 3;
  public static final int DRIVER_COMPLETED_TRIP = 4;
  public static final int CANCELLED_BY_ADMIN = 5;

  public DriverStatus(int tripId) {
    mTripId = tripId;
    mDriverStatus = DRIVER_NEW;
  }

  public int getDriverStatus() {
    return mDriverStatus;
  }

  public int getTripId() {
    return mTripId;
  }

  public void setDriverStatus(int driverStatus) {
    mDriverStatus = driverStatus;
  }

  public void setTripId(int tripId) {
    mTripId = tripId;
  }

}
