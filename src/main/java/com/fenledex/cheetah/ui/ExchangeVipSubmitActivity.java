/*
 * Shows the details of a pending VIP exchange and submits it. onCreate fills the text views from
 * application.exchangeVipEntity; when that field is null the views keep their layout text. Confirm
 * shows waitDialog and queues ExchangeVipSubmitRunnable on application.executorService. handler
 * turns reply codes into toasts and finishes the screen on code 97.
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
import android.widget.TextView;
import android.widget.Toast;


import com.fenledex.cheetah.R;
import com.fenledex.cheetah.entity.ExchangeVipEntity;
import com.fenledex.cheetah.util.AppUtil;

public class ExchangeVipSubmitActivity extends BaseActivity {
    public Dialog waitDialog;
    public ImageView imgBack;
    public TextView tvExchangeCode;
    public TextView tvGroupName;
    public TextView tvPrice;
    public TextView tvTimes;
    public TextView tvOverTime;
    public Button btnConfirm;

    /**
     * Main-looper handler; superHandleMessage gets each message first, and only unconsumed codes
     * reach the switch.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (ExchangeVipSubmitActivity.this.superHandleMessage(msg)) return;
            Bundle bundle = msg.getData();
            String text = bundle.getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, getString(2131820871), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, getString(2131820675), Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    Toast.makeText(context, getString(2131820676), Toast.LENGTH_SHORT).show();
                    break;
                case 97:
                    // The success toast is a resource string with a fixed suffix appended;
                    // finishing then returns to ExchangeVipActivity when this screen was opened
                    // from its code 93.
                    Toast.makeText(context, getString(2131820782) + "成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 98:
                    // Code 98 shows the server-supplied text from the bundle.
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    break;
                case 99:
                    Toast.makeText(context, getString(2131820672), Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    Toast.makeText(context, getString(2131820671), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492902);

        waitDialog = AppUtil.getLoadingDialog(context);
        imgBack = findViewById(R.id.imgBack);
        tvExchangeCode = findViewById(R.id.tvExchangeCode);
        tvGroupName = findViewById(R.id.tvGroupName);
        tvPrice = findViewById(R.id.tvPrice);
        tvTimes = findViewById(R.id.tvTimes);
        tvOverTime = findViewById(R.id.tvOverTime);
        btnConfirm = findViewById(R.id.btnConfirm);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitDialog.show();
                // The submit task works from the application-held exchange state.
                application.executorService.execute(new ExchangeVipSubmitRunnable(ExchangeVipSubmitActivity.this));
            }
        });
        // Read once in onCreate, so later changes to application.exchangeVipEntity do not show
        // until the screen is created again.
        ExchangeVipEntity exchangeVipEntity = application.exchangeVipEntity;
        if (exchangeVipEntity != null) {
            tvExchangeCode.setText(exchangeVipEntity.exchangeCode);
            tvGroupName.setText(application.exchangeVipEntity.groupName);
            tvPrice.setText(application.exchangeVipEntity.price);
            tvTimes.setText(application.exchangeVipEntity.times);
            tvOverTime.setText(application.exchangeVipEntity.overTime);
        }
    }
}
