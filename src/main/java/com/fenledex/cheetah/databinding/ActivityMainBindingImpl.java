/*
 * Finds the main screen's views in an inflated tree, hands them to ActivityMainBinding and tracks
 * whether a rebind is pending. mapBindings fills a 24-slot array using the id table, and the
 * private constructor casts each slot and passes it up in the parent's parameter order. One flag
 * word, guarded by the instance lock, records pending work. Construction and invalidateAll set it
 * to 1 and request a rebind, hasPendingBindings tests it, and executeBindings clears it without
 * writing any view.
 */
package com.fenledex.cheetah.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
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

import com.fenledex.cheetah.customerview.TipTextView;
import com.fenledex.cheetah.customerview.WaveView;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    /**
     * Keys are the ids mapBindings looks for, and values are the slots the matching views land in;
     * the 23 entries fill slots 1 to 23 with no gaps, and slot 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296639, 1);
        sViewsWithIds.put(2131296563, 2);
        sViewsWithIds.put(2131296960, 3);
        sViewsWithIds.put(2131296555, 4);
        sViewsWithIds.put(2131296560, 5);
        sViewsWithIds.put(2131296959, 6);
        sViewsWithIds.put(2131296982, 7);
        sViewsWithIds.put(2131296600, 8);
        sViewsWithIds.put(2131296559, 9);
        sViewsWithIds.put(2131296911, 10);
        sViewsWithIds.put(2131296621, 11);
        sViewsWithIds.put(2131296914, 12);
        sViewsWithIds.put(2131296630, 13);
        sViewsWithIds.put(2131296949, 14);
        sViewsWithIds.put(2131296877, 15);
        sViewsWithIds.put(2131296641, 16);
        sViewsWithIds.put(2131296570, 17);
        sViewsWithIds.put(2131296922, 18);
        sViewsWithIds.put(2131296944, 19);
        sViewsWithIds.put(2131296634, 20);
        sViewsWithIds.put(2131296601, 21);
        sViewsWithIds.put(2131296912, 22);
        sViewsWithIds.put(2131296382, 23);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 24 covers slot 0 plus the 23 table slots and must reach the highest index read
        // below, which is 23.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the table, not the parameter order: btnRecharge, the first view argument,
        // comes from slot 23, and imgMenu comes from slot 4. The 0 means no observable fields are
        // tracked, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (Button) bindings[23]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[17]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[20]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[15]
            , (TextView) bindings[10]
            , (TextView) bindings[22]
            , (TextView) bindings[12]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[14]
            , (TipTextView) bindings[6]
            , (TextView) bindings[3]
            , (WaveView) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Storing the binding under the dataBinding key lets DataBindingUtil.getBinding recover it
        // from the root view.
        root.setTag(R.id.dataBinding, this);
        // The field initializer runs before this body, so its all-ones value is replaced here by
        // 1, and hasPendingBindings reports true until executeBindings runs.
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
