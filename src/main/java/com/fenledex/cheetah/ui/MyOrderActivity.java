/*
 * Hosts two OrderListFragment pages in a ViewPager beneath a tab strip. onCreate builds each page
 * with a "title" and a "status" argument (0 and 1) and hands the pages to PagerAdapterLine. It
 * then builds a CommonNavigator whose tabs read those same titles back from each fragment's
 * arguments. ViewPagerHelper.bind couples the strip to the pager so swipes move the indicator,
 * while tab clicks move the pager. Implementing OnFragmentInteractionListener is required because
 * OrderListFragment.onAttach throws for any host that doesn't.
 */
package com.fenledex.cheetah.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.adapter.PagerAdapterLine;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyOrderActivity extends BaseActivity implements OrderListFragment.OnFragmentInteractionListener{

    public ImageView imgBack;

    public ViewPager viewPagerOrder;
    public MagicIndicator magicIndicatorOrder;

    /**
     * Both the pager adapter and the navigator adapter read this one list, so a fragment's
     * position is both its page index and its tab index.
     */
    public final List<Fragment> fragmentList = new ArrayList<>();

    public PagerAdapterLine pagerAdapterOrder;
    public CommonNavigator commonNavigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        imgBack = findViewById(R.id.imgBack);
        viewPagerOrder = findViewById(R.id.viewPagerOrder);
        magicIndicatorOrder = findViewById(R.id.magicIndicatorOrder);
        imgBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Cleared first so the list holds exactly the two pages added below, in this order.
        fragmentList.clear();
        String title1 = getString(R.string.order_status_new);
        Fragment fragment1 = new OrderListFragment();
        Bundle bundle1 = new Bundle();
        // The "title" key must match what getTitleView reads back, and "status" is read by
        // OrderListFragment.onCreate.
        bundle1.putString("title", title1);
        bundle1.putInt("status", 0);
        fragment1.setArguments(bundle1);
        fragmentList.add(fragment1);

        String title2 = getString(R.string.order_status_pay);
        Fragment fragment2 = new OrderListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("title", title2);
        bundle2.putInt("status", 1);
        fragment2.setArguments(bundle2);
        fragmentList.add(fragment2);
        pagerAdapterOrder = new PagerAdapterLine(getSupportFragmentManager(), fragmentList);
        viewPagerOrder.setAdapter(pagerAdapterOrder);

        magicIndicatorOrder.setBackgroundColor(Color.WHITE);
        commonNavigator = new CommonNavigator(context);
        // With adjust mode on and every weight at 1.0, the two tabs split the strip's width evenly
        // instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter(){
            @Override
            public int getCount() {
                return fragmentList == null ? 0 : fragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // getArguments is non-null here because both fragments received a bundle above.
                titleView.setText(fragmentList.get(index).getArguments().getString("title"));
                int titleSize = getResources().getDimensionPixelSize(R.dimen.x24);
                // Converts the pixel dimension to scaled-pixel units, rounding to nearest. For
                // example, 48 px at a scaledDensity of 2.0 gives 48/2 + 0.5 = 24.5, which
                // truncates to 24.
                titleView.setTextSize((int)(titleSize/context.getResources().getDisplayMetrics().scaledDensity+0.5f));
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.theme_color));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tab captures its own index, so a click jumps the pager to the
                        // matching page.
                        viewPagerOrder.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(context, R.color.theme_color));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        magicIndicatorOrder.setNavigator(commonNavigator);
        // Without this binding, swiping the pager would not move the indicator or the selected tab
        // colour.
        ViewPagerHelper.bind(magicIndicatorOrder, viewPagerOrder);
    }
}
