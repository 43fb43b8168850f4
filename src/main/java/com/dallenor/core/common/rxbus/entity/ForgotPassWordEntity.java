/*
 * Carries a country code, phone number and verification code together as one object; all three are
 * set once in the constructor and only read afterwards, since no setter exists.
 */
package com.dallenor.core.common.rxbus.entity;

public class ForgotPassWordEntity {
    private String countryCode;
    private String phone;
    private String verifyCode;

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public ForgotPassWordEntity(String countryCode, String phone, String verifyCode) {
        this.countryCode = countryCode;
        this.phone = phone;
        this.verifyCode = verifyCode;
    }
}
