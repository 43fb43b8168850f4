/*
 * Carries area code, phone number and password for the phone-and-password sign-in. The constructor
 * fixes the inherited type, and the setters only store what they are given.
 */
package com.dallenor.core.entity.login;

/**
 * Type 3: phone number and password; the password is sent as its MD5.
 */
public class PhonePasswordLoginEntity extends BaseLoginEntity {

    private String area;

    private String phone;

    private String password;

    public PhonePasswordLoginEntity() {
        type = LOGIN_TYPE_PHONE_PASSWORD;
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

    public String getPassword() {
        return password;
    }

    /**
     * Keeps the value exactly as passed; no hashing happens in this class.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
