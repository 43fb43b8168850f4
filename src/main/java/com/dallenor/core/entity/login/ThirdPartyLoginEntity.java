package com.dallenor.core.entity.login;

/**
 * Type 6 (Facebook) or 7 (Google): the account id at that service and its access token.
 */
public class ThirdPartyLoginEntity extends BaseLoginEntity {

    private String identifier;

    private String keypass;

    public ThirdPartyLoginEntity(int type) {
        this.type = type;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getKeypass() {
        return keypass;
    }

    public void setKeypass(String keypass) {
        this.keypass = keypass;
    }
}
