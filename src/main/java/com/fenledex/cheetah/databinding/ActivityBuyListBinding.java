/*
 * Abstract binding for a layout with a back image, title bar, record list and swipe-refresh
 * container. Its constructor forwards the binding component, root view and local field count to
 * ViewDataBinding.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ActivityBuyListBinding extends ViewDataBinding {

  public ActivityBuyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, RelativeLayout titleBar, RecyclerView tradeRecord,
      SwipeRefreshLayout txtRefresh) {
    super( _bindingComponent, _root, _localFieldCount);
  }
}
