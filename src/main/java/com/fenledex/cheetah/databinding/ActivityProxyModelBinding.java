/*
 * Holds the proxy mode screen's views as public final fields, so callers reach them without
 * searching the view tree. A subclass locates the views and passes them to the constructor in a
 * fixed order, and the class stores them once and keeps no other state.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ActivityProxyModelBinding extends ViewDataBinding {
    /**
     * imgAppSet is the first view parameter, even though the subclass reads it from the last table
     * slot, 11.
     */
    @NonNull
    public final AppCompatImageView imgAppSet;
    @NonNull
    public final AppCompatImageView imgBack;
    @NonNull
    public final AppCompatImageView imgGlobal;
    @NonNull
    public final AppCompatImageView imgIntelligent;
    @NonNull
    public final LinearLayout layoutGlobal;
    @NonNull
    public final LinearLayout layoutIntelligent;
    @NonNull
    public final TextView tvGlobalDesc;
    @NonNull
    public final TextView tvIntelligentDesc;
    /**
     * The argument order must match what the subclass passes. layoutTitle, lineDivider and tvTitle are
     * received but not stored.
     */
    public ActivityProxyModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView imgAppSet, AppCompatImageView imgBack, AppCompatImageView imgGlobal,
        AppCompatImageView imgIntelligent, LinearLayout layoutGlobal, LinearLayout layoutIntelligent,
        RelativeLayout layoutTitle, LinearLayout lineDivider, TextView tvGlobalDesc,
        TextView tvIntelligentDesc, TextView tvTitle) {
        // The base class gets the component, root and observed field count first;
        // ActivityProxyModelBindingImpl passes 0 for that count.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgAppSet = imgAppSet;
        this.imgBack = imgBack;
        this.imgGlobal = imgGlobal;
        this.imgIntelligent = imgIntelligent;
        this.layoutGlobal = layoutGlobal;
        this.layoutIntelligent = layoutIntelligent;
        this.tvGlobalDesc = tvGlobalDesc;
        this.tvIntelligentDesc = tvIntelligentDesc;
    }
}
