/*
 * Fetches the app configuration for GuideActivity and sends one result Message to its handler per
 * run. If no server domain is set, it first calls getAvailableServerDomain and continues only when
 * that returns what 2. It then posts the version name to the other_config endpoint. On code 1 it
 * merges the config with the stored one, saves it on the application, stores some fields in shared
 * preferences, sets ProxyConfig.listFilterIP and sends code 84.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;


import com.fenledex.cheetah.entity.ConfigEntity;
import com.fenledex.cheetah.entity.ConfigResponseEntity;
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.util.AppUtil;
import com.fenledex.cheetah.util.SnippetUtil;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置线程处理类
 */
public final class GuideConfigTask implements Runnable {
    private final GuideActivity activity;

    public GuideConfigTask(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlcedoService alcedoService = activity.application.alcedoService;
        // The version name is read once and posted as "ver", while SnippetUtil separately appends
        // a version to the URL.
        String versionName = AppUtil.getVersionName(activity.context);
        Message message = new Message();
        //没有服务器域名时先获取可用域名
        if (TextUtils.isEmpty(alcedoService.application.serverDomain)) {
            message = alcedoService.getAvailableServerDomain();
            // Any result other than 2 goes straight to the handler and the config request is
            // skipped.
            if (2 != message.what) {
                activity.handler.sendMessage(message);
                return;
            }
        }
        //拼接接口地址
        StringBuilder builder = new StringBuilder();
        builder.append(alcedoService.application.serverDomain);
        builder.append("?p=apido&c=1&t=other_config&lang=");
        SnippetUtil.appendLanguage(alcedoService.application, builder, "&v=");
        String url = SnippetUtil.appendVersionName(alcedoService.context, builder);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("ver", versionName);
        String response = alcedoService.httpRequest(url, formBuilder);
        if (response != null) {
            try {
                String json = new JSONObject(response).toString();
                ConfigResponseEntity entity = new Gson().fromJson(json, ConfigResponseEntity.class);
                int code = entity.code;
                if (1 == code) {
                    // application.configEntity is replaced by the merged result, which can be
                    // null, as the check below allows.
                    ConfigEntity configEntity = alcedoService.mergeWithStoredConfig(entity.configEntity);
                    alcedoService.application.configEntity = configEntity;
                    if (configEntity != null) {
                        String dataurls = configEntity.dataurls;
                        // dataurls is stored only when it is empty or longer than 10 characters.
                        // For example "" is stored, a 5-character value is skipped and an
                        // 11-character value is stored, while null is never stored.
                        if (dataurls != null && ("".equals(dataurls) || configEntity.dataurls.length() > 10)) {
                            alcedoService.sharedPreferencesHelper.put("server_s1_1__", configEntity.dataurls);
                        }
                    }
                    // This reads entity.configEntity directly, not the value returned by
                    // mergeWithStoredConfig; a reply without a config object skips both.
                    if (entity.configEntity != null) {
                        alcedoService.sharedPreferencesHelper.put("server_l_1__", entity.configEntity.zztime);
                        // The skip list goes into the static ProxyConfig.listFilterIP, where code
                        // outside this task reads it.
                        ProxyConfig.listFilterIP = entity.configEntity.skipServerIPList;
                    }
                    message.what = 84;
                } else if (401 == code) {
                    // Code 401 gives -1 and any other code gives 85, both with the server's msg; a
                    // parse failure gives 86.
                    message.what = -1;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", entity.msg);
                    message.setData(bundle);
                } else {
                    message.what = 85;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", entity.msg);
                    message.setData(bundle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message.what = 86;
            }
        } else {
            message.what = 87;
            // Clearing serverDomain to "" makes the next run take the domain lookup branch first.
            alcedoService.application.serverDomain = "";
        }
        activity.handler.sendMessage(message);
    }
}
