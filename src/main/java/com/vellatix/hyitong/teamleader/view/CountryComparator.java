package com.vellatix.hyitong.teamleader.view;

import com.vellatix.hyitong.teamleader.model.CountryModel;

import java.util.Comparator;

/**
 * Orders countries by the upper-case pinyin of their names (CityOrder).
 */
public class CountryComparator implements Comparator<CountryModel> {

    @Override
    public int compare(CountryModel left, CountryModel right) {
        return left.CityOrder.compareTo(right.CityOrder);
    }
}
