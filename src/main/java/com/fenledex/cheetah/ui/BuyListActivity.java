/*
 * Lists purchasable plans in a pull-to-refresh RecyclerView backed by the application's shared
 * buyEntityList. Loading and buying run as runnables on the application's executor. Results come
 * back as Messages to the main-thread handler, which first lets BaseActivity handle a logout code
 * and then shows a toast, refreshes the adapter or opens the payment screen. buy() must store the
 * chosen plan before its runnable runs, because code 109 reads buyEntity to start
 * ChoosePayActivity.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.adapter.BuyListAdapter;
import com.fenledex.cheetah.entity.BuyEntity;
import com.fenledex.cheetah.util.AppUtil;

import java.util.List;

public class BuyListActivity extends BaseActivity {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public BuyListAdapter buyListAdapter;
    public ImageView imgBack;
    /**
     * This starts as the same list object the application holds. The handler later re-reads
     * application.buyEntityList, so a replaced list still reaches the adapter.
     */
    public List<BuyEntity> buyEntityList;
    /**
     * Loading dialog shown by buy() while the purchase runnable works.
     */
    public Dialog waitDialog;
    /**
     * Plan chosen in the latest buy() call; code 109 sends it on to ChoosePayActivity.
     */
    public BuyEntity buyEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492894);
        // The wait dialog is built from context, which BaseActivity.onCreate sets, so this must
        // follow super.onCreate.
        waitDialog = AppUtil.getLoadingDialog(context);
        imgBack = findViewById(R.id.img_back);
        swipeRefreshLayout = findViewById(R.id.swipe_view);
        recyclerView = findViewById(R.id.recycler_view);

        imgBack.setOnClickListener(new BackClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        buyEntityList = application.buyEntityList;
        buyListAdapter = new BuyListAdapter(BuyListActivity.this, buyEntityList);
        recyclerView.setAdapter(buyListAdapter);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, 2131099697));
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        // The first load runs immediately, so the list fills without a pull gesture.
        loadBuyList();
    }

    /**
     * Bound to the main looper, so background runnables can post results here and the toasts and
     * adapter updates run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A true result means BaseActivity already logged out and left the screen, so nothing
            // else should run.
            if (superHandleMessage(msg))
                return;
            // Server text comes from the message Bundle; a missing key gives an empty string, so
            // the toast can be blank.
            String message = msg.getData().getString("msg", "");
            // codes 1, 3, 20 and 56-59 also reload the list from application.buyEntityList
            switch (msg.what) {
                // Shows the server's own message instead of a resource string; codes 110 and 102
                // do the same without reloading.
                case 57:
                    Toast.makeText(BuyListActivity.this.context, message, Toast.LENGTH_SHORT).show();
                    if (null != BuyListActivity.this.buyListAdapter) {
                        // Reassigning the field, not only notifying, lets a list object that was
                        // swapped into the application reach the adapter.
                        BuyListActivity.this.buyListAdapter.buyEntityList = application.buyEntityList;
                        BuyListActivity.this.buyListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 58:
                    Toast.makeText(BuyListActivity.this.context, getString(2131820672), Toast.LENGTH_SHORT).show();
                    if (null != BuyListActivity.this.buyListAdapter) {
                        BuyListActivity.this.buyListAdapter.buyEntityList = application.buyEntityList;
                        BuyListActivity.this.buyListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 59:
                    Toast.makeText(BuyListActivity.this.context, getString(2131820671), Toast.LENGTH_SHORT).show();
                    if (null != BuyListActivity.this.buyListAdapter) {
                        BuyListActivity.this.buyListAdapter.buyEntityList = application.buyEntityList;
                        BuyListActivity.this.buyListAdapter.notifyDataSetChanged();
                    }
                    break;
                // Code 56 reloads silently, with no toast.
                case 56:
                    if (null != BuyListActivity.this.buyListAdapter) {
                        BuyListActivity.this.buyListAdapter.buyEntityList = application.buyEntityList;
                        BuyListActivity.this.buyListAdapter.notifyDataSetChanged();
                    }
                    break;
                // 109 is the only code that leaves this screen. It opens the payment chooser with
                // the plan saved by buy(); BuyEntity is Serializable, so putExtra accepts it.
                case 109:
                    Intent intent = new Intent(BuyListActivity.this.context,
                            ChoosePayActivity.class);
                    intent.putExtra("buyEntity", BuyListActivity.this.buyEntity);
                    startActivity(intent);
                    break;
                // Codes 110-112 and 102-104 only show a toast: 110 and 102 with the server text,
                // the others with fixed resource strings.
                case 110:
                    Toast.makeText(BuyListActivity.this.context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 111:
                    Toast.makeText(BuyListActivity.this.context, getString(2131820672), Toast.LENGTH_SHORT).show();
                    break;
                case 112:
                    Toast.makeText(BuyListActivity.this.context, getString(2131820671), Toast.LENGTH_SHORT).show();
                    break;

                case 1:
                    Toast.makeText(BuyListActivity.this.context, getString(2131820871), Toast.LENGTH_SHORT).show();
                    if (null != BuyListActivity.this.buyListAdapter) {
                        BuyListActivity.this.buyListAdapter.buyEntityList = application.buyEntityList;
                        BuyListActivity.this.buyListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    Toast.makeText(BuyListActivity.this.context, getString(2131820675), Toast.LENGTH_SHORT).show();
                    if (null != BuyListActivity.this.buyListAdapter) {
                        BuyListActivity.this.buyListAdapter.buyEntityList = application.buyEntityList;
                        BuyListActivity.this.buyListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 20:
                    Toast.makeText(BuyListActivity.this.context, getString(2131820676), Toast.LENGTH_SHORT).show();
                    if (null != BuyListActivity.this.buyListAdapter) {
                        BuyListActivity.this.buyListAdapter.buyEntityList = application.buyEntityList;
                        BuyListActivity.this.buyListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 102:
                    Toast.makeText(BuyListActivity.this.context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 103:
                    Toast.makeText(BuyListActivity.this.context, getString(2131820672), Toast.LENGTH_SHORT).show();
                    break;
                case 104:
                    Toast.makeText(BuyListActivity.this.context, getString(2131820671), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };


    public final void loadBuyList() {
        // A swipe gesture already sets refreshing, so the spinner is only turned on here for the
        // first load and other direct calls.
        if (!swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(true);
        // The load itself runs on the shared executor, off the main thread.
        application.executorService.execute(new BuyListLoadRunnable(this));
    }

    public final void buy(BuyEntity buyEntity) {
        // The plan is saved before the runnable starts, so the handler's 109 case can forward this
        // exact plan.
        this.buyEntity = buyEntity;
        waitDialog.show();
        application.executorService.execute(new BuySubmitRunnable(this));
    }

    /**
     * These static nested listeners hold the activity explicitly instead of capturing it the way
     * anonymous classes do.
     */
    public static class BackClickListener implements View.OnClickListener {
        public final BuyListActivity activity;

        public BackClickListener(BuyListActivity buyListActivity) {
            this.activity = buyListActivity;
        }


        public void onClick(View view) {
            this.activity.finish();
        }
    }

    public static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final BuyListActivity activity;

        public RefreshListener(BuyListActivity buyListActivity) {
            this.activity = buyListActivity;
        }


        /**
         * A pull gesture reruns the same load as onCreate.
         */
        public void onRefresh() {
            this.activity.loadBuyList();
        }
    }
}
