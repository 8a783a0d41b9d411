package com.fenledex.cheetah.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.R;

/**
 * Caches the row's child views once so binding does not repeat findViewById.
 */
public class PayTypeListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public ImageView imgType;
    public TextView tvName;
    public TextView tvDesc;
    public ImageView imgTick;


    public PayTypeListAdapter$ViewHolder(View view) {
        super(view);
        // This shadows RecyclerView.ViewHolder's own itemView with the same view.
        itemView = view;
        imgType = (ImageView) view.findViewById(R.id.img_type);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        imgTick = (ImageView) view.findViewById(R.id.img_tick);
    }
}
