/*
 * Lists connection lines in a RecyclerView and lets the user pick one. onBindViewHolder shows each
 * LineEntity's name, description, area flag and load, with the load drawn as a progress bar
 * colored by band. A row click, wired once per holder in onCreateViewHolder, checks canConnect and
 * then load. A blocked line opens a dialog leading to BuyListActivity or PerfectInfoActivity, and
 * a full line shows a toast. Otherwise the line is stored in MainApplication's currentLineEntity
 * and LineListActivity finishes with RESULT_OK, so the choice travels through the shared
 * application object, not the result Intent.
 */
package com.fenledex.cheetah.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.R;
import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.fenledex.cheetah.entity.LineEntity;
import com.fenledex.cheetah.ui.BuyListActivity;
import com.fenledex.cheetah.ui.LineListActivity;
import com.fenledex.cheetah.ui.PerfectInfoActivity;
import com.fenledex.cheetah.util.AppUtil;

import java.util.List;

public class LineListAdapter extends RecyclerView.Adapter{
    public MainApplication application = null;
    public LineListActivity lineListActivity = null;
    public List<LineEntity> lineEntityList = null;

    public LineListAdapter(LineListActivity lineListActivity, List<LineEntity> lineEntityList) {
        this.lineListActivity = lineListActivity;
        this.lineEntityList = lineEntityList;
        // The cast happens once here, so the activity's Application must be a MainApplication or
        // construction throws ClassCastException.
        this.application = (MainApplication)lineListActivity.getApplication();
    }

    @Override
    public int getItemCount() {
        return (null != lineEntityList ? lineEntityList.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row because getItemViewType is not overridden, so RecyclerView
        // reports view type 0 for all positions.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131492985, parent, false);
        final ViewHolder viewHolder = new ViewHolder(itemView);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != lineEntityList)
                {
                    // Read at click time so the entity matches the row this recycled holder
                    // currently shows.
                    final int position = viewHolder.getAdapterPosition();
                    LineEntity lineEntity = lineEntityList.get(position);
                    int canConnect = lineEntity.canConnect;

                    // 0: the line requires a purchase
                    if(0 == canConnect)
                    {
                        // The dialog body is the entity's canNotConnectTip under a fixed title
                        // resource. The positive button leads to BuyListActivity, and the negative
                        // one only dismisses.
                        final DialogOkCancel.Builder builder = new DialogOkCancel.Builder(v.getContext());
                        builder.setTitle(2131820979);
                        builder.content = lineEntity.canNotConnectTip;
                        builder.setPositiveButton(2131820986, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(lineListActivity, BuyListActivity.class);
                                        lineListActivity.startActivity(intent);
                                        // Dismissing after startActivity closes the dialog so it
                                        // is not left over the line list when the user comes back.
                                        dialog.dismiss();
                                    }
                                });
                        builder.setNegativeButton(2131820712, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }else if(-1 == canConnect)
                    {
                        // -1: the account info must be completed first
                        final DialogOkCancel.Builder builder = new DialogOkCancel.Builder(v.getContext());
                        builder.setTitle(2131820979);
                        builder.content = lineEntity.canNotConnectTip;
                        // Same dialog as the purchase case, but the positive button opens
                        // PerfectInfoActivity instead.
                        builder.setPositiveButton(2131820898, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(lineListActivity, PerfectInfoActivity.class);
                                        lineListActivity.startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                        builder.setNegativeButton(2131820712, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }else if(lineEntity.load >= 100)
                    {
                        Toast.makeText(v.getContext(), v.getContext().getString(2131820784), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The selection is kept on the shared application object, because the
                        // result set below carries no Intent extras.
                        application.currentLineEntity = lineEntity;
                        // setResult must come before finish so the calling activity receives
                        // RESULT_OK when this one closes.
                        lineListActivity.setResult(Activity.RESULT_OK);
                        lineListActivity.finish();
                    }
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if(null != lineEntityList) {
            LineEntity lineEntity = lineEntityList.get(position);
            viewHolder.tvName.setText(lineEntity.name);
            viewHolder.tvDesc.setText(lineEntity.instructions);

            // Flag image for the line's area
            switch (lineEntity.areaID) {
                // areaID values 1 to 14 each map to their own drawable resource. Any other value,
                // including 0 or negative ids, falls to the default image.
                case 1:
                    viewHolder.imgArea.setImageResource(2131623944);
                    break;
                case 2:
                    viewHolder.imgArea.setImageResource(2131623950);
                    break;
                case 3:
                    viewHolder.imgArea.setImageResource(2131623951);
                    break;
                case 4:
                    viewHolder.imgArea.setImageResource(2131623952);
                    break;
                case 5:
                    viewHolder.imgArea.setImageResource(2131623953);
                    break;
                case 6:
                    viewHolder.imgArea.setImageResource(2131623954);
                    break;
                case 7:
                    viewHolder.imgArea.setImageResource(2131623955);
                    break;
                case 8:
                    viewHolder.imgArea.setImageResource(2131623956);
                    break;
                case 9:
                    viewHolder.imgArea.setImageResource(2131623957);
                    break;
                case 10:
                    viewHolder.imgArea.setImageResource(2131623945);
                    break;
                case 11:
                    viewHolder.imgArea.setImageResource(2131623946);
                    break;
                case 12:
                    viewHolder.imgArea.setImageResource(2131623947);
                    break;
                case 13:
                    viewHolder.imgArea.setImageResource(2131623948);
                    break;
                case 14:
                    viewHolder.imgArea.setImageResource(2131623949);
                    break;
                default:
                    viewHolder.imgArea.setImageResource(2131623943);
                    break;
            }

            // With the max fixed at 100, load is read as a percentage. ProgressBar clamps progress
            // above the max, so a load over 100 just fills the bar.
            viewHolder.pbLoad.setMax(100);
            int load = lineEntity.load;

            // Three color bands by load: below 80 uses a color resource, while 80 to 99 and 100 or
            // more each use a fixed ARGB color. For example, load 85 fails load < 80 and passes
            // load < 100, so it takes the middle band. Every branch sets both colors, so a
            // recycled bar never keeps a previous row's colors.
            if(load < 80)
            {
                int bgColor = 0xFFdedede;
                int progressColor = lineListActivity.getResources().getColor(2131099697);
                AppUtil.setColors(viewHolder.pbLoad,bgColor,progressColor);
            }else if(load < 100)
            {
                int bgColor = 0xFFdedede;
                int progressColor = 0xFFFFFF00;
                AppUtil.setColors(viewHolder.pbLoad,bgColor,progressColor);
            }else
            {
                int bgColor = 0xFFdedede;
                int progressColor = 0xFFFF0000;
                AppUtil.setColors(viewHolder.pbLoad,bgColor,progressColor);
            }

            viewHolder.pbLoad.setProgress(lineEntity.load);
            // Shows the raw load followed by a percent sign, e.g. 85 becomes "85%".
            viewHolder.tvLoad.setText(String.valueOf(lineEntity.load) + "%");
        }
    }

    /**
     * Holder that looks up each row view once at creation, so onBindViewHolder only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public View itemView = null;
        public ImageView imgArea = null;
        public TextView tvName = null;
        public TextView tvDesc = null;
        public ProgressBar pbLoad = null;
        public TextView tvLoad = null;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imgArea = itemView.findViewById(R.id.id_img_area);
            tvName = itemView.findViewById(2131296933);
            tvDesc = itemView.findViewById(2131296932);
            pbLoad = itemView.findViewById(R.id.id_pb_load);
            tvLoad = itemView.findViewById(2131296934);
        }
    }
}
