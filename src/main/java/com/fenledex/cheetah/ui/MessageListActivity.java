/*
 * Shows the message list in a pull-to-refresh RecyclerView. onCreate binds the views and wires the
 * back arrow and the refresh gesture, then starts a first load. loadMessageList shows the spinner
 * and hands a MessageListLoadRunnable to the application's shared executor. The main-thread
 * handler reacts to Message codes: 64 rebinds the adapter to application.messageEntityList, and
 * the error codes show a toast. The list itself lives on the application object, not in this
 * activity.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.adapter.MessageListAdapter;

public class MessageListActivity extends BaseActivity {

    public ImageView imgBack;

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    public MessageListAdapter messageListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagelist);
        imgBack = findViewById(R.id.imgBack);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        imgBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no list and gets application.messageEntityList only when the
        // handler sees code 64.
        messageListAdapter = new MessageListAdapter(MessageListActivity.this, null);
        recyclerView.setAdapter(messageListAdapter);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.theme_color));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                loadMessageList();
            }
        });
        loadMessageList();
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and can touch views even
     * when messages are sent from executor threads. superHandleMessage sees each message first,
     * and a true result means it was consumed, so none of the codes below are checked.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            if(superHandleMessage(msg)){
                return;
            }
            super.handleMessage(msg);
            // The "msg" text defaults to an empty string when absent, and only code 65 shows it.
            String message = msg.getData().getString("msg", "");
            switch (msg.what){
                case 64:
                    if(messageListAdapter != null) {
                        // This shares the application's list reference rather than copying it, and
                        // notifyDataSetChanged then rebinds every row.
                        messageListAdapter.messageEntityList = application.messageEntityList;
                        messageListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    Toast.makeText(context, getString(R.string.tip_server_error), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, getString(R.string.tip_params_error), Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    Toast.makeText(context, getString(R.string.tip_token_error), Toast.LENGTH_SHORT).show();
                    break;
                case 65:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 66:
                    Toast.makeText(context, getString(R.string.tip_server_connect_error), Toast.LENGTH_SHORT).show();
                    break;
                case 67:
                    Toast.makeText(context, getString(R.string.tip_server_data_error), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    public final void loadMessageList(){
        // A pull gesture has already turned the spinner on, so this guard only matters for the
        // first load from onCreate.
        if(!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // The load runs off the main thread. Each call queues a new runnable, so repeated pulls
        // can queue more than one load.
        application.executorService.execute(new MessageListLoadRunnable(this));
    }
}
