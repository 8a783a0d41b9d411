/*
 * Abstract binding for a screen with a confirm button, back image, a nodePort container, title bar
 * and six text views for change times, end times and group names before and after. Its constructor
 * forwards only the component, root and field count.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityChangeGroupBinding extends ViewDataBinding {

  public ActivityChangeGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, ImageView imgReturn, LinearLayout nodePort, RelativeLayout titleBar,
      TextView tvChangeTimes, TextView tvEndTimeAfter, TextView tvEndTimeBefore,
      TextView tvGroupNameAfter, TextView tvGroupNameBefore, TextView txtTitle) {
    super( _bindingComponent, _root, _localFieldCount);
  }
}
