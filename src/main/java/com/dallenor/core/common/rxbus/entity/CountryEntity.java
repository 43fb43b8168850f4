/*
 * Holds a country string set at construction and exposed only through getCountry.
 */
package com.dallenor.core.common.rxbus.entity;

public class CountryEntity {
    private String country;
    public String getCountry() {
        return country;
    }

    public CountryEntity(String country) {
        this.country = country;
    }
}
