/*
 * Holds the user info screen's views as public final fields: five images, thirteen linear layouts
 * and three text views, each assigned once in the constructor. A subclass finds them in the
 * inflated tree and passes them in a fixed order. The class adds no behaviour beyond storing them,
 * so any listeners or text are set by code holding the binding.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ActivityUserInfoBinding extends ViewDataBinding {
    /**
     * The images are typed as plain ImageView, so the layout may use ImageView or any subclass of
     * it at these positions.
     */
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final ImageView imgMessage;
    @NonNull
    public final ImageView imgRedHot;
    @NonNull
    public final ImageView imgRedHot2;
    @NonNull
    public final ImageView imgVipUser;
    /**
     * The linear layouts are stored in parameter order, which is alphabetical by name and differs
     * from the slot order the subclass reads them in.
     */
    @NonNull
    public final LinearLayout layoutAgreement;
    @NonNull
    public final LinearLayout layoutChangeGroup;
    @NonNull
    public final LinearLayout layoutChangePassword;
    @NonNull
    public final LinearLayout layoutFeedback;
    @NonNull
    public final LinearLayout layoutInvitation;
    @NonNull
    public final LinearLayout layoutInvitationReward;
    @NonNull
    public final LinearLayout layoutLanguage;
    @NonNull
    public final LinearLayout layoutMyInfo;
    @NonNull
    public final LinearLayout layoutMyOrder;
    @NonNull
    public final LinearLayout layoutPerfectInfo;
    @NonNull
    public final LinearLayout layoutRecharge;
    @NonNull
    public final LinearLayout layoutSwitchAccount;
    @NonNull
    public final LinearLayout layoutUserInfo;
    /**
     * tvAccount, tvAppName and tvUserGroup are the only text views kept.
     */
    @NonNull
    public final TextView tvAccount;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView tvUserGroup;
    /**
     * The parameter order must match the subclass's argument list exactly. Every argument is
     * stored except layoutTitle, which can only be reached through the root view.
     */
    public ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgBack, ImageView imgMessage, ImageView imgRedHot, ImageView imgRedHot2,
        ImageView imgVipUser, LinearLayout layoutAgreement, LinearLayout layoutChangeGroup,
        LinearLayout layoutChangePassword, LinearLayout layoutFeedback,
        LinearLayout layoutInvitation, LinearLayout layoutInvitationReward,
        LinearLayout layoutLanguage, LinearLayout layoutMyInfo, LinearLayout layoutMyOrder,
        LinearLayout layoutPerfectInfo, LinearLayout layoutRecharge,
        LinearLayout layoutSwitchAccount, RelativeLayout layoutTitle, LinearLayout layoutUserInfo,
        TextView tvAccount, TextView tvAppName, TextView tvUserGroup) {
        // ViewDataBinding is initialised with the component, root and observed field count before
        // any view is assigned; the subclass passes 0 for the count.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBack = imgBack;
        this.imgMessage = imgMessage;
        this.imgRedHot = imgRedHot;
        this.imgRedHot2 = imgRedHot2;
        this.imgVipUser = imgVipUser;
        this.layoutAgreement = layoutAgreement;
        this.layoutChangeGroup = layoutChangeGroup;
        this.layoutChangePassword = layoutChangePassword;
        this.layoutFeedback = layoutFeedback;
        this.layoutInvitation = layoutInvitation;
        this.layoutInvitationReward = layoutInvitationReward;
        this.layoutLanguage = layoutLanguage;
        this.layoutMyInfo = layoutMyInfo;
        this.layoutMyOrder = layoutMyOrder;
        this.layoutPerfectInfo = layoutPerfectInfo;
        this.layoutRecharge = layoutRecharge;
        this.layoutSwitchAccount = layoutSwitchAccount;
        this.layoutUserInfo = layoutUserInfo;
        this.tvAccount = tvAccount;
        this.tvAppName = tvAppName;
        this.tvUserGroup = tvUserGroup;
    }
}
