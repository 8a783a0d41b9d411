/* Stand-in for androidx.databinding's DataBinderMapper: creates the binding for an inflated layout. */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /**
     * Unlike the library's mapper, only the single-view overload is declared.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
