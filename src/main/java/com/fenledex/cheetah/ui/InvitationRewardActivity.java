/*
 * Lets the user type or scan an invitation code and submit it in the background, then reports the
 * outcome with toasts. The scan link checks the camera permission first; if it is missing it asks
 * with request code 7, and onRequestPermissionsResult resumes the scan once it is granted. The
 * scanner is launched for a result with code 6, and onActivityResult writes the decoded text into
 * the input field. Confirm copies the field into invitationCode, shows the wait dialog and runs
 * InvitationRewardSubmitTask on the application's executor. The main-thread handler then turns
 * message codes into toasts, and code 89 also closes the screen.
 */
package com.fenledex.cheetah.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.util.AppUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

public class InvitationRewardActivity extends BaseActivity {
    /**
     * Built once in onCreate and shown by the confirm listener just before the background submit
     * starts.
     */
    public Dialog waitDialog;

    /**
     * Holds the field text as it was when Confirm was pressed. The submit task is built with the
     * activity, so it can reach this value.
     */
    public String invitationCode;

    public ImageView imgBack;
    public TextView tvScan;
    public EditText etInvitationCode;
    public Button btnConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_reward);

        // Built before any listener is wired, so waitDialog is already set by the time Confirm can
        // be pressed.
        waitDialog = AppUtil.getLoadingDialog(context);

        imgBack = findViewById(R.id.imgBack);
        tvScan = findViewById(R.id.tvScan);
        etInvitationCode = findViewById(R.id.etInvitationCode);
        btnConfirm = findViewById(R.id.btnConfirm);

        imgBack.setOnClickListener(new BackClickListener(this));

        tvScan.setOnClickListener(new ScanClickListener(this));

        btnConfirm.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 7 is handled, the code the scan listener uses; results for any other code are
        // ignored.
        switch (requestCode) {
            case 7:
                // An empty grantResults array means the request was cancelled and is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCaptureActivityForResult();
                } else {
                    Toast.makeText(context, getString(R.string.permission_camera), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Called directly when the camera permission is already held, and again after a granted
     * request. Request code 6 is the value onActivityResult checks.
     */
    public final void startCaptureActivityForResult() {
        Intent intent = new Intent(context, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);
        config.setPlayBeep(true);
        config.setShake(true);
        config.setShowAlbum(true);
        config.setShowFlashLight(true);
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(true);
        config.setReactColor(R.color.colorMain);
        config.setFrameLineColor(2131099699);
        config.setFullScreenScan(true);
        // The scanner screen receives its settings through this Intent extra, under the key
        // "zxingConfig".
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 6);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass, so a cancelled or failed scan leaves the field as it was.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("codedContent");
                etInvitationCode.setText(result);
            }
        }
    }

    /**
     * Bound to the main looper, so messages posted from the background task run on the UI thread
     * where toasts and finish are allowed. superHandleMessage is tried first, and a true result
     * means the message is already consumed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            if (InvitationRewardActivity.this.superHandleMessage(message)) {
                return;
            }

            Bundle data = message.getData();
            // Text supplied by the sender, or an empty string if none was set; only codes 89 and
            // 90 display it.
            String msg = data.getString("msg", "");
            switch (message.what) {
                case 1:
                    Toast.makeText(context, getString(2131820871), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    Toast.makeText(context, getString(2131820675), Toast.LENGTH_SHORT).show();
                    break;

                case 20:
                    Toast.makeText(context, getString(2131820676), Toast.LENGTH_SHORT).show();
                    break;

                // The only code that closes the screen, after its message is shown.
                case 89:
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    finish();
                    break;

                case 90:
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    break;

                case 91:
                    Toast.makeText(context, getString(2131820672), Toast.LENGTH_SHORT).show();
                    break;

                case 92:
                    Toast.makeText(context, getString(2131820671), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public static class BackClickListener implements View.OnClickListener {
        public final InvitationRewardActivity activity;

        public BackClickListener(InvitationRewardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    public static class ScanClickListener implements View.OnClickListener {
        public final InvitationRewardActivity activity;

        public ScanClickListener(InvitationRewardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The permission is checked again on every tap, because it can be revoked while the
            // screen is open.
            if (ContextCompat.checkSelfPermission(activity.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 7);
            } else {
                activity.startCaptureActivityForResult();
            }
        }
    }

    public static class ConfirmClickListener implements View.OnClickListener {
        public final InvitationRewardActivity activity;

        public ConfirmClickListener(InvitationRewardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The text is used as typed; an empty field is submitted as an empty string.
            activity.invitationCode = activity.etInvitationCode.getText().toString();
            activity.waitDialog.show();
            activity.application.executorService.execute(new InvitationRewardSubmitTask(activity));
        }
    }
}
