/*
 * Click handler on the login screen that opens the registration screen with an explicit intent
 * built from the activity's context.
 */
package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.view.View;

public final class OpenRegisterClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public OpenRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.context, RegisterActivity.class));
    }
}
