/*
 * Carries a login method code as a nullable Integer that callers compare against the integer
 * constants declared here.
 */
package com.dallenor.core.entity.login;

public class BaseLoginEntity {

    public static final int LOGIN_TYPE_CACHE = 1;
    public static final int LOGIN_TYPE_PHONE_VERIFY_CODE = 2;
    public static final int LOGIN_TYPE_PHONE_PASSWORD = 3;
    public static final int LOGIN_TYPE_USERNAME_PASSWORD = 4;
    public static final int LOGIN_TYPE_PHONE_AREA = 5;
    public static final int LOGIN_TYPE_FACEBOOK = 6;// facebook登录
    public static final int LOGIN_TYPE_GOOGLE=7;// google登录
    public static final int LOGIN_TYPE_PHONE_AREA_FRIENER=9;
    /**
     * Null until a subclass assigns it; getType returns it as is, so unboxing the result without a
     * null check can throw.
     */
    protected Integer type;

    public Integer getType() {
        return type;
    }
}
