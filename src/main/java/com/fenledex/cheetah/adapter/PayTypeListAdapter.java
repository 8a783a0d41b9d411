/*
 * Shows payment choices in a RecyclerView, each row filled with the entry's name, description, an
 * optional icon chosen from its imageID and a tick when isChecked is set. A tap clears the flag on
 * every entry and sets it on the tapped one, so after any tap exactly one entry is checked. The
 * adapter then redraws all rows and stores that entry in the owning ChoosePayActivity's
 * payTypeEntity field, which holds the last row tapped.
 */
package com.fenledex.cheetah.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.entity.PayTypeEntity;
import com.fenledex.cheetah.ui.ChoosePayActivity;

import java.util.List;

/**
 * 支付方式
 */
public class PayTypeListAdapter extends RecyclerView.Adapter {

    /**
     * Entries are shared with the caller, and the tap handler writes their isChecked flags in
     * place.
     */
    public List<PayTypeEntity> payTypeEntityList;
    public ChoosePayActivity choosePayActivity;

    public PayTypeListAdapter(ChoosePayActivity choosePayActivity, List<PayTypeEntity> payTypeEntityList) {
        this.choosePayActivity = choosePayActivity;
        this.payTypeEntityList = payTypeEntityList;
    }


    public int getItemCount() {

        if (payTypeEntityList != null) {
            return payTypeEntityList.size();
        }

        return 0;
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast to the inner ViewHolder holds.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        if (payTypeEntityList != null) {
            PayTypeEntity entity = payTypeEntityList.get(position);
            holder.tvName.setText(entity.payName);
            holder.tvDesc.setText(entity.payDesc);
            int typeIconRes;
            // icon drawable for the pay type, -1 when there is none
            switch (entity.imageID) {
                // Only imageIDs 1 to 5 map to an icon; any other value, 0 included, falls to
                // default.
                case 1:
                    typeIconRes = 2131623979;
                    break;
                case 2:
                    typeIconRes = 2131623975;
                    break;
                case 3:
                    typeIconRes = 2131623977;
                    break;
                case 4:
                    typeIconRes = 2131623976;
                    break;
                case 5:
                    typeIconRes = 2131623978;
                    break;
                default:
                    typeIconRes = -1;
                    break;
            }
            // Both branches set visibility because rows are recycled; without the reset a row
            // could keep the icon of the item it showed before.
            if (typeIconRes == -1) {
                holder.imgType.setVisibility(View.GONE);
            } else {
                holder.imgType.setVisibility(View.VISIBLE);
                holder.imgType.setImageResource(typeIconRes);
            }
            // The tick is reset both ways for the same reason; for example, after a tap on the
            // second of three rows only that entry is checked, so only its tick stays visible.
            if (entity.isChecked) {
                holder.imgTick.setVisibility(View.VISIBLE);
            } else {
                holder.imgTick.setVisibility(View.GONE);
            }
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492988, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is set once per holder and reads the position at tap time, since a recycled
        // holder can show a different row later.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap before the list is laid out again has no position and is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (payTypeEntityList != null) {
                    // Clearing every flag first keeps a single selection, and notifyDataSetChanged
                    // rebinds all rows so the old tick disappears.
                    for(PayTypeEntity payTypeEntity:payTypeEntityList){
                        payTypeEntity.isChecked=false;
                    }
                    int position = holder.getAdapterPosition();
                    PayTypeEntity entity = payTypeEntityList.get(position);
                    entity.isChecked=true;
                    notifyDataSetChanged();
                    // The activity's field is left unchanged when the list is null.
                    choosePayActivity.payTypeEntity=entity;
                }
            }
        });
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView imgType;
        public TextView tvName;
        public TextView tvDesc;
        public ImageView imgTick;


        public ViewHolder(View view) {
            super(view);
            itemView = view;
            imgType = view.findViewById(R.id.img_type);
            tvName = view.findViewById(R.id.tv_name);
            tvDesc = view.findViewById(R.id.tv_desc);
            imgTick = view.findViewById(R.id.img_tick);
        }
    }
}
