/*
 * Builds a four-level tree of plain lists: the country holds stateData, each state holds cityData,
 * and each city holds areaData. Each level carries an int code and a name, and the lists stay null
 * until a setter fills them. Every nested class is Serializable too, since writing the country
 * object also writes every element of its lists.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.util.List;

/**
 * One country of the address tree: its states (CityChildsBean), their cities (CountyChildsBean) and
 * their areas (StreetChildsBean).
 */
public class AddressModel implements Serializable {
    /**
     * Codes are ints here, so a missing code reads 0.
     */
    private int countryCode;
    private String countryName;
    private List<CityChildsBean> stateData;

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Returns the stored list itself, so a caller changing it changes this model.
     */
    public List<CityChildsBean> getStateData() {
        return stateData;
    }

    public void setStateData(List<CityChildsBean> stateData) {
        this.stateData = stateData;
    }

    /**
     * One state of the country: its code, its name and the cities under it in cityData.
     */
    public static class CityChildsBean implements Serializable {
        private int stateCode;
        private String stateName;
        private List<CountyChildsBean> cityData;

        public int getStateCode() {
            return stateCode;
        }

        public void setStateCode(int stateCode) {
            this.stateCode = stateCode;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        /**
         * A state whose cities were never set returns null, and one set with no cities returns an
         * empty list, so code walking down the tree must handle both.
         */
        public List<CountyChildsBean> getCityData() {
            return cityData;
        }

        public void setCityData(List<CountyChildsBean> cityData) {
            this.cityData = cityData;
        }

        /**
         * One city of a state, with its areas in areaData.
         */
        public static class CountyChildsBean implements Serializable {
            private int cityCode;
            private String cityName;
            private List<StreetChildsBean> areaData;

            public int getCityCode() {
                return cityCode;
            }

            public void setCityCode(int cityCode) {
                this.cityCode = cityCode;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public List<StreetChildsBean> getAreaData() {
                return areaData;
            }

            public void setAreaData(List<StreetChildsBean> areaData) {
                this.areaData = areaData;
            }

            /**
             * The leaf of the tree: an area with only a code and a name, and no list below it.
             */
            public static class StreetChildsBean implements Serializable {
                private int areaCode;
                private String areaName;

                public int getAreaCode() {
                    return areaCode;
                }

                public void setAreaCode(int areaCode) {
                    this.areaCode = areaCode;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }
            }
        }
    }
}
