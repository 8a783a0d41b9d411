/*
 * Base binding for the check-in layout. It exposes no views and hands its constructor arguments
 * straight to ViewDataBinding.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityCheckInBinding extends ViewDataBinding {

    public ActivityCheckInBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
