package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * A country of the country list: its name, dialling code and standard code. CityOrder holds the
 * upper-case pinyin of the name, by which the list is sorted.
 */
public class CountryModel implements Serializable {
    public String countryName;
    public String CityOrder;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    private String countryCode;
    private String standardCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }
}
