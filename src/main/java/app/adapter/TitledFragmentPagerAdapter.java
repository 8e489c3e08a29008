/*
 * Backs a ViewPager with fragment and title lists that can be swapped later. instantiateItem
 * records each page's fragment tag and shows the fragment, while destroyItem only hides it.
 * replaceFragments removes every recorded fragment before installing the new list and refreshing.
 */
package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private List<String> titles;
    private List<Fragment> fragments;
    private List<String> createdTags = new ArrayList<String>();

    public TitledFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);

        this.fragmentManager = fm;
        this.titles = titles;
        this.fragments = fragments;

        fm.beginTransaction().commitAllowingStateLoss();
    }

    public void updateData(List<String> titles, List<Fragment> fragments) {
        this.titles = titles;
        replaceFragments(fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((Fragment) object).getView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The tag is recorded before the superclass call so replaceFragments can later find this
        // fragment under the same tag the superclass gives it.
        createdTags.add(makeFragmentTag(container.getId(), getItemId(position)));

        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commit();

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Hiding rather than detaching keeps the fragment in the manager, so instantiateItem finds
        // it by tag and only has to show it again.
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    // same tag format FragmentPagerAdapter uses for the fragments it adds
    private static String makeFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public void replaceFragments(List<Fragment> fragments) {

        if (createdTags != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < createdTags.size(); i++) {
                transaction.remove(
                        fragmentManager.findFragmentByTag(createdTags.get(i)));
            }
            transaction.commit();
            // Runs the removals at once, so the refresh below cannot find the old fragments by tag
            // and reuse them instead of calling getItem on the new list.
            fragmentManager.executePendingTransactions();

            createdTags.clear();
        }

        this.fragments = fragments;
        this.notifyDataSetChanged();
    }
}
