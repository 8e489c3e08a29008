package com.example.kj_frameforandroid.ui;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragments the screens have put into their containers (KJActivity.replaceFragment), kept
 * until cleared.
 */
public class FragmentCache {

    private static final FragmentCache instance = new FragmentCache();
    private final List<Fragment> fragments = new ArrayList<>();

    public static FragmentCache getInstance() {
        return instance;
    }

    public void add(Fragment fragment) {
        fragments.add(fragment);
    }

    public void clear() {
        fragments.clear();
    }
}
