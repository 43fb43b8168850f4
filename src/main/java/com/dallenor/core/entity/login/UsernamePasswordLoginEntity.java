/*
 * Carries a user name and password for the name-and-password sign-in. The constructor sets the
 * inherited type and nothing else, so both fields start null.
 */
package com.dallenor.core.entity.login;

/**
 * Type 4: user name and raw password.
 */
public class UsernamePasswordLoginEntity extends BaseLoginEntity {

    private String userName;

    private String password;

    public UsernamePasswordLoginEntity() {
        type = LOGIN_TYPE_USERNAME_PASSWORD;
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
