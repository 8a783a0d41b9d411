/*
 * Shows a mixed list of buy entries in a RecyclerView, and each entry's typeForList picks one of
 * three row kinds. getItemViewType hands that type to onCreateViewHolder, which inflates the
 * matching layout and attaches click handling. onBindViewHolder then fills the row from the same
 * entry. Item rows call back into the owning BuyListActivity's buy method, and the exchange row
 * opens ExchangeVipActivity. The list is kept by reference and read on every call, so a null list
 * shows no rows.
 */
package com.fenledex.cheetah.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.entity.BuyEntity;
import com.fenledex.cheetah.ui.BuyListActivity;
import com.fenledex.cheetah.ui.ExchangeVipActivity;
import com.fenledex.cheetah.util.AppUtil;

import java.util.List;

public class BuyListAdapter extends RecyclerView.Adapter{
    /**
     * Set on every onCreateViewHolder call from the parent's context, not in the constructor.
     */
    public LayoutInflater layoutInflater = null;
    public BuyListActivity buyListActivity = null;
    public List<BuyEntity> buyEntityList = null;

    public BuyListAdapter(BuyListActivity buyListActivity, List<BuyEntity> buyEntityList)
    {
        this.buyListActivity = buyListActivity;
        this.buyEntityList = buyEntityList;
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's typeForList becomes the view type that onCreateViewHolder switches on. A
        // null list falls back to 0, though getItemCount then reports no rows.
        return (null != buyEntityList ? buyEntityList.get(position).typeForList : 0);
    }

    @Override
    public int getItemCount() {
        return (null != buyEntityList ? buyEntityList.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = null;

        // 0: section title, 1: purchasable item, 2: exchange entry
        switch (viewType)
        {
            case 0:
                itemView = layoutInflater.inflate(2131492984, parent, false);
                viewHolder = new ViewHolderTitle(itemView);
                break;

            case 1:
                itemView = layoutInflater.inflate(2131492982, parent, false);
                // The final local lets the click listener reach this holder later. Holders are
                // recycled across rows, so the row a holder shows can change after creation.
                final ViewHolderItem viewHolderItem = new ViewHolderItem(itemView);
                viewHolder = viewHolderItem;
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != buyEntityList)
                        {
                            // The position is read at click time, so the entry passed to buy is
                            // the one currently bound to this holder.
                            int position = viewHolderItem.getAdapterPosition();
                            BuyEntity buyEntity = buyEntityList.get(position);
                            buyListActivity.buy(buyEntity);
                        }
                    }
                });
                break;

            case 2:
                itemView = layoutInflater.inflate(2131492983, parent, false);
                // Exchange rows carry no entry data. A click starts ExchangeVipActivity from the
                // owning activity whatever the position.
                viewHolder = new ViewHolderExchange(itemView);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(buyListActivity, ExchangeVipActivity.class);
                        buyListActivity.startActivity(intent);
                    }
                });
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderItem viewHolderItem = null;
        ViewHolderTitle viewHolderTitle = null;
        BuyEntity buyEntity = null;

        if(null != buyEntityList) {
            buyEntity = buyEntityList.get(position);

            // Switches on typeForList again. The casts below rely on the holder having been
            // created for the same type that getItemViewType returned for this position.
            switch (buyEntity.typeForList) {
                case 0:
                    viewHolderTitle = (ViewHolderTitle) holder;
                    viewHolderTitle.tvTitle.setText(buyEntity.titleForList);
                    break;

                case 1:
                    viewHolderItem = (ViewHolderItem) holder;
                    viewHolderItem.tvName.setText(buyEntity.describe);

                    if (0.0 == buyEntity.preferential) {
                        viewHolderItem.tvDesc.setText(2131820941);
                    } else {
                        viewHolderItem.tvDesc.setText(buyListActivity.getString(2131820940) + "\u00a5" + AppUtil.doubleTrans(buyEntity.preferential));
                    }

                    viewHolderItem.tvPrice.setText("\u00a5" + AppUtil.doubleTrans(buyEntity.price));
                    break;

                // Exchange rows use their layout as inflated and need no binding.
                case 2:
                    break;
            }
        }
    }

    /**
     * Base holder declaring every text field. Each subclass looks up only the views its layout
     * uses, so the other fields stay null.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder
    {
        public View itemView = null;
        public TextView tvName = null;
        public TextView tvDesc = null;
        public TextView tvPrice = null;
        public TextView tvTitle = null;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public class ViewHolderItem extends ViewHolder
    {
        public ViewHolderItem(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.id_tv_name);
            tvDesc = itemView.findViewById(R.id.id_tv_desc);
            tvPrice = itemView.findViewById(R.id.id_tv_price);
        }
    }

    public class ViewHolderTitle extends ViewHolder
    {
        public ViewHolderTitle(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.id_tv_title);
        }
    }

    public class ViewHolderExchange extends ViewHolder
    {
        public ViewHolderExchange(View itemView) {
            super(itemView);
        }
    }
}
