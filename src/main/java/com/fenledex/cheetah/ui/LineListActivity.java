/*
 * Loads lines in the background and builds a tabbed pager with one page per tag that at least one
 * line uses. onCreate shows the wait dialog and submits LineListLoadTask to the application's
 * executor. The main-thread handler receives the result codes. On code 12 it reads the
 * application's tag and line lists, keeps only the tags that are used, creates a LineListFragment
 * for each, and installs PagerAdapterLine and a CommonNavigator tab strip. fragmentList is the
 * state they share: the handler fills it, and TagNavigatorAdapter reads it for the tab count and
 * titles, so tab i always matches page i.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.adapter.PagerAdapterLine;
import com.fenledex.cheetah.entity.LineEntity;
import com.fenledex.cheetah.entity.TagEntity;
import com.fenledex.cheetah.util.AppUtil;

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

public class LineListActivity extends BaseActivity implements LineListFragment.OnFragmentInteractionListener {
    public Dialog waitDialog;

    public PagerAdapterLine pagerAdapterLine;
    /**
     * Cleared before each rebuild in case 12, so a repeated load replaces the pages instead of
     * appending to them.
     */
    public final List<Fragment> fragmentList = new ArrayList<>();

    public ImageView imgBack;
    public ViewPager viewPagerLine;
    public MagicIndicator magicIndicatorLine;

    public CommonNavigator commonNavigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_list);

        waitDialog = AppUtil.getLoadingDialog(context);

        imgBack = findViewById(R.id.imgBack);
        viewPagerLine = findViewById(R.id.viewPagerLine);
        magicIndicatorLine = findViewById(R.id.magicIndicatorLine);

        imgBack.setOnClickListener(new BackClickListener(this));

        // The dialog is shown before the task is submitted, so it is already visible if the result
        // comes back quickly.
        waitDialog.show();
        application.executorService.execute(new LineListLoadTask(this));
    }

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            // The shared handling in superHandleMessage runs first. Returning true means this
            // switch is skipped.
            if (LineListActivity.this.superHandleMessage(message)) {
                return;
            }

            Bundle data = message.getData();
            String msg = data.getString("msg", "");
            switch (message.what) {
                case 1:
                    Toast.makeText(context, getString(2131820871), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    Toast.makeText(context, getString(2131820675), Toast.LENGTH_SHORT).show();
                    break;

                case 20:
                    Toast.makeText(context, getString(2131820676), Toast.LENGTH_SHORT).show();
                    break;

                // Builds the tabs. It returns early and leaves the pager and tab strip unset if
                // there are no tags or no tag is used by any line.
                case 12:
                    application.getTagEntityList();
                    if (application.getTagEntityList().size() == 0) {
                        return;
                    }

                    //根据线路tags将单条线路的tag去除放入list
                    String lineTagStr;
                    List<TagEntity> tagCheckEntityList = new ArrayList<>();
                    for (TagEntity tagEntity : application.getTagEntityList()) {
                        // Both sides are wrapped in commas so that only whole ids match. For tag
                        // 1, line tags "11,21" become ",11,21," and do not contain ",1,", while
                        // "3,1" becomes ",3,1," and does.
                        lineTagStr = "," + tagEntity.id + ",";
                        application.getLineEntityList();
                        for (LineEntity lineEntity : application.getLineEntityList()) {
                            if (("," + lineEntity.tags + ",").contains(lineTagStr)) {
                                tagCheckEntityList.add(tagEntity);
                                // Stops at the first line that carries the tag, so each tag is
                                // added at most once. The kept tags stay in the order of the
                                // application's tag list.
                                break;
                            }
                        }
                    }
                    if (tagCheckEntityList.size() == 0) {
                        return;
                    }

                    //获取屏幕整宽
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;

                    //除tab数得到每个tab宽度
                    int avgWidth = AppUtil.dip2px(context, screenWidth) / (tagCheckEntityList.size());

                    fragmentList.clear();
                    for (TagEntity tagEntity : tagCheckEntityList) {
                        // The tag name goes in under "title", which getTitleView reads back for
                        // the tab text. The whole tag goes in under "tag_info" for the page
                        // itself.
                        Fragment lineListFragment = new LineListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", tagEntity.name);
                        bundle.putSerializable("tag_info", tagEntity);
                        lineListFragment.setArguments(bundle);
                        fragmentList.add(lineListFragment);
                        //测量标签文字宽度
                        int textSize = (int) getResources().getDimension(R.dimen.textSizeMain);
                        Paint paint = new Paint();
                        paint.setTextSize((int) (textSize * context.getResources().getDisplayMetrics().scaledDensity + 0.5f));
                        paint.measureText(tagEntity.name);
                        AppUtil.dip2px(context, 50.0f);
                    }

                    // A new adapter is made on each rebuild, built from the refreshed
                    // fragmentList.
                    pagerAdapterLine = new PagerAdapterLine(getSupportFragmentManager(), fragmentList);
                    viewPagerLine.setAdapter(pagerAdapterLine);

                    magicIndicatorLine.setBackgroundColor(Color.WHITE);
                    commonNavigator = new CommonNavigator(context);
                    // With adjust mode on, the tabs share the width of the strip by
                    // getTitleWeight. Every tab returns 1 there, so the widths are equal.
                    commonNavigator.setAdjustMode(true);
                    commonNavigator.setAdapter(new TagNavigatorAdapter(LineListActivity.this));
                    magicIndicatorLine.setNavigator(commonNavigator);
                    // Page swipes and selections then move the tab indicator; taps on a tab go the
                    // other way through TagTitleClickListener.
                    ViewPagerHelper.bind(magicIndicatorLine, viewPagerLine);
                    break;

                case 13:
                    // Code 13 shows the sender's own message text; codes 14 and 15 show fixed
                    // strings.
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    break;

                case 14:
                    Toast.makeText(context, getString(2131820672), Toast.LENGTH_SHORT).show();
                    break;

                case 15:
                    Toast.makeText(context, getString(2131820671), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Turns a tap on tab index into the pager page with the same index. This works because both
     * are built from fragmentList in the same order.
     */
    public static class TagTitleClickListener implements View.OnClickListener {
        public final TagNavigatorAdapter adapter;
        public final int index;

        public TagTitleClickListener(TagNavigatorAdapter adapter, int index) {
            this.adapter = adapter;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            adapter.activity.viewPagerLine.setCurrentItem(index);
        }
    }

    public static class BackClickListener implements View.OnClickListener {
        public final LineListActivity activity;

        public BackClickListener(LineListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    public static class TagNavigatorAdapter extends CommonNavigatorAdapter {
        public final LineListActivity activity;

        public TagNavigatorAdapter(LineListActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // The field is final and initialised at declaration, so in practice this returns the
            // list size, which is 0 before the first rebuild.
            return activity.fragmentList == null ? 0 : activity.fragmentList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {

            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
            // getArguments is set on every fragment in case 12, so the title is always present for
            // each index.
            colorTransitionPagerTitleView.setText(activity.fragmentList.get(index).getArguments().getString("title"));
            // The dimension is in pixels and setTextSize(float) takes sp, so it divides by
            // scaledDensity and rounds half up. For example, 42px at a scaledDensity of 3.0 gives
            // 14.0 + 0.5, which truncates to 14 sp.
            int textSize = (int) (activity.getResources().getDimensionPixelSize(R.dimen.textSizeMain) / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
            colorTransitionPagerTitleView.setTextSize(textSize);
            colorTransitionPagerTitleView.setPadding(0, 0, 0, 0);
            colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
            colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorMain));
            colorTransitionPagerTitleView.setOnClickListener(new LineListActivity.TagTitleClickListener(this, index));

            return colorTransitionPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // The indicator line uses the same main colour as the selected title.
            indicator.setColors(ContextCompat.getColor(context, R.color.colorMain));
            return indicator;
        }

        @Override
        public float getTitleWeight(Context context, int index) {
            return 1;
        }
    }
}
