package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

/**
 * Shows lines grouped into one tab per tag, loaded from the server when the screen opens.
 */
public class LineListActivity extends BaseActivity implements LineListFragment.OnFragmentInteractionListener {
    public Dialog waitDialog;

    public PagerAdapterLine pagerAdapterLine;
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

        imgBack.setOnClickListener(new LineListActivity$2(this));

        // The dialog is shown before the request starts; the handler cases below do not hide it.
        waitDialog.show();
        application.executorService.execute(new LineListLoadTask(this));
    }

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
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

                case 12:
                    application.getTagEntityList();
                    // With no tags there is nothing to show, and the pager is left without an
                    // adapter.
                    if (application.getTagEntityList().size() == 0) {
                        return;
                    }

                    //根据线路tags将单条线路的tag去除放入list
                    String lineTagStr;
                    List<TagEntity> tagCheckEntityList = new ArrayList<>();
                    for (TagEntity tagEntity : application.getTagEntityList()) {
                        // Commas are added around both ids and the line's tag list so id 1 does
                        // not match inside 12; for example ",1," is not found in ",12,3,".
                        lineTagStr = "," + tagEntity.id + ",";
                        application.getLineEntityList();
                        for (LineEntity lineEntity : application.getLineEntityList()) {
                            if (("," + lineEntity.tags + ",").contains(lineTagStr)) {
                                tagCheckEntityList.add(tagEntity);
                                // One matching line is enough; the break keeps each tag from being
                                // added twice.
                                break;
                            }
                        }
                    }
                    // Tags that no line uses are dropped, and if none remain the pager is not set
                    // up.
                    if (tagCheckEntityList.size() == 0) {
                        return;
                    }

                    //获取屏幕整宽
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;

                    //除tab数得到每个tab宽度
                    int avgWidth = AppUtil.dip2px(context, screenWidth) / (tagCheckEntityList.size());

                    // Cleared first so a repeated reply does not append a second set of tabs.
                    fragmentList.clear();
                    for (TagEntity tagEntity : tagCheckEntityList) {
                        Fragment lineListFragment = new LineListFragment();
                        Bundle bundle = new Bundle();
                        // The "title" argument is read back by the navigator adapter to label each
                        // tab.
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

                    pagerAdapterLine = new PagerAdapterLine(getSupportFragmentManager(), fragmentList);
                    viewPagerLine.setAdapter(pagerAdapterLine);

                    magicIndicatorLine.setBackgroundColor(Color.WHITE);
                    commonNavigator = new CommonNavigator(context);
                    // Adjust mode spreads the tabs evenly across the width, matching the equal
                    // weight from getTitleWeight.
                    commonNavigator.setAdjustMode(true);
                    commonNavigator.setAdapter(new LineListActivity$3(LineListActivity.this));
                    magicIndicatorLine.setNavigator(commonNavigator);
                    // Binding keeps the indicator and pager in step when the user swipes or taps a
                    // tab.
                    ViewPagerHelper.bind(magicIndicatorLine, viewPagerLine);
                    break;

                case 13:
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
}
