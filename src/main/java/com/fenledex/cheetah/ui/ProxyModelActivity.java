package com.fenledex.cheetah.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.databinding.ActivityProxyModelBinding;
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig;

/**
 * Proxy mode screen: global (every route through the proxy, ACL jiandan-all) or smart (rule based,
 * ACL jiandan-ss or jiandan-ss-china, picked by the main screen from the line's area). The choice
 * is kept in ProxyConfig.Instance.globalMode and saved as "proxy_mode" (1 global, 0 smart); a
 * changed mode returns RESULT_OK so the main screen reconnects under it.
 */
public class ProxyModelActivity extends BaseActivity {
    public ActivityProxyModelBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_proxy_model);

        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.layoutGlobal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode(true);
            }
        });
        binding.layoutIntelligent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode(false);
            }
        });

        // needTurn only switches the description texts; the mode logic is the same either way.
        if (ProxyConfig.needTurn) {
            binding.tvGlobalDesc.setText(R.string.global_model_desc_turn);
            binding.tvIntelligentDesc.setText(R.string.intelligent_model_desc_turn);
        } else {
            binding.tvGlobalDesc.setText(R.string.global_model_desc);
            binding.tvIntelligentDesc.setText(R.string.intelligent_model_desc);
        }
        // The check marks show the mode held in ProxyConfig on entry; "proxy_mode" is not read
        // here.
        showMode(ProxyConfig.Instance.globalMode);
    }

    public void showMode(boolean globalMode) {
        // INVISIBLE rather than GONE keeps both rows laid out the same whichever one is checked.
        binding.imgGlobal.setVisibility(globalMode ? View.VISIBLE : View.INVISIBLE);
        binding.imgIntelligent.setVisibility(globalMode ? View.INVISIBLE : View.VISIBLE);
    }

    public void selectMode(boolean globalMode) {
        // Picking the mode already in use closes the screen without a result, so the main screen
        // keeps its connection.
        if (ProxyConfig.Instance.globalMode != globalMode) {
            ProxyConfig.Instance.globalMode = globalMode;
            application.sharedPreferencesHelper.put("proxy_mode", globalMode ? 1 : 0);
            showMode(globalMode);
            // setResult must come before finish() for the main screen to receive RESULT_OK.
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
