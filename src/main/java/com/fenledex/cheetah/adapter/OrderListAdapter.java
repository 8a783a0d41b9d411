/*
 * Displays a read-only list of orders in a RecyclerView, one row per OrderDetailEntity, with no
 * click handling. onCreateViewHolder inflates one row layout, and onBindViewHolder copies the
 * order's id, description, time, pay type, price and status into the holder's text views.
 */
package com.fenledex.cheetah.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.entity.OrderDetailEntity;
import com.fenledex.cheetah.ui.MyOrderActivity;
import com.fenledex.cheetah.util.AppUtil;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter{
    public List<OrderDetailEntity> orderDetailEntityList = null;

    /**
     * Only the list is kept, by reference. Changes made to it appear once the adapter is notified.
     */
    public OrderListAdapter(MyOrderActivity myOrderActivity, List<OrderDetailEntity> orderDetailEntityList) {
        this.orderDetailEntityList = orderDetailEntityList;
    }

    @Override
    public int getItemCount() {
        return (null != orderDetailEntityList ? orderDetailEntityList.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131492987, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if(null != orderDetailEntityList)
        {
            OrderDetailEntity orderDetailEntity = orderDetailEntityList.get(position);
            // The id is wrapped in brackets, e.g. order 1024 shows as "[1024]".
            viewHolder.tvOrderID.setText("[" + orderDetailEntity.orderID + "]");
            viewHolder.tvOrderDesc.setText(orderDetailEntity.orderDesc);
            // orderTime and payType are shown exactly as stored, with no formatting here.
            viewHolder.tvOrderTime.setText(orderDetailEntity.orderTime);
            viewHolder.tvPayType.setText(orderDetailEntity.payType);
            viewHolder.tvPrice.setText("\u00a5" + AppUtil.doubleTrans(orderDetailEntity.price));

            // A status of 1 gets its own text in red. Every other status shares a second text in
            // the layout's accent color, so a recycled row does not keep the red.
            if(1 == orderDetailEntity.status)
            {
                viewHolder.tvStatus.setText(2131820687);
                viewHolder.tvStatus.setTextColor(Color.argb(255, 225, 0, 0));
            }
            else
            {
                viewHolder.tvStatus.setText(2131820995);
                viewHolder.tvStatus.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.colorAccent));
            }
        }
    }

    /**
     * Holder that finds each text view once when the row is created, so binding only sets text and
     * color.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvOrderID = null;
        public TextView tvOrderDesc = null;
        public TextView tvOrderTime = null;
        public TextView tvPayType = null;
        public TextView tvPrice = null;
        public TextView tvStatus = null;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOrderID = itemView.findViewById(R.id.id_tv_order_id);
            tvOrderDesc = itemView.findViewById(R.id.id_tv_order_desc);
            tvOrderTime = itemView.findViewById(R.id.id_tv_order_time);
            tvPayType = itemView.findViewById(R.id.id_tv_pay_type);
            tvPrice = itemView.findViewById(R.id.id_tv_price);
            tvStatus = itemView.findViewById(2131296942);
        }
    }
}
