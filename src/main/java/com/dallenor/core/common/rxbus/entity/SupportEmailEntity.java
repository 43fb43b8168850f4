/*
 * Wraps a single support email string, set in the constructor and read through getSupportEmail.
 */
package com.dallenor.core.common.rxbus.entity;

public class SupportEmailEntity {
    private String supportEmail;

    public String getSupportEmail() {
        return supportEmail;
    }

    public SupportEmailEntity(String supportEmail) {
        this.supportEmail = supportEmail;
    }

}
