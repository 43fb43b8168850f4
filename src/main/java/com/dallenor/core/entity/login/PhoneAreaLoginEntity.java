/*
 * Carries the area code and phone number for the phone-only sign-in. The constructor fixes the
 * inherited type, so a caller only sets area and phone.
 */
package com.dallenor.core.entity.login;

/**
 * Type 5: phone number alone.
 */
public class PhoneAreaLoginEntity extends BaseLoginEntity {

    private String area;

    private String phone;

    public PhoneAreaLoginEntity() {
        type = LOGIN_TYPE_PHONE_AREA;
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
}
