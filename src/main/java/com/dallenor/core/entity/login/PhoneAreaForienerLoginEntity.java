package com.dallenor.core.entity.login;

/**
 * Type 9: a phone number outside area 86; the device IMEI stands for the password.
 */
public class PhoneAreaForienerLoginEntity extends BaseLoginEntity {

    private String area;

    private String phone;

    public PhoneAreaForienerLoginEntity() {
        type = LOGIN_TYPE_PHONE_AREA_FRIENER;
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
