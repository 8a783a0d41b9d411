/*
 * Tracks a single dirty bit. Construction maps the root, clears its tag and calls invalidateAll,
 * which sets the bit and asks for a rebind. executeBindings then only clears the bit, because
 * there is nothing to bind.
 */
package com.fenledex.cheetah.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the check-in screen: only the root, with no variables.
 */
public class ActivityCheckInBindingImpl extends ActivityCheckInBinding {

    public static final SparseIntArray sViewsWithIds = null;
    public final ViewGroup mboundView0;

    public ActivityCheckInBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for one slot with no include or id tables, so bindings[0] is the
        // root view group.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private ActivityCheckInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag, so any non-zero value means a rebind is pending.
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
        // Accepts any variable id without storing it.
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
