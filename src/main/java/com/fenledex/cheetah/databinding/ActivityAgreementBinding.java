/*
 * Base binding for the agreement layout. It holds the back image, title bar, title text and web
 * view passed in by its constructor, and each is final once set. The component, root view and
 * local field count go straight to ViewDataBinding.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAgreementBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgReturn;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final WebView webAgreement;

    public ActivityAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgReturn, RelativeLayout titleBar, TextView txtTitle, WebView webAgreement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgReturn = imgReturn;
        this.titleBar = titleBar;
        this.txtTitle = txtTitle;
        this.webAgreement = webAgreement;
    }
}
