package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the registration screen. The login screen stays on the back stack.
 */
public final /* synthetic */ class OpenRegisterClickListener implements View.OnClickListener {
    public final /* synthetic */ LoginActivity f$0;

    public /* synthetic */ OpenRegisterClickListener(LoginActivity loginActivity) {
        this.f$0 = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.f$0;
        loginActivity.startActivity(new Intent(loginActivity.context, RegisterActivity.class));
    }
}
