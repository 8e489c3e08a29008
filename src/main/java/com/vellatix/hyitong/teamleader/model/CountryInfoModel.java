/*
 * Serializable holder for one location record: a state's code, name, English name and picture URL,
 * a city code and name, a country code and name, and a creation date. Each accessor reads or
 * writes one field directly with no checking or conversion, so fields never set stay null.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class CountryInfoModel implements Serializable {

    /**
     * A fixed stream version ID lets compatible field changes keep already serialized instances
     * readable instead of failing with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String StandardCode;
    private String PicUrl;
    private String StateName;
    private String StateNameEn;

    private String CityCode;
    private String CityName;
    private String StateCode;
    private String CountryCode;
    private String CountryName;
    /**
     * Separate storage from StandardCode with its own accessors; writing either one leaves the
     * other unchanged.
     */
    private String StandardCod;
    /**
     * Kept as a String; no date parsing or format check happens here.
     */
    private String CreateDate;

    public String getStandardCode() {
        return StandardCode;
    }
    public void setStandardCode(String standardCode) {
        // Fields start upper-case and parameters lower-case, so this unqualified assignment
        // reaches the field; giving the parameter the field's exact name would assign it to
        // itself.
        StandardCode = standardCode;
    }

    public String getPicUrl() {
        return PicUrl;
    }
    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getStateName() {
        return StateName;
    }
    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getStateNameEn() {
        return StateNameEn;
    }
    public void setStateNameEn(String stateNameEn) {
        StateNameEn = stateNameEn;
    }

    public String getCityCode() {
        return CityCode;
    }
    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getCityName() {
        return CityName;
    }
    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getStateCode() {
        return StateCode;
    }
    public void setStateCode(String stateCode) {
        StateCode = stateCode;
    }

    public String getCountryCode() {
        return CountryCode;
    }
    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getCountryName() {
        return CountryName;
    }
    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getStandardCod() {
        return StandardCod;
    }
    public void setStandardCod(String standardCod) {
        StandardCod = standardCod;
    }

    public String getCreateDate() {
        return CreateDate;
    }
    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

}
