package com.fenledex.cheetah.ui;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.fenledex.cheetah.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Builds the tab titles and the underline indicator from the activity's fragment list.
 */
public class LineListActivity$3 extends CommonNavigatorAdapter {
    public final LineListActivity activity;

    public LineListActivity$3(LineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count follows fragmentList, so tabs and pages stay in step once the list is filled.
        return activity.fragmentList == null ? 0 : activity.fragmentList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {

        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        // getArguments must carry a "title" string; every fragment built in the handler sets it.
        colorTransitionPagerTitleView.setText(activity.fragmentList.get(index).getArguments().getString("title"));
        // Converts the pixel size back to sp for setTextSize; for example 42 px at a scaled
        // density of 3.0 gives 14 sp.
        int textSize = (int) (activity.getResources().getDimensionPixelSize(R.dimen.textSizeMain) / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        colorTransitionPagerTitleView.setTextSize(textSize);
        colorTransitionPagerTitleView.setPadding(0, 0, 0, 0);
        colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
        colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorMain));
        colorTransitionPagerTitleView.setOnClickListener(new LineListActivity$3$1(this, index));

        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(ContextCompat.getColor(context, R.color.colorMain));
        return indicator;
    }

    @Override
    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
