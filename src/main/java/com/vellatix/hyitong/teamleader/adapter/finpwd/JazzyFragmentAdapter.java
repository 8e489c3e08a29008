/*
 * Supplies a list of fragments to a ViewPager. When it is built with a MyJazzyViewPager, it also
 * registers each fragment it instantiates with that pager under the fragment's position, so the
 * pager can later reach the fragment's view while scrolling. A null list makes the adapter behave
 * as empty.
 */
package com.vellatix.hyitong.teamleader.adapter.finpwd;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class JazzyFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private MyJazzyViewPager viewPager;

    public JazzyFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public JazzyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, MyJazzyViewPager viewPager) {
        super(fm);
        this.fragments = fragments;
        this.viewPager = viewPager;
    }

    public JazzyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
    @Override
    public Fragment getItem(int position) {
        if (null != fragments)
            return fragments.get(position);
        else
            return null;
    }

    @Override
    public int getCount() {
        if (fragments != null)
            return fragments.size();
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass either reuses a fragment the FragmentManager already holds for this
        // position or creates one through getItem. Either way the result is registered here, so
        // restored fragments are known to the pager too.
        final Object obj = super.instantiateItem(container, position);
        if (viewPager != null) {
            viewPager.putFragment((Fragment) obj,position);
        }
        return obj;
    }
}
