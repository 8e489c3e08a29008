/*
 * Shows a two-page tab pager and an add button that opens NoteActivity. createView inflates the
 * layout and keeps a weak reference to the hosting activity. initView finds the tab strip, pager
 * and image. initListeners builds the titles and child fragments and binds them to the pager
 * through an adapter. initData attaches the click handler last, so addImage must already have been
 * found by then.
 */
package com.vellatix.hyitong.teamleader.fragment.release;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.prodistribution.NoteActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;

import app.adapter.TitledFragmentPagerAdapter;

import app.util2.TabLayoutUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReleaseFragmentParent  extends BaseFragment implements View.OnClickListener {

    private ImageView addImage;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> tabTitles;
    /**
     * Set in createView and dereferenced twice in onClick, so a tap works only while the hosting
     * activity is still alive.
     */
    private WeakReference<FragmentActivity> activityRef;

    /**
     * Cleared before refilling in initListeners, so creating the view again does not add the pages
     * twice; its order must match tabTitles index by index.
     */
    private List<Fragment> fragments = new ArrayList();

    private TitledFragmentPagerAdapter pagerAdapter;


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id==R.id.add_img_custome){
            Intent add_note = new Intent();
            add_note.setClass(activityRef.get(), NoteActivity.class);
            // NoteActivity receives "home" under the "search_type" extra to mark where it was
            // opened from.
            add_note.putExtra("search_type", "home");
            activityRef.get().startActivity(add_note);
        }
    }

    public static ReleaseFragmentParent newInstance() {
        Bundle args = new Bundle();
        ReleaseFragmentParent frament = new ReleaseFragmentParent();
        frament.setArguments(args);
        return frament;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.releasep_arent_frament, null);
        activityRef = new WeakReference<FragmentActivity>(getActivity());
        return view;
    }

    @Override
    protected void initView(View view) {
        tabLayout=view.findViewById(R.id.release_tabLayout);
        viewPager=view.findViewById(R.id.release_viewPager);
        addImage=view.findViewById(R.id.add_img_custome);
        addImage.setImageResource(R.drawable.quoted);
        addImage.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initListeners() {
        tabTitles=new ArrayList<>();
        tabTitles.add(" 图文素材 ");
        tabTitles.add(" 精选模板 ");
        fragments.clear();
        fragments.add(ReleaseFragment.newInstance());
        fragments.add(MallTemplateFragment.newInstance());
        // Uses the child fragment manager because the pages live inside this fragment; titles and
        // fragments pair by position: index 0 is ReleaseFragment and index 1 is
        // MallTemplateFragment.
        pagerAdapter=new TitledFragmentPagerAdapter(getChildFragmentManager(),tabTitles,fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Called after setAdapter so the tabs are built from the adapter's page titles;
        // setupWithViewPager replaces any tabs already present.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();
        // Styling runs last, after setupWithViewPager has created the tabs it changes.
        TabLayoutUtil.setUpTabs(this.tabLayout, this.getActivity(), true, 11);
    }

    @Override
    protected void initData() {
        addImage.setOnClickListener(this);
    }
}
