/*
 * Stand-in for the zxinglibrary camera scanner: with no camera it answers at once, returning the
 * text of its starting intent's "scan_text" extra under "codedContent" (RESULT_OK), or
 * RESULT_CANCELED when no text was given.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class CaptureActivity extends Activity {
    public static final String EXTRA_SCAN_TEXT = "scan_text";
    public static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        if (TextUtils.isEmpty(text)) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(CODED_CONTENT, text);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
