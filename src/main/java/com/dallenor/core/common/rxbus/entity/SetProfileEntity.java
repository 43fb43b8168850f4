/*
 * Holds an avatar path given at construction; getSetProfile returns that path unchanged.
 */
package com.dallenor.core.common.rxbus.entity;

public class SetProfileEntity {
    private String avatarPath;

    public String getSetProfile() {
        return avatarPath;
    }
    public SetProfileEntity(String avatarPath) {
        this.avatarPath = avatarPath;
    }
}
