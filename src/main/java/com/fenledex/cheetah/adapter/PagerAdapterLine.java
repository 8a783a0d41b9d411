/*
 * Supplies a view pager with fragments taken from the list given at construction, so page count
 * and page order follow that list.
 */
package com.fenledex.cheetah.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PagerAdapterLine extends FragmentPagerAdapter {
    public List<Fragment> fragmentList;

    public PagerAdapterLine(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        super(fragmentManager);
        this.fragmentList = fragmentList;
    }

    /**
     * A null list counts as zero pages, so the pager shows nothing.
     */
    public int getCount() {
        if (this.fragmentList != null) {
            return this.fragmentList.size();
        }
        return 0;
    }

    public Fragment getItem(int position) {
        if (this.fragmentList != null) {
            return this.fragmentList.get(position);
        }
        return null;
    }
}
