package com.fenledex.cheetah.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Supplies the order list fragments, one per order status, to MyOrderActivity's ViewPager; the
 * list is held as given, so changes to it show through this adapter.
 */
public class PagerAdapterOrder extends FragmentPagerAdapter {
    public List<Fragment> fragmentList;

    public PagerAdapterOrder(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        this.fragmentList = list;
    }

    /**
     * A null list counts as empty, so the pager shows no pages rather than failing.
     */
    public int getCount() {
        List<Fragment> list = this.fragmentList;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * With a null list this returns null; otherwise an out-of-range index throws from the list.
     */
    public Fragment getItem(int i) {
        List<Fragment> list = this.fragmentList;
        if (list != null) {
            return list.get(i);
        }
        return null;
    }
}
