package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * None of the ten views passed in is stored, so callers reach them only through the root view.
 */
public abstract class ActivityChangeGroupBinding extends ViewDataBinding {

  public ActivityChangeGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSure, ImageView imgReturn, LinearLayout nodePort, RelativeLayout titleBar,
      TextView txtCurrentGroupName, TextView txtCurrentNodeDesc, TextView txtCurrentNodeName,
      TextView txtNewGroupName, TextView txtNewNodeDesc, TextView txtTitle) {
    super( _bindingComponent, _root, _localFieldCount);
  }
}
