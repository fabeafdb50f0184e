/*
 * Holds four document strings (check account, driver license, passport and registration) with
 * plain getters and setters. The field names keep their underscores, and the accessor names follow
 * them.
 */
package com.weltelin.RusCabDriver.model;

public class Documents {

    private String check_account;
    private String driver_license;
    private String passport;
    private String registration;

    public String getCheck_account() {
        return check_account;
    }

    public String getDriver_license() {
        return driver_license;
    }

    public String getPassport() {
        return passport;
    }

    public String getRegistration() {
        return registration;
    }

    public void setCheck_account(String check_account) {
        this.check_account = check_account;
    }

    public void setDriver_license(String driver_license) {
        this.driver_license = driver_license;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }
}
