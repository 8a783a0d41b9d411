/*
 * Binds a guide layout under a ConstraintLayout root with an image, hint texts, three buttons, a
 * progress bar and two more text views, none tied to variables, so a binding pass only resets the
 * dirty flag. mapBindings fills ten slots, with the root in slot 0 and the nine registered ids in
 * slots 1 to 9, and the private constructor casts each slot for the superclass.
 */
package com.fenledex.cheetah.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.fenledex.cheetah.R;

public class ActivityGuideBindingImpl extends ActivityGuideBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_guide, 1);
        sViewsWithIds.put(R.id.tv_hint_title, 2);
        sViewsWithIds.put(R.id.tv_hint_content, 3);
        sViewsWithIds.put(R.id.btn_refresh, 4);
        sViewsWithIds.put(R.id.btn_download_link, 5);
        sViewsWithIds.put(R.id.btn_kefu, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(2131296875, 8);
        sViewsWithIds.put(R.id.tv_website, 9);
    }
    public final ConstraintLayout mboundView0;

    public ActivityGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ActivityGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the buttons in the order btnDownloadLink, btnKefu, btnRefresh,
        // which are slots 5, 6 and 4, so the casts follow parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (Button) bindings[6]
            , (Button) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (ProgressBar) bindings[7]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[9]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll is called after the root tag is set; it marks the single dirty bit and
        // requests the first pass.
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
            // The flag stays nonzero until executeBindings clears it, and the lock keeps reads and
            // writes of mDirtyFlags consistent across threads.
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
