/*
 * Collects the feedback text and refuses it when it is empty after trimming. Otherwise it shows
 * the wait dialog and hands FeedbackSubmitTask to the application's executor. The trimmed text is
 * left in the public feedback field, which is set before the task starts. Results come back as
 * Message codes handled on the main looper, where only code 80 closes the screen.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.util.AppUtil;

/**
 * Screen where the user types feedback and sends it; FeedbackSubmitTask does the request and
 * reports to the handler below.
 */
public class FeedbackActivity extends BaseActivity {
    public Dialog waitDialog;

    public String feedback;

    public ImageView imgBack;
    public EditText etFeedback;
    public Button btnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        waitDialog = AppUtil.getLoadingDialog(context);

        imgBack = findViewById(R.id.imgBack);
        etFeedback = findViewById(R.id.etFeedback);
        btnSubmit = findViewById(R.id.btnSubmit);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means text made only of spaces or newlines counts as empty and
                // gets the hint toast instead of a request.
                feedback = etFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(feedback)) {
                    Toast.makeText(context, getString(R.string.hint_feedback), Toast.LENGTH_SHORT).show();
                    return;
                }
                waitDialog.show();
                application.executorService.execute(new FeedbackSubmitTask(FeedbackActivity.this));
            }
        });
    }

    /**
     * The handler is bound to the main looper, so a background task can send to it while the
     * toasts and finish run on the UI thread. As a field initializer, it exists before onCreate
     * runs.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            // Messages that superHandleMessage reports as handled stop here, so the cases below
            // see only the rest.
            if (FeedbackActivity.this.superHandleMessage(message)) {
                return;
            }

            // A bundle without msg yields "", and only code 81 displays it.
            String msg = message.getData().getString("msg", "");
            switch (message.what) {
                case 1:
                    Toast.makeText(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;

                case 20:
                    Toast.makeText(context, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;

                // Only success closes the screen; every other code leaves the typed text in place
                // for another try.
                case 80:
                    Toast.makeText(context, getString(R.string.feedback_success), Toast.LENGTH_SHORT).show();
                    finish();
                    break;

                case 81:
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    break;

                case 82:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;

                case 83:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
