/*
 * Runs the startup screen: it applies the saved language, asks once for agreement to the bundled
 * terms, then binds and starts AlcedoService and, once connected, either opens MainActivity or
 * starts a login. Background tasks post Message codes to the main-thread handler. The handler maps
 * each code to a hint panel, a jump to LoginActivity or MainActivity, or, for code 84, the next
 * step after configuration. When the configuration marks the service closed, a dialog downloads a
 * package with OkHttp into the external cache and hands it to the system installer. Where needed,
 * it first sends the user to the unknown-source permission screen. The public fields are shared
 * between the activity and its static nested helpers, which each take the activity as a
 * constructor argument and read its binding, application and fields directly.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.fenledex.cheetah.FetchLineListRunnable;
import com.fenledex.cheetah.MainActivity;
import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.R;
import com.fenledex.cheetah.databinding.ActivityGuideBinding;
import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.fenledex.cheetah.entity.ConfigEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.util.AppUtil;
import com.fenledex.cheetah.util.CrashHandler;
import com.fenledex.cheetah.util.UpgradeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import mobilebao.Mobilebao;

import net.xfkefu.sdk.XfKefu;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Helpers are static nested classes that hold an explicit activity reference, so the public fields
 * and binding must stay reachable from them.
 */
public class GuideActivity extends BaseActivity {
    /**
     * Filled by login() from shared preferences, with the password decrypted using
     * AppUtil.AES_KEY(), and read later by SavedLoginRunnable on a worker thread.
     */
    public String userName, password;
    /**
     * Set in onServiceConnected and cleared on disconnect; login() only queues its worker tasks
     * while this is non-null, because those tasks call into it.
     */
    public AlcedoService alcedoService;
    public ActivityGuideBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The binding must exist before hideHint() and the listeners below touch its views.
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_guide);
        binding.btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the loading state, spinner shown and hint hidden, before retrying.
                hideHint();

                // Tapping before the service connects does nothing; onServiceConnected starts the
                // first login itself.
                if (application.alcedoService != null) {
                    login();
                }
            }
        });
        binding.tvWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the first entry of domainUrls in a browser and then closes this screen.
                intent.setData(Uri.parse(application.configEntity.domainUrls.get(0)));
                startActivity(intent);

                finish();
            }
        });
        binding.btnKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", application.configEntity.kefuHtml);
                startActivity(intent);
            }
        });
        // Re-runs the upgrade check; see DownloadLinkClickListener for how repeated taps are
        // blocked.
        binding.btnDownloadLink.setOnClickListener(new DownloadLinkClickListener(this));
        // Starts in the loading state, with the spinner visible and every hint view and button
        // hidden.
        hideHint();
        // Applies the stored language to this activity's resources before any string is read, so
        // later hints and dialogs use it.
        Locale locale = AppUtil.getLocal(application.language);

        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, displayMetrics);

        // The flag defaults to false, so a first launch shows the agreement dialog and starts no
        // service until the user signs.
        Boolean isAgreeAgreement = (Boolean)
                application.sharedPreferencesHelper.getSharedPreference("agreement_is_agree", false);
        if (isAgreeAgreement) {
            // Binding delivers the service object to serviceConnection; starting it as well keeps
            // it running after this activity unbinds in onDestroy.
            bindService(new Intent(context, AlcedoService.class), serviceConnection, Service.BIND_AUTO_CREATE);
            startService(new Intent(context, AlcedoService.class));
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog dialog = new Dialog(context, R.style.Dialog_Base);
            View dialogView = inflater.inflate(R.layout.layout_agreement, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            WebView webView = dialogView.findViewById(R.id.web_view);
            // Loads the terms page bundled in the app's assets.
            webView.loadUrl("file:///android_asset/agreement.htm");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setDefaultTextEncodingName("gbk");
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(false);
            Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
            Button btnSign = dialogView.findViewById(R.id.btn_sign);
            // Signing saves the flag and binds and starts the service, the same path as the agreed
            // branch above.
            btnSign.setOnClickListener(new SignAgreementClickListener(this, dialog));
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog; with no service bound, the screen stays on
                    // its spinner.
                    dialog.dismiss();
                }
            });
            dialog.setContentView(dialogView);
            // Not cancelable, so the back key cannot skip the choice.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * On connect it publishes the service to the application as well, so the retry button and
     * other code see it; on disconnect only the activity's copy is cleared.
     */
    public final ServiceConnection serviceConnection = new  ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            alcedoService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // The cast to LocalBinder works only for a binder from the same process.
            alcedoService = ((AlcedoService.LocalBinder)service).getService();
            application.alcedoService = alcedoService;
            // An existing session goes straight to MainActivity; otherwise the login chain starts.
            if (application.isLogin) {
                goToMain(GuideActivity.this);
            } else
                login();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is bound once the agreement is accepted, connected or not.
        if ((Boolean) application.sharedPreferencesHelper.getSharedPreference("agreement_is_agree", false))
            unbindService(serviceConnection);
    }

    /**
     * 登录
     */
    public void login() {
        // Without configuration, fetches it on the application's executor. When the handler later
        // receives code 84 with a configuration present and the service open, it calls login()
        // again and reaches the else branch.
        if (application.configEntity == null) {
            if (application.configEntity != null) {
                Message msg = new Message();
                msg.what = 84;
                handler.sendMessage(msg);
            }

            if (application.alcedoService != null) {

                    application.executorService.execute(new GuideConfigTask(this));
            }
        } else {
            // With configuration present, the stored credentials choose the route: remembered ones
            // log in silently, unremembered ones open LoginActivity, and missing ones trigger
            // automatic registration.
            userName = (String) application.sharedPreferencesHelper.getSharedPreference("user_name", null);
            password = AppUtil.decrypt(AppUtil.AES_KEY(), (String)
                    application.sharedPreferencesHelper.getSharedPreference("password", null));

            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                Boolean remember = (Boolean)
                        application.sharedPreferencesHelper.getSharedPreference("remember", false);
                // remember defaults to false, so credentials saved without the flag send the user
                // to the login screen.
                if (remember) {
                    if (alcedoService != null) {
                        application.executorService.execute(new SavedLoginRunnable(this));
                    }
                } else {
                    // Mode 1 with a null hint, the same intent the handler builds for code 11.
                    Intent intent = LoginActivity.getIntent(activity, 1, null);
                    startActivity(intent);

                    finish();
                }
            } else if (alcedoService != null) {
                // No stored name or password, so an account is registered automatically on a
                // worker thread.
                application.executorService.execute(new GuideAutoRegisterTask(this));
            }
        }
    }

    /**
     * Switches from loading to error state. The download-link and support buttons appear only when
     * isForce is false and a network is connected; for example, code 1 passes true and leaves only
     * the refresh button.
     */
    public void showHint(String hint, boolean isForce) {
        binding.tvHintTitle.setVisibility(View.VISIBLE);
        binding.tvHintContent.setVisibility(View.VISIBLE);
        binding.tvHintContent.setText(hint);
        binding.btnRefresh.setVisibility(View.VISIBLE);
        if (!isForce && AppUtil.isNetworkConnected(activity)) {
            binding.btnDownloadLink.setVisibility(View.VISIBLE);
            binding.btnKefu.setVisibility(View.VISIBLE);
        }
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Inverse of showHint: every hint view and button is hidden and the spinner shown.
     */
    public void hideHint() {
        binding.tvHintTitle.setVisibility(View.GONE);
        binding.tvHintContent.setVisibility(View.GONE);
        binding.btnRefresh.setVisibility(View.GONE);
        binding.btnDownloadLink.setVisibility(View.GONE);
        binding.btnKefu.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10 comes only from the unknown-sources settings screen opened in
        // prepareInstall.
        if (10 == requestCode) {
            // If permission is granted, the install is retried; if it is refused, the service
            // exits and all activities close.
            if (RESULT_OK == resultCode) {
               prepareInstall();
            } else {
                if (alcedoService != null) {
                    alcedoService.exit();
                }

                removeAllActivity();
            }
        }
    }

    /**
     * Before Android O no per-app permission is needed to launch the installer. From O on, a
     * missing permission sends the user to settings, and the answer returns in onActivityResult.
     */
    public final void prepareInstall() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            install();
        } else {
            if (application.getPackageManager().canRequestPackageInstalls()) {
                install();
            } else {
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent  = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                try {
                    startActivityForResult(intent, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If no settings screen can be opened, the app shuts down just as if
                    // permission had been refused.
                    alcedoService.exit();

                    removeAllActivity();
                }
            }
        }
    }

    /**
     * Opens the package that startDownload wrote to the external cache; the file must already be
     * complete.
     */
    public final void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri data = FileProvider.getUriForFile(context, getPackageName() + ".provider",
                    new File(getExternalCacheDir(), "LieBao.apk"));
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(getExternalCacheDir(), "LieBao.apk")),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    /**
     * Starts the line-list fetch on its own thread and opens MainActivity 500 ms later from a
     * Timer thread; neither step waits for the other.
     */
    public static void goToMain(GuideActivity activity) {
        Executors.newSingleThreadExecutor().execute(new FetchLineListRunnable(activity.application));
        new Timer().schedule(new OpenMainTimerTask(activity), 500L);
    }

    /**
     * Downloads url into the external cache file asynchronously. call[0] receives the Call so the
     * dialog's close button can cancel it. listener gets onProcess(100, percent) and onFailed from
     * OkHttp's thread.
     */
    public static void startDownload(GuideActivity activity, Call[] call, String url, DownloadListener listener) {
        // Resets the bar to 0 of 100 before the request goes out.
        listener.onProcess(100, 0);//初始化进度条进度
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(url).build();
        call[0] = okHttpClient.newCall(request);
        // These callbacks run on OkHttp's dispatcher thread, not the main thread.
        call[0].enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // An error status carries no package; it fails like a broken connection.
                    if (!response.isSuccessful()) {
                        throw new IOException("download answered " + response.code());
                    }
                    // contentLength() returns -1 when the server sends no length.
                    long total = response.body().contentLength();
                    File file = new File(activity.getExternalCacheDir(), "LieBao.apk");
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        // Example: with total 4096 and 2048-byte reads, the first chunk gives 2048
                        // / 4096 × 100 = 50 and the second gives 100.
                        sum += len;
                        // Without a content length (-1) the progress stays at 0 until the end.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        // 下载中
                        listener.onProcess(100, progress);
                    }
                    // The file is flushed before progress 100 is reported and the install starts,
                    // so the installer sees the whole package.
                    fos.flush();
                    listener.onProcess(100, 100);
                    //下载完成
                    activity.prepareInstall();
                } catch (Exception e) {
                    // Any failure, including a cancelled call or an error status, reaches
                    // onFailed; the listener tells a user cancel apart through isClickCancel.
                    listener.onFailed();
                } finally {
                    // Each stream closes in its own try, so an error closing one still lets the
                    // other close.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Bound to the main looper, so worker threads may post here and each case can touch views.
     * Optional text travels in the message Bundle under "msg" and defaults to an empty string.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            String hint = msg.getData().getString("msg", "");
            switch (what) {
                // Code 1 forces the hint and keeps the download and support buttons hidden.
                case 1:
                    showHint(getString(R.string.guide_hint_login), true);
                    break;
                case 3:
                    Toast.makeText(context, getString(R.string.common_hint_logined_elsewhere), Toast.LENGTH_SHORT).show();
                    showHint( getString(R.string.common_hint_logined_elsewhere), false);
                    break;
                case 8:
                    showHint( getString(R.string.guide_hint_init_failed_tail), false);
                    break;
                // Codes 85 and 88 show the text carried in the message as it is.
                case 85:
                    showHint(hint, false);
                    break;
                case 4:
                    showHint( getString(R.string.guide_hint_init_failed_tail), false);
                    break;
                case 5:
                case 9:
                    Toast.makeText(context, getString(R.string.common_hint_init_failed), Toast.LENGTH_SHORT).show();
                    showHint( getString(R.string.guide_hint_init_failed_tail), false);
                    break;
                case 86:
                    Toast.makeText(context, getString(R.string.common_hint_init_failed), Toast.LENGTH_SHORT).show();
                    showHint( getString(R.string.guide_hint_init_failed_tail), false);
                    break;
                case 87:
                    showHint( getString(R.string.guide_hint_init_failed_tail), false);
                    break;
                case 88:
                    showHint(hint, false);
                    break;
                // Codes 6 and 10 mean the session is ready, and they open MainActivity.
                case 6:
                case 10:
                    goToMain(GuideActivity.this);
                    break;
                // Code 7 opens LoginActivity with the carried text; code 11 opens it with none.
                case 7:
                    startActivity(LoginActivity.getIntent(activity, 1, hint));
                    finish();
                    break;
                case 11:
                    startActivity(LoginActivity.getIntent(activity, 1, null));
                    finish();
                    break;
                // Code 84 continues after configuration. It reports the device in the background,
                // then either logs in when the service is open or shows the maintenance and
                // upgrade dialog. In every case it then initialises the support SDK and passes the
                // service to CrashHandler.
                case 84:
                    String kefuKey = "KEFU_KEY_PLACEHOLDER";
                    String kefuApi = null;
                    if (application.configEntity != null) {
                        kefuApi = application.configEntity.kefuApi;
                        if (application.configEntity.kefuKey != null) {
                            // The configured key replaces the default only when it is non-null.
                            kefuKey = application.configEntity.kefuKey;
                        }

                        Executors.newSingleThreadExecutor().execute(new DeviceSetupReportRunnable(GuideActivity.this));

                        // serviceClosed 0 means open; any other value shows this dialog, and
                        // UpgradeClickListener further treats 2 as a check rather than a direct
                        // download.
                        if (application.configEntity.serviceClosed == 0) {
                            login();
                        } else {
                            binding.progressBar.setVisibility(View.GONE);

                            // One-element arrays let the listeners share and change values after
                            // creation. call holds the running download, and isClickCancel marks a
                            // user cancel so onFailed can tell it apart.
                            final boolean[] isClickCancel = {false};//用户是否手动取消的标记
                            final Call[] call = {null};
                            final DialogOkCancel dialog = new DialogOkCancel(activity, R.style.Dialog_Base);
                            LayoutInflater inflater = LayoutInflater.from(activity);
                            final View downloadView = inflater.inflate(R.layout.layout_download, null);
                            dialog.addContentView(downloadView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            final LinearLayout layoutBtn = downloadView.findViewById(R.id.layout_btn);
                            final ProgressBar progressDownload = downloadView.findViewById(R.id.progress_download);
                            final TextView tvContent = downloadView.findViewById(R.id.tv_content);
                            final TextView tvTitle = downloadView.findViewById(R.id.tv_title);

                            tvTitle.setText(getString(R.string.common_hint_system_maintenance));
                            // The text is the maintenance title, then the configured version, a
                            // line break and the closed-service tip.
                            tvContent.setText(getString(R.string.welcome_service_closed_title) +
                                    application.configEntity.version + "\n" +
                                    application.configEntity.serviceClosedTip);

                            Button btnOk = downloadView.findViewById(R.id.btn_ok);
                            btnOk.setText(getString(R.string.upgrade_hint_upgrade));
                            btnOk.setOnClickListener(new UpgradeClickListener(GuideActivity.this, btnOk, dialog,
                                    layoutBtn, tvContent, tvTitle, progressDownload, call, isClickCancel));

                            final Button btnExit = downloadView.findViewById(R.id.btn_exit);
                            // A version ending in ".1" turns the second button into an exit that
                            // stops the service and closes every activity; other versions let the
                            // user cancel and go on to login. For example, "2.1" exits but "2.10"
                            // does not.
                            if (application.configEntity.version.endsWith(".1")) {
                                btnExit.setText(getString(R.string.common_hint_exit));
                            } else {
                                btnExit.setText(getString(R.string.common_hint_cancel));
                            }
                            btnExit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    if (application.configEntity.version.endsWith(".1")) {
                                        alcedoService.exit();
                                        removeAllActivity();
                                    } else {
                                        login();
                                    }
                                }
                            });

                            final ImageButton btnWXClose = downloadView.findViewById(R.id.btn_wx_closed);
                            btnWXClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only a call that has started is cancelled, and it is flagged
                                    // first so the resulting onFailed shows the cancel toast
                                    // instead of retrying the second URL.
                                    if (call[0] != null && call[0].isExecuted()) {
                                        isClickCancel[0] = true;
                                        call[0].cancel();
                                    }
                                    dialog.dismiss();
                                }
                            });

                            dialog.setContentView(downloadView);
                            dialog.setCancelable(false);
                            dialog.show();

                            // Shows the website link on the screen behind the dialog.
                            binding.tvWebsite.setVisibility(View.VISIBLE);
                        }
                    } else {
                        login();
                    }

                    // Runs on every code 84, with a null API value when there is no configuration.
                    XfKefu.init(kefuApi, kefuKey);
                    CrashHandler.instance.uploadExceptionToServer(application.alcedoService);
                    break;
            }
        }
    };

    /**
     * startDownload always passes max as 100, with progress as a percentage.
     */
    public interface DownloadListener {
        public void onProcess(int max, int progress);
        public void onFailed();
    }

    /**
     * Handles the first download attempt. On failure it tries once more from downurl2, and after a
     * user cancel it only closes the dialog with a toast.
     */
    public static class UpgradeDownloadListener implements GuideActivity.DownloadListener
    {
        public final UpgradeClickListener clickListener;

        public UpgradeDownloadListener(UpgradeClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onFailed() {
            if (!clickListener.isClickCancel[0]) {
                // Without downurl2 the dialog simply closes, with no message.
                final String downurl2 = clickListener.guideActivity.application.configEntity.downurl2;
                if (downurl2 == null) {
                    clickListener.dialog.dismiss();
                }
                else {
                    String myDownUrl = downurl2;
                    // A value that is not an http URL first goes through Mobilebao.getMyDownUrl,
                    // just as the main URL does.
                    if (!AppUtil.isHttpUrl(downurl2)) {
                        myDownUrl = Mobilebao.getMyDownUrl(downurl2);
                    }
                    // The retry reuses the same call holder, so the close button can still cancel
                    // it.
                    GuideActivity.startDownload(clickListener.guideActivity, clickListener.call, myDownUrl,
                            new GuideActivity.DownloadListener() {
                        @Override
                        public void onProcess(final int max, final int progress) {
                            clickListener.progressDownload.setMax(max);
                            clickListener.progressDownload.setProgress(progress);
                        }

                        @Override
                        public void onFailed() {
                            // The second attempt has failed: close the dialog, then toast and show
                            // the website link on the UI thread.
                            if (!clickListener.isClickCancel[0]) {
                                clickListener.dialog.dismiss();
                                clickListener.guideActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(clickListener.guideActivity.activity, R.string.upgrade_hint_upgrade_failed, Toast.LENGTH_SHORT).show();
                                        clickListener.guideActivity.binding.tvWebsite.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                    });
                }
            }
            else {
                // The user cancelled, so nothing is retried.
                clickListener.dialog.dismiss();
                clickListener.guideActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(clickListener.guideActivity.activity, R.string.upgrade_hint_is_cancel_upgrade, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void onProcess(final int max, final int progress) {
            clickListener.progressDownload.setMax(max);
            clickListener.progressDownload.setProgress(progress);
        }
    }

    /**
     * Disables the link button during the check and enables it again only when UpgradeUtil reports
     * no upgrade, so repeated taps cannot start overlapping checks.
     */
    public static class DownloadLinkClickListener implements View.OnClickListener
    {
        public final GuideActivity guideActivity;

        public DownloadLinkClickListener(GuideActivity guideActivity) {
            this.guideActivity = guideActivity;
        }

        @Override
        public void onClick(final View view) {
            guideActivity.binding.btnDownloadLink.setEnabled(false);
            guideActivity.binding.btnDownloadLink.setAlpha(0.8f);
            ConfigEntity configEntity = guideActivity.application.configEntity;
            Executors.newSingleThreadExecutor().execute(new UpgradeUtil.CheckRunnable(configEntity.downloadUrl, configEntity.downurl2,
                    guideActivity.activity, new UpgradeUtil.UpgradeListener() {
                @Override
                public void onCheckResult(final boolean isUpgrade) {
                    if (!isUpgrade) {
                        guideActivity.binding.btnDownloadLink.setEnabled(true);
                        guideActivity.binding.btnDownloadLink.setAlpha(1.0f);
                    }
                }
            }));
        }
    }

    /**
     * Holds every view of the upgrade dialog so a click can turn it into a progress display, plus
     * the call and cancel holders it shares with the close button.
     */
    public static class UpgradeClickListener implements View.OnClickListener
    {
        public final GuideActivity guideActivity;
        public final Button btnOk;
        public final DialogOkCancel dialog;
        public final LinearLayout layoutBtn;
        public final TextView tvContent;
        public final TextView tvTitle;
        public final ProgressBar progressDownload;
        public final Call[] call;
        public final boolean[] isClickCancel;

        public UpgradeClickListener(GuideActivity guideActivity, Button btnOk, DialogOkCancel dialog, LinearLayout layoutBtn,
                TextView tvContent, TextView tvTitle, ProgressBar progressDownload, Call[] call, boolean[] isClickCancel) {
            this.guideActivity = guideActivity;
            this.btnOk = btnOk;
            this.dialog = dialog;
            this.layoutBtn = layoutBtn;
            this.tvContent = tvContent;
            this.tvTitle = tvTitle;
            this.progressDownload = progressDownload;
            this.call = call;
            this.isClickCancel = isClickCancel;
        }

        @Override
        public void onClick(final View view) {
            ConfigEntity configEntity = guideActivity.application.configEntity;
            // Nothing happens without a configuration.
            if (configEntity == null) {
                return;
            }
            // With serviceClosed 2, runs UpgradeUtil's check against downloadUrl and downurl2
            // instead of downloading here. The button stays disabled unless the check reports no
            // upgrade.
            if (configEntity.serviceClosed == 2) {
                btnOk.setEnabled(false);
                btnOk.setAlpha(0.8f);
                ConfigEntity upgradeConfig = guideActivity.application.configEntity;
                Executors.newSingleThreadExecutor().execute(new UpgradeUtil.CheckRunnable(upgradeConfig.downloadUrl, upgradeConfig.downurl2,
                        guideActivity.activity, new UpgradeUtil.UpgradeListener() {
                    @Override
                    public void onCheckResult(boolean isUpgrade) {
                        if (!isUpgrade) {
                            btnOk.setEnabled(true);
                            btnOk.setAlpha(1f);
                        }
                    }
                }));
                return;
            }
            // External storage must be mounted because the package is written to the external
            // cache; otherwise a toast appears and the dialog closes.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(guideActivity.activity, guideActivity.getString(R.string.upgrade_hint_no_sd_card), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
            }
            // Buttons and text give way to an "upgrading" title and the progress bar.
            layoutBtn.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            tvTitle.setText(guideActivity.getString(R.string.upgrade_hint_upgrading));
            progressDownload.setVisibility(View.VISIBLE);
            String downloadUrl = guideActivity.application.configEntity.downloadUrl;
            if (!AppUtil.isHttpUrl(downloadUrl)) {
                downloadUrl = Mobilebao.getMyDownUrl(downloadUrl);
            }
            // UpgradeDownloadListener wraps this listener so it can reach the same views and
            // holders.
            GuideActivity.startDownload(guideActivity, call, downloadUrl, new GuideActivity.UpgradeDownloadListener(this));
        }
    }

    /**
     * Runs on the Timer thread 500 ms after goToMain. It logs into the support SDK only when the
     * configuration has a kefuHtml and a user is known, then opens MainActivity and closes this
     * screen.
     */
    public static class OpenMainTimerTask extends TimerTask
    {
        public final GuideActivity guideActivity;

        public OpenMainTimerTask(GuideActivity guideActivity) {
            this.guideActivity = guideActivity;
        }

        @Override
        public void run() {
            final ConfigEntity configEntity = guideActivity.application.configEntity;
            if (configEntity != null && !TextUtils.isEmpty(configEntity.kefuHtml) && guideActivity.application.userEntity != null) {
                // userID is turned into a string by concatenation with an empty string.
                XfKefu.login(guideActivity.context, guideActivity.application.userEntity.userID + "", guideActivity.application.userEntity.userName);
            }
            final Intent intent = new Intent(guideActivity.context, MainActivity.class);
            guideActivity.startActivity(intent);
            guideActivity.finish();
        }
    }

    public static class SignAgreementClickListener implements View.OnClickListener
    {
        public final GuideActivity guideActivity;
        public final Dialog dialog;

        public SignAgreementClickListener(GuideActivity guideActivity, Dialog dialog) {
            this.guideActivity = guideActivity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(final View view) {
            // Saving the flag first means onDestroy unbinds and every later launch binds directly
            // in onCreate.
            guideActivity.application.sharedPreferencesHelper.put("agreement_is_agree", true);
            guideActivity.bindService(new Intent(guideActivity.context, AlcedoService.class), guideActivity.serviceConnection, Context.BIND_AUTO_CREATE);
            guideActivity.startService(new Intent(guideActivity.context, AlcedoService.class));
            this.dialog.dismiss();
        }
    }

    /**
     * Logs in with the stored credentials on a worker thread. A result code of 11 falls back to
     * automatic registration, and whichever Message comes back is posted to the handler.
     */
    public static class SavedLoginRunnable implements Runnable
    {
        public final GuideActivity guideActivity;

        public SavedLoginRunnable(GuideActivity guideActivity) {
            this.guideActivity = guideActivity;
        }

        @Override
        public void run() {
            // Needs alcedoService non-null; login() checks this before queuing the task.
            Message msg = this.guideActivity.alcedoService.userLogin(this.guideActivity.userName, this.guideActivity.password, 0);
            if (11 == msg.what) {
                msg = this.guideActivity.alcedoService.autoRegister(0);
            }
            this.guideActivity.handler.sendMessage(msg);
        }
    }

    /**
     * Collects the device ID and a Wi-Fi hardware address and reports them, with the model and OS
     * release, through the service. It does nothing while the application has no service.
     */
    public static class DeviceSetupReportRunnable implements Runnable
    {
        public final GuideActivity guideActivity;

        public DeviceSetupReportRunnable(GuideActivity guideActivity) {
            this.guideActivity = guideActivity;
        }

        @Override
        public void run() {
            MainApplication application = this.guideActivity.application;
            if (application.alcedoService != null) {
                String deviceID = application.getDeviceID();
                Context activity = this.guideActivity.activity;

                // sysId stays null when no branch sets it, and becomes empty when there is no
                // activity or an error occurs in the newest branch.
                String sysId = null;
                // Each Android range reads the address differently: WifiInfo before M, a sysfs
                // file for M, and NetworkInterface from N on.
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
                        // Reads only the first line of the command output, trimmed.
                        Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
                        InputStreamReader ir = new InputStreamReader(process.getInputStream());
                        LineNumberReader input = new LineNumberReader(ir);
                        String line = "";
                        while (line != null) {
                            line = input.readLine();
                            if (line != null) {
                                sysId = line.trim();// 去空格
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
                                // Only the interface named wlan0 counts; if none exists, the
                                // builder stays empty and sysId becomes "".
                                if (iF.getName().equals("wlan0")) {
                                    byte[] addr = iF.getHardwareAddress();
                                    for (byte b : addr) {
                                        // Example: bytes 0A and FF build "0A:FF:", and the step
                                        // below removes the trailing colon to leave "0A:FF".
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
                        // Any error in this branch yields an empty ID rather than null.
                        e.printStackTrace();
                        sysId = "";
                    }
                }

                // Reported even when sysId is null or empty.
                this.guideActivity.application.alcedoService.reportDeviceSetup(deviceID, sysId,
                        Build.MODEL, Build.VERSION.RELEASE);
            }
        }
    }
}
