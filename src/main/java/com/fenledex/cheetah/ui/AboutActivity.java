/*
 * Shows the static about screen by inflating its layout and nothing more.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;

public class AboutActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492892);


    }
}
