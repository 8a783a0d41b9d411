/*
 * Payment screen that opens the application's pending third-party pay entry. When the entry's key
 * is "intentUrl", its value is handed to whatever app handles ACTION_VIEW for that URI. Both the
 * hardware back key and the system back action report RESULT_OK to the caller. The back arrow
 * finishes without setting a result.
 */
package com.fenledex.cheetah.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.fenledex.cheetah.R;

import net.xfkefu.sdk.a.XfToast;

public class UrlPayActivity extends BaseActivity {

    public ImageView imgBack;

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed() finishes this activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_url_pay);

        imgBack = findViewById(R.id.img_back);

        // Finishing here sets no result, so the caller sees the default result.
        imgBack.setOnClickListener(v -> finish());

        // Only the "intentUrl" entry opens an external link; any other key leaves this screen blank
        // apart from the back arrow.
        if ("intentUrl".equals(application.thirdPayEntity.key)) {
            try {
                // Uri.parse does not validate the string. A URI no installed app can handle
                // surfaces as ActivityNotFoundException below.
                Uri uri = Uri.parse(application.thirdPayEntity.value);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // The toast names the missing app from the "payName" extra of the launching
                // intent.
                XfToast.show(this, "支付失败：未安装" + getIntent().getStringExtra("payName"));
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets RESULT_OK before the default key handling, which may go on to finish the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }


}
