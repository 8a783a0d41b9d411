/*
 * Shows a message list where each row has a title, publish time, unread dot and divider line. Read
 * state lives in a comma-separated id string in shared preferences: the click handler appends to
 * it, and MainApplication.isReadMessage is asked about it during both binding and clicking. A
 * click marks the message read, broadcasts a refresh action and hides the dot at once. It then
 * opens either MessageDetailActivity with the message id or the message's redirectUrl in a viewing
 * activity.
 */
package com.fenledex.cheetah.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.net.Uri;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.R;
import com.fenledex.cheetah.entity.MessageEntity;
import com.fenledex.cheetah.ui.MessageDetailActivity;
import com.fenledex.cheetah.ui.MessageListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter{
    /**
     * One formatter is shared by all rows. It formats in the device's default time zone and
     * locale.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public MessageListActivity messageListActivity = null;
    public MainApplication application = null;
    public List<MessageEntity> messageEntityList = null;

    public MessageListAdapter(MessageListActivity messageListActivity, List<MessageEntity> messageEntityList) {
        this.messageListActivity = messageListActivity;
        this.messageEntityList = messageEntityList;
        this.application = (MainApplication)messageListActivity.getApplication();
    }

    @Override
    public int getItemCount() {
        return (null != messageEntityList ? messageEntityList.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131492986, parent, false);
        final ViewHolder viewHolder = new ViewHolder(itemView);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != messageEntityList) {
                    int position = viewHolder.getAdapterPosition();
                    MessageEntity messageEntity = messageEntityList.get(position);
                    int id = messageEntity.id;

                    // The preference is only written for messages not yet read, so repeated clicks
                    // do not append the same id again.
                    if(!application.isReadMessage(id))
                    {
                        // Append the id to the comma-separated set of read messages
                        String spReadMessageIDSet = (String)application.sharedPreferencesHelper.getSharedPreference("read_message_id_set", "");
                        // The stored string starts empty, so a first id of 12 gives ",12" and a
                        // later 7 gives ",12,7". The leading comma is part of the stored format.
                        spReadMessageIDSet += "," + id;
                        application.sharedPreferencesHelper.put("read_message_id_set", spReadMessageIDSet);
                        Intent intent = new Intent();
                        intent.setAction("com.flybird.alcedo.action.message.refresh");
                        // The broadcast goes out only when the read set changed, so listeners
                        // refresh once per newly read message.
                        application.sendBroadcast(intent);
                    }

                    // Hidden directly on this holder so the dot disappears without waiting for a
                    // rebind.
                    viewHolder.imgRedHot.setVisibility(View.INVISIBLE);

                    // A null or empty redirectUrl opens the in-app detail screen with the message
                    // id. Otherwise the URL is parsed and handed to whatever activity handles
                    // ACTION_VIEW for it.
                    if(TextUtils.isEmpty(messageEntity.redirectUrl))
                    {
                        Intent intent = new Intent(messageListActivity, MessageDetailActivity.class);
                        intent.putExtra("messageID", messageEntity.id);
                        messageListActivity.startActivity(intent);
                    }
                    else
                    {
                        Uri uri = Uri.parse(messageEntity.redirectUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        messageListActivity.startActivity(intent);
                    }
                }
            }
        });

        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public View itemView = null;
        public ImageView imgRedHot = null;
        public TextView tvTitle = null;
        public TextView tvPublishTime = null;
        public LinearLayout layLine = null;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imgRedHot = itemView.findViewById(R.id.id_img_redhot);
            tvTitle = itemView.findViewById(R.id.id_tv_title);
            tvPublishTime = itemView.findViewById(R.id.id_tv_public_time);
            layLine = itemView.findViewById(R.id.id_lay_line);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if(null != messageEntityList)
        {
            MessageEntity messageEntity = messageEntityList.get(position);
            viewHolder.tvTitle.setText(messageEntity.title);

            // publishTime is in seconds and is scaled to milliseconds for Date. The long literal
            // makes the multiplication use long arithmetic, so large timestamps do not overflow an
            // int.
            Date date = new Date(messageEntity.publishTime * 1000L);
            viewHolder.tvPublishTime.setText(simpleDateFormat.format(date));

            // Both branches set the visibility, so a recycled holder never keeps the previous
            // row's dot state.
            if(application.isReadMessage(messageEntity.id))
            {
                viewHolder.imgRedHot.setVisibility(View.INVISIBLE);
            }else
            {
                viewHolder.imgRedHot.setVisibility(View.VISIBLE);
            }

            // The last item has no divider line
            if((position + 1) == messageEntityList.size())
            {
                viewHolder.layLine.setVisibility(View.INVISIBLE);
            }
            else
            {
                viewHolder.layLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
