/*
 * Shows the account details held in application.userEntity and links to the mail-change and
 * purchase screens. setData copies the entity's fields into the text views and chooses the button
 * label and icon visibility. It runs in onCreate and again in every onStart, so returning from
 * ChangeMailActivity or BuyListActivity shows any change made to the shared entity. When
 * userEntity is null, nothing is filled and the layout's default contents stay.
 */
package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenledex.cheetah.R;

public class MyInfoActivity extends BaseActivity {

    public ImageView imgBack;
    public ImageView imgVipUser;
    public ImageView imgGroupArrow;
    public ImageView imgMailArrow;
    public Button btnPay;

    public TextView tvUserName;
    public TextView tvUserID;
    public TextView tvGroupName;
    public TextView tvMail;
    public TextView tvConnectCount;
    public TextView tvEndTime;
    public LinearLayout layoutMail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        imgBack = findViewById(R.id.imgBack);
        imgVipUser = findViewById(R.id.imgVipUser);
        imgGroupArrow = findViewById(R.id.imgGroupArrow);
        imgMailArrow = findViewById(R.id.imgMailArrow);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserID = findViewById(R.id.tvUserID);
        tvGroupName = findViewById(R.id.tvGroupName);
        tvMail = findViewById(R.id.tvMail);
        tvConnectCount = findViewById(R.id.tvConnectCount);
        tvEndTime = findViewById(R.id.tvEndTime);
        LinearLayout layoutGroup = findViewById(R.id.layoutGroup);
        layoutMail = findViewById(R.id.layoutMail);
        btnPay = findViewById(R.id.btnPay);


        imgBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        layoutMail.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The mail row opens ChangeMailActivity only when an entity exists and its email
                // is non-empty; otherwise a tap does nothing. This is the same test that shows
                // imgMailArrow in setData.
                if(application.userEntity == null
                        || TextUtils.isEmpty(application.userEntity.email)) {
                    return;
                }
                Intent intent = new Intent(activity, ChangeMailActivity.class);
                startActivity(intent);
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Opens BuyListActivity whichever label setData gave the button.
                Intent intent = new Intent(activity, BuyListActivity.class);
                startActivity(intent);
            }
        });
        setData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also follows onCreate on first launch, so setData runs twice then; the later run
        // refreshes the fields after a return from another screen.
        setData();
    }

    public void setData(){
        if(application.userEntity != null) {
            tvUserName.setText(application.userEntity.userName);
            // String.valueOf turns these fields into text, because an int passed straight to
            // setText would be looked up as a string resource id instead.
            tvUserID.setText(String.valueOf(application.userEntity.userID));
            tvGroupName.setText(application.userEntity.groupName);
            tvMail.setText(application.userEntity.email);
            tvConnectCount.setText(String.valueOf(application.userEntity.connectCount));
            tvEndTime.setText(application.userEntity.userOverTime);
            // With a groupID above 2, such as 3, the button reads to_pay and the VIP icon and
            // group arrow show. With 2 or less, it reads to_add_channel and both are hidden.
            if(application.userEntity.groupID > 2){
                btnPay.setText(R.string.to_pay);
                imgVipUser.setVisibility(View.VISIBLE);
                imgGroupArrow.setVisibility(View.VISIBLE);
            }else{
                btnPay.setText(R.string.to_add_channel);
                imgVipUser.setVisibility(View.GONE);
                imgGroupArrow.setVisibility(View.GONE);
            }
            // The mail arrow is visible exactly when the mail row's click listener will act.
            if(!TextUtils.isEmpty(application.userEntity.email)) {
                imgMailArrow.setVisibility(View.VISIBLE);
            }else{
                imgMailArrow.setVisibility(View.GONE);
            }
        }
    }
}
