/*
 * Six text fields with getters and setters: a result code, and the country, state and city it
 * names.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * The country, state and city of the storage region answered for a member.
 */
public class OssCountryInfoModel implements Serializable {
    /**
     * Stored beside the place fields; this class does not tie the two together.
     */
    private String resultCode;
    /**
     * Codes are strings here, unlike the int codes of AddressModel, so comparing the two needs a
     * conversion.
     */
    private String countryCode;
    private String countryName;
    private String stateCode;
    private String stateName;
    /**
     * There is a city name but no city code field.
     */
    private String cityName;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
