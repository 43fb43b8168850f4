package com.dallenor.core.entity;

/**
 * A row of the address-book invite list: a contact, the number an invitation goes to, its index
 * label ("A" to "Z" or "#") and whether it is checked.
 */
public class SelectPhoneContactEntity {

    private String displayName;

    private String phoneNumber;

    private String phoneBookLabel;

    private boolean select;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneBookLabel() {
        return phoneBookLabel;
    }

    public void setPhoneBookLabel(String phoneBookLabel) {
        this.phoneBookLabel = phoneBookLabel;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
