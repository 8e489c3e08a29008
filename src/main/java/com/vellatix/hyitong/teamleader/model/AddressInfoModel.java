/*
 * Holds one postal address record as a plain serializable bean: a receiver, phone numbers, a
 * country, state, city and area hierarchy kept as both a display name and an Integer code, a
 * free-text street line, and an ID number with two pairs of ID picture fields. Each getter returns
 * its field as stored and each setter overwrites it with no validation. Any field can therefore be
 * null, and the name and code of one level can disagree unless the caller sets both.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and bytes written under the old shape can no longer be
 * read back.
 */
public class AddressInfoModel implements Serializable {
    private String AddressID;
    private String MemberID;
    private String Receiver;
    private String Mobile;
    private String CountryName;
    /**
     * Integer rather than int, so an unset code reads back as null, and unboxing it into an int
     * throws a NullPointerException.
     */
    private Integer CountryCode;
    private String StateName;
    private Integer StateCode;
    private String CityName;
    private Integer CityCode;
    private String AreaName;
    private Integer AreaCode;
    private String Address;
    private String TEL;
    private String IDNumber;
    /**
     * The Url fields and the plain FrontIDPic and BackIDPic fields are independent; setting one
     * pair leaves the other pair untouched.
     */
    private String FrontIDPicUrl;
    private String BackIDPicUrl;
    private String FrontIDPic;
    private String BackIDPic;
    /**
     * Public, and separate from TEL: setTel and getTel touch this field while setTEL and getTEL
     * touch TEL, so a value written through one pair is not visible through the other.
     */
    public String Tel;

    public String getAddressID() {
        return AddressID;
    }

    public void setAddressID(String addressID) {
        AddressID = addressID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public Integer getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(Integer countryCode) {
        CountryCode = countryCode;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public Integer getStateCode() {
        return StateCode;
    }

    public void setStateCode(Integer stateCode) {
        StateCode = stateCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public Integer getCityCode() {
        return CityCode;
    }

    public void setCityCode(Integer cityCode) {
        CityCode = cityCode;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Reads TEL only; the public Tel field is not consulted.
     */
    public String getTEL() {
        return TEL;
    }

    public void setTEL(String tel) {
        TEL = tel;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String idNumber) {
        IDNumber = idNumber;
    }

    public String getFrontIDPicUrl() {
        return FrontIDPicUrl;
    }

    public void setFrontIDPicUrl(String frontIDPicUrl) {
        FrontIDPicUrl = frontIDPicUrl;
    }

    public String getBackIDPicUrl() {
        return BackIDPicUrl;
    }

    public void setBackIDPicUrl(String backIDPicUrl) {
        BackIDPicUrl = backIDPicUrl;
    }

    public String getFrontIDPic() {
        return FrontIDPic;
    }

    public void setFrontIDPic(String frontIDPic) {
        FrontIDPic = frontIDPic;
    }

    public String getBackIDPic() {
        return BackIDPic;
    }

    public void setBackIDPic(String backIDPic) {
        BackIDPic = backIDPic;
    }

    /**
     * Returns the public Tel field, which other code can also assign directly without going
     * through setTel.
     */
    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public Integer getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(Integer areaCode) {
        AreaCode = areaCode;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }
}
