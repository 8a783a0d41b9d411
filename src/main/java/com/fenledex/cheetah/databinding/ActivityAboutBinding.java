/*
 * Base binding for the about layout. It keeps the one view it exposes, tvAbout, and passes the
 * rest to ViewDataBinding.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAboutBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvAbout;

    public ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvAbout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAbout = tvAbout;
    }
}
