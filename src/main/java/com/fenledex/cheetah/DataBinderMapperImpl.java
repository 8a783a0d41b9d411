/*
 * Chooses the binding class for an inflated layout. getDataBinder compares the layout id against
 * nine layout resources in turn and builds the matching Impl from the given component and root
 * view. Any other id falls through to null.
 */
package com.fenledex.cheetah;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenledex.cheetah.databinding.ActivityAboutBindingImpl;
import com.fenledex.cheetah.databinding.ActivityAgreementBindingImpl;
import com.fenledex.cheetah.databinding.ActivityBuyListBindingImpl;
import com.fenledex.cheetah.databinding.ActivityChangeGroupBindingImpl;
import com.fenledex.cheetah.databinding.ActivityCheckInBindingImpl;
import com.fenledex.cheetah.databinding.ActivityGuideBindingImpl;
import com.fenledex.cheetah.databinding.ActivityMainBindingImpl;
import com.fenledex.cheetah.databinding.ActivityProxyModelBindingImpl;
import com.fenledex.cheetah.databinding.ActivityUserInfoBindingImpl;

/**
 * Maps each data-bound layout to the binding class generated for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Plain if/else comparisons, so adding a data-bound layout means adding one branch here
        // with its Impl class. An id that is missing from the chain silently gets no binding.
        if (layoutId == R.layout.activity_about) {
            return new ActivityAboutBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_agreement) {
            return new ActivityAgreementBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_buy_list) {
            return new ActivityBuyListBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_change_group) {
            return new ActivityChangeGroupBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_check_in) {
            return new ActivityCheckInBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_guide) {
            return new ActivityGuideBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_main) {
            return new ActivityMainBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_proxy_model) {
            return new ActivityProxyModelBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_user_info) {
            return new ActivityUserInfoBindingImpl(component, view);
        }
        // Null tells the caller that this mapper has no binding for the layout id.
        return null;
    }
}
