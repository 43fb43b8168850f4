/*
 * Holds the account part of a user record: uid, account state and sign-in data. The constructor
 * sets only uid, so every other field starts at zero, null or EMPTY, the values the class comment
 * calls "not set".
 */
package com.dallenor.core.entity.user;

import com.dallenor.core.entity.type.AccountState;

/**
 * The user_account row: who the user is and how he signs in. Zero, null and EMPTY mean "not set"
 * and are not written by ContactDaoImpl.
 */
public class UserAccountEntity {

    private String uid;

    /**
     * Starts as EMPTY rather than null, so getAccountState never returns null unless
     * setAccountState(null) is called.
     */
    private AccountState accountState = AccountState.EMPTY;

    /**
     * The area and phone number are kept as numbers, e.g. 86 and 13800000000; 0 means not set.
     */
    private int area;

    private long phone;

    private String userName;

    private String password;

    public UserAccountEntity(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public AccountState getAccountState() {
        return accountState;
    }

    public void setAccountState(AccountState accountState) {
        this.accountState = accountState;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
