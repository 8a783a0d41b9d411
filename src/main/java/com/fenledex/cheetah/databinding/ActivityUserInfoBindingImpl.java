/*
 * Locates the user info screen's root plus the 22 views listed in the id table with mapBindings,
 * casts them and hands them to ActivityUserInfoBinding. After that it only manages one dirty-flag
 * word under the instance lock. The flag is set to 1 at construction and by invalidateAll, each
 * time followed by a rebind request. hasPendingBindings reports it, and executeBindings clears it
 * without binding any values.
 */
package com.fenledex.cheetah.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class ActivityUserInfoBindingImpl extends ActivityUserInfoBinding  {

    /**
     * Values run from 1 to 22 with no gaps, so each table entry fills its own slot of the bindings
     * array, and slot 0 stays for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296639, 1);
        sViewsWithIds.put(2131296550, 2);
        sViewsWithIds.put(2131296556, 3);
        sViewsWithIds.put(2131296560, 4);
        sViewsWithIds.put(2131296640, 5);
        sViewsWithIds.put(2131296961, 6);
        sViewsWithIds.put(2131296571, 7);
        sViewsWithIds.put(2131296906, 8);
        sViewsWithIds.put(2131296623, 9);
        sViewsWithIds.put(2131296596, 10);
        sViewsWithIds.put(2131296597, 11);
        sViewsWithIds.put(2131296628, 12);
        sViewsWithIds.put(2131296561, 13);
        sViewsWithIds.put(2131296624, 14);
        sViewsWithIds.put(2131296633, 15);
        sViewsWithIds.put(2131296617, 16);
        sViewsWithIds.put(2131296616, 17);
        sViewsWithIds.put(2131296608, 18);
        sViewsWithIds.put(2131296593, 19);
        sViewsWithIds.put(2131296619, 20);
        sViewsWithIds.put(2131296635, 21);
        sViewsWithIds.put(2131296908, 22);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ActivityUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 23 is slot 0 plus 22 table slots, covering index 22, the highest read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sViewsWithIds));
    }
    private ActivityUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter list: imgBack comes from slot 2, layoutTitle from
        // slot 1 and is dropped by the parent, and tvAppName from the last slot, 22.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[13]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[21]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[22]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's plain tag is cleared, and the binding is then stored under the dataBinding
        // key on the root.
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones initial value set just after the super call with 1, so
        // hasPendingBindings is true until the requested rebind runs executeBindings.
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
