package com.fenledex.cheetah.ui;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.fenledex.cheetah.MainApplication;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class GuideActivity$15 implements Runnable
{
    public final GuideActivity guideActivity;

    public GuideActivity$15(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void run() {
        MainApplication application = this.guideActivity.application;
        if (application.alcedoService != null) {
            String deviceID = application.getDeviceID();
            Context activity = this.guideActivity.activity;

            String sysId = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//android6.0以前
                if (activity == null) {
                    sysId = "";
                } else {
                    WifiManager wifiMgr = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info;
                    try {
                        info = wifiMgr.getConnectionInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                        info = null;
                    }
                    if (info != null) {
                        sysId = info.getMacAddress();
                        if (!TextUtils.isEmpty(sysId))
                            sysId = sysId.toUpperCase(Locale.ENGLISH);
                    }
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//android6.0-android7.0
                try {
                    Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
                    InputStreamReader ir = new InputStreamReader(process.getInputStream());
                    LineNumberReader input = new LineNumberReader(ir);
                    String str = "";
                    while (str != null) {
                        str = input.readLine();
                        if (str != null) {
                            sysId = str.trim();// 去空格
                            break;
                        }
                    }
                    input.close();
                    process.destroy();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else {//android7.0以后
                try {
                    Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                    if (interfaces != null) {
                        StringBuilder mac = new StringBuilder();
                        while (interfaces.hasMoreElements()) {
                            NetworkInterface iF = interfaces.nextElement();
                            if (iF.getName().equals("wlan0")) {
                                byte[] addr = iF.getHardwareAddress();
                                for (byte b : addr) {
                                    mac.append(String.format("%02X:", b));
                                }
                                if (!TextUtils.isEmpty(mac)) {
                                    mac.deleteCharAt(mac.length() - 1);
                                }
                                break;
                            }
                        }
                        sysId = mac.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sysId = "";
                }
            }

            this.guideActivity.application.alcedoService.setupstj(deviceID, sysId,
                    Build.MODEL, Build.VERSION.RELEASE);
        }
    }
}
