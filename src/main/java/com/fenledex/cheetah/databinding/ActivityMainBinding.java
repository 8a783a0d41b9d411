/*
 * Holds direct references to the views of the main screen, so callers reach the button, images,
 * row layouts, text views and the two custom views as fields instead of searching the view tree.
 * The abstract class stores only what it is given: a subclass locates the views in the inflated
 * layout and passes them to the constructor in a fixed parameter order. Each field is assigned
 * once there and never changes afterwards. The non-null markings expect the subclass to supply a
 * real view for every field.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.fenledex.cheetah.customerview.TipTextView;
import com.fenledex.cheetah.customerview.WaveView;

@SuppressWarnings("unchecked")
public abstract class ActivityMainBinding extends ViewDataBinding {
    /**
     * Every view field is public and final, so any code holding the binding can read it, but none
     * can be replaced after construction.
     */
    @NonNull
    public final Button btnRecharge;
    @NonNull
    public final AppCompatImageView imgMenu;
    @NonNull
    public final AppCompatImageView imgPower;
    @NonNull
    public final AppCompatImageView imgRedHot;
    @NonNull
    public final AppCompatImageView imgSign;
    @NonNull
    public final AppCompatImageView imgVipMark;
    @NonNull
    public final LinearLayout layoutConnect;
    @NonNull
    public final LinearLayout layoutContact;
    @NonNull
    public final LinearLayout layoutLineSelect;
    @NonNull
    public final LinearLayout layoutProxyModel;
    @NonNull
    public final LinearLayout layoutShare;
    @NonNull
    public final LinearLayout layoutVip;
    @NonNull
    public final TextView tvConnectStatus;
    @NonNull
    public final TextView tvContact;
    @NonNull
    public final TextView tvCurrentLine;
    @NonNull
    public final TextView tvGroupName;
    @NonNull
    public final TextView tvOverTime;
    @NonNull
    public final TextView tvProxyModel;
    /**
     * tvTip and waveView use the app's own view classes, so the layout must declare these exact
     * types for the subclass's casts to succeed.
     */
    @NonNull
    public final TipTextView tvTip;
    @NonNull
    public final WaveView waveView;
    /**
     * The argument order must match the order the subclass passes its views in. layoutTitle,
     * textView3 and tvTitle are accepted but not kept as fields, so those views can only be reached
     * through the root view.
     */
    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnRecharge, AppCompatImageView imgMenu, AppCompatImageView imgPower,
        AppCompatImageView imgRedHot, AppCompatImageView imgSign, AppCompatImageView imgVipMark,
        LinearLayout layoutConnect, LinearLayout layoutContact, LinearLayout layoutLineSelect,
        LinearLayout layoutProxyModel, LinearLayout layoutShare, RelativeLayout layoutTitle,
        LinearLayout layoutVip, TextView textView3, TextView tvConnectStatus, TextView tvContact,
        TextView tvCurrentLine, TextView tvGroupName, TextView tvOverTime, TextView tvProxyModel,
        TipTextView tvTip, TextView tvTitle, WaveView waveView) {
        // ViewDataBinding receives the component, the root and the count of observed local fields
        // before any view is stored; ActivityMainBindingImpl passes 0 for that count.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRecharge = btnRecharge;
        this.imgMenu = imgMenu;
        this.imgPower = imgPower;
        this.imgRedHot = imgRedHot;
        this.imgSign = imgSign;
        this.imgVipMark = imgVipMark;
        this.layoutConnect = layoutConnect;
        this.layoutContact = layoutContact;
        this.layoutLineSelect = layoutLineSelect;
        this.layoutProxyModel = layoutProxyModel;
        this.layoutShare = layoutShare;
        this.layoutVip = layoutVip;
        this.tvConnectStatus = tvConnectStatus;
        this.tvContact = tvContact;
        this.tvCurrentLine = tvCurrentLine;
        this.tvGroupName = tvGroupName;
        this.tvOverTime = tvOverTime;
        this.tvProxyModel = tvProxyModel;
        this.tvTip = tvTip;
        this.waveView = waveView;
    }
}
