/*
 * Serves a caller-supplied list of fragments as pager pages, so each position maps directly to the
 * same index in that list.
 */
package com.rentera.frame.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fgms;

    public BaseFragmentPageAdapter(FragmentManager fm, List<Fragment> fgms) {
        super(fm);
        // The list reference is kept as given, so later edits to it change what the adapter
        // reports once it is refreshed.
        this.fgms = fgms;
    }

    @Override
    public int getCount() {
        return fgms.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fgms.get(position);
    }


    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
