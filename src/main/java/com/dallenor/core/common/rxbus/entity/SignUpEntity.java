/*
 * Carries the same three values as the forgot-password entity (country code, phone and
 * verification code), fixed at construction and exposed by getters only.
 */
package com.dallenor.core.common.rxbus.entity;

public class SignUpEntity {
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

    public SignUpEntity(String countryCode, String phone, String verifyCode) {
        this.countryCode = countryCode;
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

}
