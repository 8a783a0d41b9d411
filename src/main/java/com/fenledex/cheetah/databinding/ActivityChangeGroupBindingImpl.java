/*
 * Binds an eleven-slot layout whose ConstraintLayout root holds a title bar, a back image, a
 * container, six text views and a button, with no variables, so a binding pass only clears the
 * dirty flag. sViewsWithIds maps ten view ids to slots 1 to 10, mapBindings fills those slots, and
 * the private constructor casts each slot to its view type.
 */
package com.fenledex.cheetah.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.fenledex.cheetah.R;

public class ActivityChangeGroupBindingImpl extends ActivityChangeGroupBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.img_return, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
        sViewsWithIds.put(R.id.node_port, 4);
        // Slots 5 to 10 are keyed by raw id values, and each must match a view id in the layout
        // for its slot to be filled.
        sViewsWithIds.put(2131296924, 5);
        sViewsWithIds.put(2131296919, 6);
        sViewsWithIds.put(2131296923, 7);
        sViewsWithIds.put(2131296918, 8);
        sViewsWithIds.put(2131296909, 9);
        sViewsWithIds.put(2131296366, 10);
    }
    public final ConstraintLayout mboundView0;

    public ActivityChangeGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 11 is one root slot plus the ten registered ids, and it must grow with
        // sViewsWithIds or a slot index falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    /**
     * Parameter order does not follow slot order, for example the button is slot 10 and the
     * change-times text slot 9; each cast must match its slot.
     */
    private ActivityChangeGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[4]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, so the first pass is requested only after every view reference
        // and the root tag are set.
        invalidateAll();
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
        // Arguments are ignored, and true is returned for any id.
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
