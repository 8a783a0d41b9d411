/*
 * One page of the order screen: a pull-to-refresh list of orders for the status that
 * MyOrderActivity passed in. onCreate reads that status. onCreateView builds the list with an
 * empty adapter and queues an OrderListLoadRunnable on the application's executor, and each pull
 * queues another. The main-thread handler applies Message codes, swapping in a new list for 113
 * and showing a toast for the error codes. onAttach rejects any host that does not implement
 * OnFragmentInteractionListener.
 */
package com.fenledex.cheetah.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.adapter.OrderListAdapter;
import com.fenledex.cheetah.entity.OrderDetailEntity;

import java.util.List;

public class OrderListFragment extends BaseFragment {

    /**
     * Set to 0 or 1 by MyOrderActivity. It stays 0 when there are no arguments, and getInt also
     * returns 0 when the key is missing.
     */
    public int status;
    public View view;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    public OrderListAdapter orderListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            status = getArguments().getInt("status");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_orderlist, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayoutOrder);
        recyclerView = view.findViewById(R.id.recyclerViewOrder);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The cast needs the host to be MyOrderActivity, and any other host throws
        // ClassCastException here. The adapter starts with no list until code 113 supplies one.
        orderListAdapter = new OrderListAdapter((MyOrderActivity) getActivity(), null);
        recyclerView.setAdapter(orderListAdapter);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.theme_color));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Runs the same request as the first load below; the task stops the spinner after
                // every result, error statuses included.
                application.executorService.execute(new OrderListLoadRunnable(OrderListFragment.this));
            }
        });
        // Queued each time the view is built, so a page whose view is rebuilt loads its orders
        // again.
        application.executorService.execute(new OrderListLoadRunnable(this));
        return view;
    }

    /**
     * Has no methods; it serves only as the type that onAttach checks the host against.
     */
    public interface OnFragmentInteractionListener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener listener = (OnFragmentInteractionListener) context;
        } else {
            // The check runs at attach time, before onCreateView and its MyOrderActivity cast.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Bound to the main looper so the adapter and toasts are touched on the UI thread.
     * superHandleMessage sees each message first, and true ends handling here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            if(superHandleMessage(msg)){
                return;
            }
            // Defaults to an empty string when there is no "msg" entry; only code 114 shows this
            // server-supplied text.
            String message = msg.getData().getString("msg", "");
            switch (msg.what){
                // Status 113 carries this page's own list in obj (none when the reply had no list);
                // unlike the message screen there is no null check on the adapter.
                case 113:
                    if (msg.obj != null)
                        orderListAdapter.orderDetailEntityList = (List<OrderDetailEntity>) msg.obj;
                    orderListAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    Toast.makeText(context, getString(R.string.tip_params_error), Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    Toast.makeText(context, getString(R.string.tip_token_error), Toast.LENGTH_SHORT).show();
                    break;
                case 114:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 115:
                    Toast.makeText(context, getString(R.string.tip_server_connect_error), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(context, getString(R.string.tip_server_error), Toast.LENGTH_SHORT).show();
                    break;
                // Codes 115 and 116 use fixed string resources, unlike 114, which shows the text
                // carried in the message.
                case 116:
                    Toast.makeText(context, getString(R.string.tip_server_data_error), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
