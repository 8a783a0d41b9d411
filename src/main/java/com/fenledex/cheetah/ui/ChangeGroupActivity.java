/*
 * Shows the user's current group beside the group they would move to, then submits the change when
 * asked. onCreate hides the info panel, shows the loading dialog and queues
 * ChangeGroupInfoRunnable on the application's executor. The main-looper handler turns message
 * codes into toasts and calls setData on either success code. setData fills the panel from
 * application.changeGroupEntity, not from the message. The confirm listener shows the dialog again
 * and queues ChangeGroupSubmitRunnable, handing both runnables this activity.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.fenledex.cheetah.R;
import com.fenledex.cheetah.entity.ChangeGroupEntity;
import com.fenledex.cheetah.util.AppUtil;

public class ChangeGroupActivity extends BaseActivity {
    /**
     * Loading dialog created once in onCreate and shown again before each background request, both
     * on open and on confirm.
     */
    public Dialog waitDialog;

    public ImageView imgBack;
    public TextView tvGroupNameBefore;
    public TextView tvEndTimeBefore;
    public TextView tvGroupNameAfter;
    public TextView tvEndTimeAfter;
    public TextView tvChangeTimes;
    public Button btnConfirm;
    public LinearLayout layoutInfo;

    /**
     * 成功获取查询信息
     */
    private static final int ACTION_GET_CHANGE_GROUP_INFO_SUCCESS = 0x48;
    /**
     * 查询信息失败
     */
    private static final int ACTION_GET_CHANGE_GROUP_INFO_FAILURE = 0x49;
    /**
     * 请求错误
     */
    private static final int ACTION_GET_CHANGE_GROUP_INFO_ERROR = 0x4a;
    /**
     * 成功
     */
    private static final int ACTION_CHANGE_GROUP_SUCCESS = 0x4c;
    /**
     * 失败
     */
    private static final int ACTION_CHANGE_GROUP_FAILURE = 0x4d;
    /**
     * 请求错误
     */
    private static final int ACTION_CHANGE_GROUP_ERROR = 0x4e;

    /**
     * Bound to the main looper, so its toasts and view updates run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ChangeGroupActivity act = ChangeGroupActivity.this;
            // Each message goes to superHandleMessage first; when that returns true, this switch
            // is skipped entirely.
            if (act.superHandleMessage(msg)) {
                return;
            }
            Bundle data = msg.getData();
            // Because a default is passed, getString returns that default instead of null when the
            // bundle has no "msg" entry, so the toasts never get null text.
            String responseString = data.getString("msg", "");
            switch (msg.what) {
                // Codes 1, 3 and 20 each show a fixed string resource and change nothing else; the
                // other screens' handlers repeat these three cases.
                case 1:
                    Toast.makeText(act.context, act.getString(2131820871), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(act.context, act.getString(2131820675), Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    Toast.makeText(act.context, act.getString(2131820676), Toast.LENGTH_SHORT).show();
                    break;
                // Code 0x48 (72): the info load succeeded, so the panel is filled from the
                // application's entity.
                case ACTION_GET_CHANGE_GROUP_INFO_SUCCESS:
                    act.setData();
                    break;
                // Failure codes show the text carried in the bundle, while the error codes show
                // one fixed resource string.
                case ACTION_GET_CHANGE_GROUP_INFO_FAILURE:
                    Toast.makeText(act.context, responseString, Toast.LENGTH_SHORT).show();
                    break;
                case ACTION_GET_CHANGE_GROUP_INFO_ERROR:
                    Toast.makeText(act.context, act.getString(2131820672), Toast.LENGTH_SHORT).show();
                    break;
                // Codes 75 (0x4b) and 79 (0x4f) have no named constant here; each shows the same
                // fixed resource string.
                case 75:
                    Toast.makeText(act.context, act.getString(2131820671), Toast.LENGTH_SHORT).show();
                    break;
                // After a successful change the panel is refreshed first, from whatever
                // application.changeGroupEntity holds at that moment, and then the bundle text is
                // shown.
                case ACTION_CHANGE_GROUP_SUCCESS:
                    act.setData();
                    Toast.makeText(act.context, responseString, Toast.LENGTH_SHORT).show();
                    break;
                case ACTION_CHANGE_GROUP_FAILURE:
                    Toast.makeText(act.context, responseString, Toast.LENGTH_SHORT).show();
                    break;
                case ACTION_CHANGE_GROUP_ERROR:
                    Toast.makeText(act.context, act.getString(2131820672), Toast.LENGTH_SHORT).show();
                    break;
                case 79:
                    Toast.makeText(act.context, act.getString(2131820671), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_group);

        waitDialog = AppUtil.getLoadingDialog(context);

        imgBack = findViewById(R.id.img_back);
        btnConfirm = findViewById(R.id.btn_confirm);
        tvGroupNameBefore = findViewById(R.id.tv_group_name_before);
        tvEndTimeBefore = findViewById(R.id.tv_end_time_before);
        tvGroupNameAfter = findViewById(R.id.tv_group_name_after);
        tvEndTimeAfter = findViewById(R.id.tv_end_time_after);
        tvChangeTimes = findViewById(R.id.tv_change_times);
        layoutInfo = findViewById(R.id.layout_info);

        imgBack.setOnClickListener(new BackClickListener(this));
        btnConfirm.setOnClickListener(new ConfirmClickListener(this));

        // The panel stays hidden until setData finds a non-null entity, so empty fields are not
        // shown while loading or after a failed load.
        layoutInfo.setVisibility(View.GONE);
        waitDialog.show();

        // Load the current and target group info in the background
        application.executorService.execute(new ChangeGroupInfoRunnable(this));
    }

    /**
     * Copies application.changeGroupEntity into the views. A null entity changes nothing and
     * leaves the panel hidden. A null before or after group skips only that name and end-time
     * pair, which keeps its previous text.
     */
    public void setData() {
        ChangeGroupEntity changeGroupEntity = application.changeGroupEntity;
        if (changeGroupEntity != null) {
            ChangeGroupEntity.GroupInfo beforeGroupInfo = changeGroupEntity.groupInfoBefore;
            if (beforeGroupInfo != null) {
                tvGroupNameBefore.setText(beforeGroupInfo.groupName);
                tvEndTimeBefore.setText(application.changeGroupEntity.groupInfoBefore.endTime);
            }
            ChangeGroupEntity.GroupInfo afterGroupInfo = application.changeGroupEntity.groupInfoAfter;
            if (afterGroupInfo != null) {
                tvGroupNameAfter.setText(afterGroupInfo.groupName);
                tvEndTimeAfter.setText(application.changeGroupEntity.groupInfoAfter.endTime);
            }
            // The count line is prefix, space, number, space, suffix, with both words taken from
            // string resources; with changeTimes 2 it reads "<prefix> 2 <suffix>".
            tvChangeTimes.setText(getString(2131821006) + " " + String.valueOf(application.changeGroupEntity.changeTimes) + " " + getString(2131821005));
            layoutInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back button: finishes the change group screen.
     */
    public static class BackClickListener implements View.OnClickListener {
        public final ChangeGroupActivity activity;

        public BackClickListener(ChangeGroupActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.finish();
        }
    }

    /**
     * Confirm button: shows the loading dialog and queues ChangeGroupSubmitRunnable on the shared
     * executor. It reads no input, so what is submitted depends on that runnable and the activity
     * it receives.
     */
    public static class ConfirmClickListener implements View.OnClickListener {
        public final ChangeGroupActivity activity;

        public ConfirmClickListener(ChangeGroupActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.waitDialog.show();
            // Each click queues its own submit task.
            this.activity.application.executorService.execute(new ChangeGroupSubmitRunnable(this.activity));
        }
    }
}
