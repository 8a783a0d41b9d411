/*
 * Shows one message's title and HTML content. onCreate reads the message id from the intent, shows
 * a loading dialog and queues a fetch task on the application's executor. The fetched message is
 * read back from application.messageEntity when code 68 reaches the main-thread handler, while the
 * other codes only show toasts.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.util.AppUtil;

public class MessageDetailActivity extends BaseActivity {
    public int messageID;
    public TextView tvTitle;
    public TextView tvContent;
    public Dialog waitDialog;
    public ImageView imgBack;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492913);
        // Built once per screen, before any fetch starts, so the task queued below can be handed a
        // dialog that already exists.
        waitDialog = AppUtil.getLoadingDialog(context);
        imgBack = findViewById(2131296550);
        tvTitle = findViewById(2131296960);
        tvContent = findViewById(R.id.tv_content);
        imgBack.setOnClickListener(view -> finish());
        Intent intent = getIntent();
        // Without an intent nothing is fetched, and both text views keep their layout text.
        if ( intent != null) {
            // A missing extra sends id 0 to the server.
            messageID = intent.getIntExtra("messageID", 0);
            // waitDialog is not dismissed in this handler, so closing it is left to the fetch
            // task.
            waitDialog.show();
            application.executorService.execute(new MessageDetailLoadRunnable(this));
        }
    }

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages the base class handles are not passed on to this switch.
            if (superHandleMessage(msg)) {
                return;
            }
            // Only code 69 shows this text. A missing "msg" entry gives an empty string, not null.
            String message = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1: {
                    Toast.makeText(context, getString(2131820871),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                case 3: {
                    Toast.makeText(context, getString(2131820675),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                case 70: {
                    Toast.makeText(context, getString(2131820672),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                case 71: {
                    Toast.makeText(context, getString(2131820671),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                case 69: {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 68: {
                    // The entity is read from the application, not from the message, so a null
                    // value there leaves both views unchanged. Html.fromHtml turns the content's
                    // markup into styled text.
                    if(application.messageEntity != null) {
                        tvTitle.setText(application.messageEntity.title);
                        tvContent.setText(Html.fromHtml(application.messageEntity.content));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
