/*
 * Builds the account screen. onCreate binds the layout, wires each row to open another activity or
 * share an invitation, and sets the two red-dot badges. setData fills the account fields and the
 * shareInfo text from application.userEntity and application.configEntity. setData runs at the end
 * of onCreate and again in every onStart, and onResume rechecks the badges, so the screen follows
 * changes made while other activities were in front. The switch-account row first checks whether
 * the user has an email; for a user without one it also checks whether application.ssState is
 * Connected before going to LoginActivity. mHandler turns message codes into short toasts on the
 * main thread.
 */
package com.fenledex.cheetah.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.databinding.ActivityUserInfoBinding;
import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.fenledex.cheetah.entity.UserEntity;
import com.fenledex.cheetah.util.AppUtil;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

public class UserInfoActivity extends BaseActivity {
    public ActivityUserInfoBinding binding;
    /**
     * Share text for the invitation row, built by setData. It stays null until setData has run
     * with both configEntity and userEntity present.
     */
    public String shareInfo;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and can show toasts
     * whichever thread posts to it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // When superHandleMessage returns true the message counts as handled and no toast is
            // shown here.
            if (superHandleMessage(msg))
                return;
            // Read before the switch although only code 55 uses it; a message without a "msg"
            // extra yields an empty string rather than null.
            String content = msg.getData().getString("msg", "");
            // Codes 1, 3, 20, 52, 53 and 54 each show a fixed string resource, 55 shows the text
            // sent with the message, and any other code does nothing.
            switch (msg.what) {
                case 1:
                    Toast.makeText(context,
                            getString(2131820871),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context,
                            getString(2131820675),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    Toast.makeText(context,
                            getString(2131820676),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 52:
                    Toast.makeText(context,
                            getString(2131820671),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 53:
                    Toast.makeText(context,
                            getString(2131820672),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 54:
                    Toast.makeText(context,
                            getString(2131820882),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 55:
                    Toast.makeText(context,
                            content,
                            Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any use of binding, since every listener below and setData dereference
        // it.
        binding = DataBindingUtil.setContentView(activity,
                2131492924);
        String versionName = AppUtil.getVersionName(context);
        // Joins the app name and version with one space, e.g. name "App" and version "1.2" give
        // "App 1.2".
        binding.tvAppName.setText(getString(R.string.app_name) + " " + versionName);
        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageListActivity.class);
                startActivity(intent);
            }
        });
        // Both the user-info header and the my-info row open MyInfoActivity.
        binding.layoutUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyInfoActivity.class);
                startActivity(intent);
            }
        });
        binding.layoutMyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyInfoActivity.class);
                startActivity(intent);
            }
        });
        binding.layoutChangeGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChangeGroupActivity.class);
                startActivity(intent);
            }
        });
        binding.layoutChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChangePasswordActivity.class);
                startActivity(intent);
            }
        });
        binding.layoutPerfectInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PerfectInfoActivity.class);
                startActivity(intent);
            }
        });
        binding.layoutInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while either entity is missing; setData runs the same check before
                // it builds shareInfo.
                if (application.configEntity == null ||
                        application.userEntity == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                intent.putExtra(Intent.EXTRA_SUBJECT, application.configEntity.appName);
                intent.putExtra(Intent.EXTRA_TEXT, shareInfo);
                // The flag goes on the inner send intent, which createChooser wraps; the chooser
                // title is this activity's title.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, getTitle()));
            }
        });
        binding.layoutInvitationReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InvitationRewardActivity.class);
                startActivity(intent);
            }
        });
        binding.layoutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        binding.layoutAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AgreementActivity.class);
                startActivity(intent);
            }
        });
        binding.layoutLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LanguageActivity.class);
                startActivity(intent);
            }
        });
        binding.layoutMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyOrderActivity.class);
                startActivity(intent);
            }
        });
        binding.layoutRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BuyListActivity.class);
                startActivity(intent);
            }
        });
        binding.layoutSwitchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserEntity userEntity = application.userEntity;
                // No user, or a null or empty email, takes the guest path through the dialogs; a
                // user with an email goes straight to SwitchAccountActivity.
                if (userEntity == null || TextUtils.isEmpty(userEntity.email)) {
                    /**游客状态**/
                    DialogOkCancel.Builder dialogOkCancel = new DialogOkCancel.Builder(context);
                    dialogOkCancel.title = getString(2131820979);
                    dialogOkCancel.content = getString(2131820899);
                    dialogOkCancel.positiveButtonText = getString(2131820898);
                    // The positive choice sends the guest to PerfectInfoActivity instead of
                    // switching accounts.
                    dialogOkCancel.positiveButtonClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, PerfectInfoActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    };
                    dialogOkCancel.negativeButtonText = getString(2131820980);
                    // The negative choice goes on towards login; the first dialog is dismissed
                    // before a second one may be shown.
                    dialogOkCancel.negativeButtonClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // While the service state is Connected, switching needs a second
                            // confirmation; in any other state the login screen opens at once.
                            if (application.ssState == BaseService.State.Connected) {
                                /**当前连接状态**/
                                DialogOkCancel.Builder dialogOkCancel = new DialogOkCancel.Builder(context);
                                dialogOkCancel.title = getString(2131820979);
                                dialogOkCancel.content = getString(2131820981);
                                dialogOkCancel.positiveButtonText = getString(2131820877);
                                dialogOkCancel.positiveButtonClickListener = new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                };
                                dialogOkCancel.negativeButtonText = getString(2131821012);
                                // Calls Core.stopService before opening LoginActivity with
                                // argument 2, the same call used when no connection is active.
                                dialogOkCancel.negativeButtonClickListener = new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        Core.stopService();
                                                        startActivity(LoginActivity.getIntent(activity, 2, null));
                                                    }
                                                };
                                dialogOkCancel.cancelAble = false;
                                dialogOkCancel.create().show();
                            } else {
                                startActivity(LoginActivity.getIntent(activity, 2, null));
                            }
                        }
                    };
                    // All fields, cancelAble included, are set on the builder before create() and
                    // show() are called.
                    dialogOkCancel.cancelAble = false;
                    dialogOkCancel.create().show();
                } else {
                    startActivity(new Intent(context, SwitchAccountActivity.class));
                }
            }
        });
        // imgRedHot shows while isAllReadMessage is false, and imgRedHot2 shows while isPerfect is
        // false; onResume repeats both checks.
        if (application.isAllReadMessage())
            binding.imgRedHot.setVisibility(View.GONE);
        else
            binding.imgRedHot.setVisibility(View.VISIBLE);
        if (application.isPerfect()) {
            binding.imgRedHot2.setVisibility(View.GONE);
        } else {
            binding.imgRedHot2.setVisibility(View.VISIBLE);
        }
        // Fills the fields here, and onStart calls setData again, so on first launch it runs
        // twice.
        setData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks both badges on every resume, so coming back from another activity shows the
        // current results of isAllReadMessage and isPerfect.
        if (application.isAllReadMessage())
            binding.imgRedHot.setVisibility(View.GONE);
        else
            binding.imgRedHot.setVisibility(View.VISIBLE);
        if (application.isPerfect()) {
            binding.imgRedHot2.setVisibility(View.GONE);
        } else {
            binding.imgRedHot2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the account fields and shareInfo each time the activity becomes visible, e.g.
        // on return from SwitchAccountActivity or LoginActivity.
        setData();
    }

    /**
     * Reads application.userEntity and application.configEntity afresh on every call and
     * overwrites the views and shareInfo from them.
     */
    public final void setData() {
        UserEntity userEntity = application.userEntity;
        if (userEntity != null) {
            binding.tvUserGroup.setText(userEntity.groupName);
            // The account line prefers the email and falls back to userName when the email is null
            // or empty.
            if (!TextUtils.isEmpty(application.userEntity.email)) {
                binding.tvAccount.setText(application.userEntity.email);
            } else {
                binding.tvAccount.setText(application.userEntity.userName);
            }
            // Only groups with an ID above 2 show the VIP badge and the change-group row. Every
            // other group hides both.
            if (application.userEntity.groupID > 2) {
                binding.imgVipUser.setVisibility(View.VISIBLE);
                binding.layoutChangeGroup.setVisibility(View.VISIBLE);
            } else {
                binding.imgVipUser.setVisibility(View.GONE);
                binding.layoutChangeGroup.setVisibility(View.GONE);
            }
            // An account with an email gets the change-password row; one without gets the
            // perfect-info row instead, the same email test the switch-account listener uses.
            if (!TextUtils.isEmpty(application.userEntity.email)) {
                binding.layoutChangePassword.setVisibility(View.VISIBLE);
                binding.layoutPerfectInfo.setVisibility(View.GONE);
            } else {
                binding.layoutChangePassword.setVisibility(View.GONE);
                binding.layoutPerfectInfo.setVisibility(View.VISIBLE);
            }
            // This only hides the reward row. No branch in setData makes it visible again, so once
            // a positive userSxid is seen it stays hidden for this activity instance.
            if (application.userEntity.userSxid > 0) {
                binding.layoutInvitationReward.setVisibility(View.GONE);
            }
        } else {
            // With no user, the account text is cleared and the perfect-info row is shown; the
            // invitation-reward row keeps whatever visibility it had before.
            binding.layoutChangeGroup.setVisibility(View.GONE);
            binding.layoutChangePassword.setVisibility(View.GONE);
            binding.layoutPerfectInfo.setVisibility(View.VISIBLE);
            binding.tvUserGroup.setText("");
            binding.imgVipUser.setVisibility(View.GONE);
            binding.tvAccount.setText("");
        }
        /** 填充分享文字 */
        if (application.configEntity == null
                || application.userEntity == null) {
            // Returns with shareInfo untouched, so it keeps the last text built or stays null.
            return;
        }
        // Starts from the config's share text. If the user has an invitation code, the code is
        // wrapped in two resource strings and added. promoteUrl is followed by invitationCode, or
        // by nothing when there is no code.
        shareInfo = application.configEntity.shareContent;
        // shareInfo was just reassigned rather than appended to, so calling setData from both
        // onCreate and onStart never repeats the text.
        if (!TextUtils.isEmpty(application.userEntity.invitationCode)) {
            shareInfo += getString(2131820715)
                    + application.userEntity.invitationCode
                    + getString(2131820987);
        }
        // Worked example: shareContent "S", invitationCode "AB" and promoteUrl "U" give "S" +
        // first string + "AB" + second string + "U" + "AB". With a null code the result is "S" +
        // "U". With an empty code the result is also "S" + "U", because the empty code is skipped
        // by the check above and appends nothing here.
        shareInfo += application.configEntity.promoteUrl
                + (application.userEntity.invitationCode != null ? application.userEntity.invitationCode : "");
    }
}
