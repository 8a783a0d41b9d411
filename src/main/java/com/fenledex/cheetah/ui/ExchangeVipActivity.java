/*
 * Lets the user redeem a VIP exchange code, either typed in or scanned. The scan link first checks
 * camera permission and requests it with request code 7 when it is missing;
 * onRequestPermissionsResult starts the scanner only when the permission is granted. The scanner
 * runs under request code 5, and its "codedContent" result is written into etExchangeCode. Confirm
 * copies the field into exchangeCode, shows waitDialog and queues ExchangeVipRunnable on
 * application.executorService. handler then opens ExchangeVipSubmitActivity for code 93 and shows
 * toasts for the other codes.
 */
package com.fenledex.cheetah.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.util.AppUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

public class ExchangeVipActivity extends BaseActivity {
    public Dialog waitDialog;
    public ImageView imgBack;
    public TextView tvScan;
    public EditText etExchangeCode;
    public Button btnConfirm;
    /**
     * Copy of the edit text taken on each confirm tap; it is neither trimmed nor checked for
     * emptiness before the task is queued.
     */
    public String exchangeCode;

    /**
     * Main-looper handler, so the activity start and the toasts run on the UI thread;
     * superHandleMessage sees each message first.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (ExchangeVipActivity.this.superHandleMessage(msg)) return;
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
                // Code 93 opens the submit screen but leaves this screen on the back stack, so
                // closing the submit screen returns here.
                case 93:
                    Intent intent = new Intent(context, ExchangeVipSubmitActivity.class);
                    startActivity(intent);
                    break;
                case 94:
                    // Code 94 shows the text from the message bundle, which is an empty toast when
                    // no "msg" was sent.
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    break;
                case 95:
                    Toast.makeText(context, getString(2131820672), Toast.LENGTH_SHORT).show();
                    break;
                case 96:
                    Toast.makeText(context, getString(2131820671), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Builds a ZxingConfig and passes it as the "zxingConfig" extra; request code 5 is what
     * onActivityResult matches to read the scan back.
     */
    public final void startCaptureActivityForResult() {
        Intent intent = new Intent(context, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);
        config.setPlayBeep(true);
        config.setShake(true);
        config.setShowAlbum(true);
        config.setShowFlashLight(true);
        config.setPlayBeep(true);//是否播放提示音
        config.setShake(true);//是否震动
        config.setDecodeBarCode(true);//是否扫描条形码
        config.setReactColor(2131099697);//设置扫描框四个角的颜色
        config.setFrameLineColor(2131099699);//设置扫描框边框颜色
        config.setFullScreenScan(true);//是否全屏扫描
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                // A cancelled scan or null data leaves the typed text unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String codedContent = data.getStringExtra("codedContent");
                        etExchangeCode.setText(codedContent);
                    }
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 7 matches the camera request made by tvScan; grantResults can be empty
            // if the request is interrupted, which is why its length is checked.
            case 7:
                //如果用户同意权限，执行我们的操作
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCaptureActivityForResult();
                } else {
                    //用户不同意，向用户展示该权限作用
                    Toast.makeText(context, getString(2131820884), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492901);

        waitDialog = AppUtil.getLoadingDialog(context);
        imgBack = findViewById(R.id.imgBack);
        tvScan = findViewById(R.id.tvScan);
        etExchangeCode = findViewById(R.id.etExchangeCode);
        btnConfirm = findViewById(R.id.btnConfirm);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asking only when the permission is not yet granted means later taps open the
                // scanner straight away.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //向用户申请授权
                    ActivityCompat.requestPermissions(
                            ExchangeVipActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            7
                    );
                } else {
                    startCaptureActivityForResult();
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exchangeCode = etExchangeCode.getText().toString();
                waitDialog.show();
                application.executorService.execute(new ExchangeVipRunnable(ExchangeVipActivity.this));
            }
        });

    }
}
