/*
 * Pages a fixed list of fragments by index and reports zero pages when the list is null. The pager
 * only asks getItem for positions below that count, so getItem does no checks of its own.
 */
package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int positon) {
        return fragments.get(positon);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }


}
