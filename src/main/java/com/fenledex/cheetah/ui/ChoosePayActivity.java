/*
 * Lets the user pick a payment method for a purchase, start the payment and then check the order
 * status. onCreate shows the BuyEntity passed in the intent and lists
 * application.payTypeEntityList with the first entry preselected. The pay button disables itself,
 * shows waitDialog and queues ChoosePayRequestRunnable on application.executorService. handler
 * runs on the main thread and turns message codes into toasts, relogin or a payment launch; code
 * 105 starts the payment in one of four ways chosen by application.thirdPayEntity.key. Screens
 * that return after a payment attempt, and code 119, open a dialog whose buttons queue
 * ChoosePayStatusRunnable to check the order status.
 */
package com.fenledex.cheetah.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allpayx.sdk.AllPayEngine;
import com.fenledex.cheetah.R;
import com.fenledex.cheetah.adapter.PayTypeListAdapter;
import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.fenledex.cheetah.entity.BuyEntity;
import com.fenledex.cheetah.entity.PayTypeEntity;
import com.fenledex.cheetah.util.AppUtil;

import net.xfkefu.sdk.a.XfToast;

public class ChoosePayActivity extends BaseActivity {
    public Dialog waitDialog;
    public ImageView imgBack;
    public RecyclerView recyclerView;
    public TextView tvPrice;
    public TextView tvDesc;
    public Button btnPay;
    public PayTypeListAdapter payTypeListAdapter;
    /**
     * Selected payment type, set to the first list entry in onCreate; case 105 reads its payName
     * for the launched screen's extra and for the toast shown when no app can open the link.
     */
    public PayTypeEntity payTypeEntity;
    /**
     * Purchase read from the "buyEntity" intent extra; it stays null when the extra is absent.
     */
    public BuyEntity buyEntity;

    /**
     * Bound to the main looper so that toasts, dialogs and activity starts run on the UI thread
     * even when messages are sent from executor threads.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // When superHandleMessage reports the message as handled, this method returns early,
            // so btnPay is not re-enabled by that message.
            if (ChoosePayActivity.this.superHandleMessage(msg)) return;
            Bundle bundle = msg.getData();
            // Server text used by codes 106 and 118; it defaults to an empty string when the
            // bundle has no "msg" key.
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
                case 105:
                    // Dispatch on how the third-party payment has to be started
                    if ("SDK".equals(application.thirdPayEntity.key)) {
                        // For "SDK", thirdPayEntity.value is passed directly to AllPayEngine.pay
                        // together with this activity.
                        AllPayEngine.pay(ChoosePayActivity.this, application.thirdPayEntity.value, true);
                    } else if ("makeUrl".equals(application.thirdPayEntity.key)) {
                        // Request code 9 lets an OK result from the QR code screen open the
                        // status-check dialog in onActivityResult.
                        Intent intent = new Intent(context, GeneratePayQRCodeActivity.class);
                        intent.putExtra("payName", payTypeEntity.payName);
                        startActivityForResult(intent, 9);
                    } else if ("intentUrl".equals(application.thirdPayEntity.key)) {
                        // Request code 8 takes the same path as 9 in onActivityResult.
                        Intent intent = new Intent(context, UrlPayActivity.class);
                        intent.putExtra("payName", payTypeEntity.payName);
                        startActivityForResult(intent, 8);
                    } else if ("openUrl".equals(application.thirdPayEntity.key)) {
                        try {
                            // For "openUrl", value is parsed as a URI and opened with ACTION_VIEW
                            // by whichever installed app handles it.
                            Uri uri = Uri.parse(application.thirdPayEntity.value);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            // onActivityResult is called directly with request 11, so the
                            // status-check dialog appears right after the external app is launched
                            // rather than when the user comes back.
                            onActivityResult(11, Activity.RESULT_OK, null);
                        } catch (ActivityNotFoundException e) {
                            XfToast.show(context, "\u652f\u4ed8\u5931\u8d25\uff1a\u672a\u5b89\u88c5" + payTypeEntity.payName);
                        }
                    }
                    break;
                case 106:
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    break;
                case 107:
                    Toast.makeText(context, getString(2131820672), Toast.LENGTH_SHORT).show();
                    break;
                case 108:
                    Toast.makeText(context, getString(2131820671), Toast.LENGTH_SHORT).show();
                    break;
                // Codes 117 and 118 both broadcast the relogin action and close this screen; 118
                // first shows the server text.
                case 117:
                    Intent intentRelogin = new Intent();
                    intentRelogin.setAction("com.flybird.alcedo.action.relogin");
                    sendBroadcast(intentRelogin);
                    finish();
                    break;
                case 118:
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    Intent reloginIntent = new Intent();
                    reloginIntent.setAction("com.flybird.alcedo.action.relogin");
                    sendBroadcast(reloginIntent);
                    finish();
                    break;
                case 119:
                    Toast.makeText(context, getString(2131820671), Toast.LENGTH_SHORT).show();
                    // Only the positive button checks the order status again.
                    DialogOkCancel.Builder dialogBuilder = new DialogOkCancel.Builder(context);
                    dialogBuilder.setTitle(2131820979);
                    dialogBuilder.setContent(2131820895);
                    dialogBuilder.setPositiveButton(2131820620, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            waitDialog.show();
                            application.executorService.execute(new ChoosePayStatusRunnable(ChoosePayActivity.this));
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder.setNegativeButton(2131820619, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder.cancelAble = false;
                    dialogBuilder.create().show();
                    break;
            }

            // Runs for every message that superHandleMessage does not consume, including codes
            // with no case, so each such reply makes btnPay tappable again.
            btnPay.setClickable(true);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8:
            case 9:
            case 11:
                if (Activity.RESULT_OK == resultCode) {
                    DialogOkCancel.Builder dialogBuilder = new DialogOkCancel.Builder(context);
                    dialogBuilder.setTitle(2131820979);
                    dialogBuilder.setContent(2131820895);
                    // After a payment attempt, the positive and negative buttons run the identical
                    // order status check, and the outcome is posted to handler.
                    dialogBuilder.setPositiveButton(2131820620, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            waitDialog.show();

                            // The status request is blocking work, so it runs off the UI thread.
                            application.executorService.execute(new ChoosePayStatusRunnable(ChoosePayActivity.this));
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder.setNegativeButton(2131820619, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            waitDialog.show();

                            application.executorService.execute(new ChoosePayStatusRunnable(ChoosePayActivity.this));
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder.cancelAble = false;
                    dialogBuilder.create().show();
                }
                break;
            case 100:
                // Request 100 is handled only with result code 200 and non-null data, so RESULT_OK
                // (-1) or a null intent does nothing here.
                if (200 == resultCode && data != null) {
                    Bundle extras = data.getExtras();
                    // If extras hold no "pay_result", payResult is null and only the log line
                    // shows it.
                    String payResult = extras.getString("pay_result");
                    Log.i("ChoosePayActivity", "pay_result=" + payResult);

                    DialogOkCancel.Builder dialogBuilder = new DialogOkCancel.Builder(context);
                    dialogBuilder.setTitle(2131820979);
                    dialogBuilder.setContent(2131820895);
                    dialogBuilder.setPositiveButton(2131820620, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            waitDialog.show();

                            application.executorService.execute(new ChoosePayStatusRunnable(ChoosePayActivity.this));
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder.setNegativeButton(2131820619, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            waitDialog.show();

                            application.executorService.execute(new ChoosePayStatusRunnable(ChoosePayActivity.this));
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuilder.cancelAble = false;
                    dialogBuilder.create().show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492900);

        // waitDialog is created before the listeners below are set, because both the pay button
        // and the dialog buttons call show() on it.
        waitDialog = AppUtil.getLoadingDialog(context);
        imgBack = findViewById(R.id.imgBack);
        recyclerView = findViewById(R.id.recyclerView);
        tvPrice = findViewById(R.id.tvPrice);
        tvDesc = findViewById(R.id.tvDesc);
        btnPay = findViewById(R.id.btnPay);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // The adapter gets this activity together with the same application list that supplies the
        // default payTypeEntity below.
        payTypeListAdapter = new PayTypeListAdapter(this, application.payTypeEntityList);
        recyclerView.setAdapter(payTypeListAdapter);

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabling btnPay stops repeat taps from queuing duplicate pay requests until
                // handler processes an unconsumed message and re-enables it.
                btnPay.setClickable(false);

                waitDialog.show();
                application.executorService.execute(new ChoosePayRequestRunnable(ChoosePayActivity.this));
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is missing, buyEntity stays null and tvPrice and tvDesc keep the text
            // from the layout.
            buyEntity = (BuyEntity) intent.getSerializableExtra("buyEntity");
            if (buyEntity != null) {
                // The price is shown with a yuan sign in front. For example, a price of 30 displays
                // as "¥30".
                tvPrice.setText("¥" + AppUtil.doubleTrans(buyEntity.price));
                tvDesc.setText(buyEntity.describe);
            }
        }

        //默认第一个
        if (application.payTypeEntityList != null && application.payTypeEntityList.size() > 0) {
            // With a null or empty list, payTypeEntity is left null here.
            payTypeEntity = application.payTypeEntityList.get(0);
        }

    }
}
