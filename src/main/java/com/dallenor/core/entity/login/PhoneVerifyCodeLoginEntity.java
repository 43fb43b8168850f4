/*
 * Carries area code, phone number and the received code for the code sign-in. The constructor
 * fixes the inherited type, and the three setters only store their values.
 */
package com.dallenor.core.entity.login;

/**
 * Type 2: phone number and the code the server sent to it.
 */
public class PhoneVerifyCodeLoginEntity extends BaseLoginEntity {

    private String area;

    private String phone;

    /**
     * Kept as a String, so leading zeros in the code survive.
     */
    private String verifyCode;

    public PhoneVerifyCodeLoginEntity() {
        type = LOGIN_TYPE_PHONE_VERIFY_CODE;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
