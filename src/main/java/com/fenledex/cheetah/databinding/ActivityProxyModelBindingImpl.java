/*
 * Finds the proxy mode screen's views with mapBindings, passes them to ActivityProxyModelBinding,
 * and keeps one dirty-flag word under the instance lock. The flag is set to 1 at construction and
 * by invalidateAll, each time followed by a rebind request. executeBindings only clears it, since
 * no values are bound to the views.
 */
package com.fenledex.cheetah.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class ActivityProxyModelBindingImpl extends ActivityProxyModelBinding  {

    /**
     * Each of the 11 entries sends the view with that id to a slot from 1 to 11; slot 0 is the
     * root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296639, 1);
        sViewsWithIds.put(2131296550, 2);
        sViewsWithIds.put(2131296960, 3);
        sViewsWithIds.put(2131296648, 4);
        sViewsWithIds.put(2131296609, 5);
        sViewsWithIds.put(2131296921, 6);
        sViewsWithIds.put(2131296551, 7);
        sViewsWithIds.put(2131296615, 8);
        sViewsWithIds.put(2131296931, 9);
        sViewsWithIds.put(2131296553, 10);
        sViewsWithIds.put(2131296548, 11);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ActivityProxyModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 slots are the root's slot 0 plus the 11 table slots, enough for index 11, the
        // highest read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sViewsWithIds));
    }
    /**
     * For example, imgAppSet, the first view parameter, is read from slot 11, the last table
     * entry, while imgBack comes from slot 2.
     */
    private ActivityProxyModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must agree with the layout's view types, and the order must match the parent's
        // parameters. Slot 1 (layoutTitle), slot 4 (lineDivider) and slot 3 (tvTitle) are passed to
        // the parent but not kept there.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[10]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[8]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Keys the binding to the root view, so it can later be looked up from the root.
        root.setTag(R.id.dataBinding, this);
        // The field initializer set an all-ones value just after the super call; this replaces it
        // with 1, so a rebind stays pending until executeBindings clears it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
