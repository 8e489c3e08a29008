package com.vellatix.hyitong.teamleader.view.viewpagerhelper;

import android.support.v4.view.ViewPager;
public class BannerViewPager extends ViewPager {
}
