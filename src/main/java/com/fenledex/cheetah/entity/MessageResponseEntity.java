package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of msg_list; Data is the list of messages.
 */
public class MessageResponseEntity {
    @SerializedName("Code")
    public int code;
    /**
     * Null, not empty, when Data is missing from the reply.
     */
    @SerializedName("Data")
    public List<MessageEntity> messageEntityList;
    @SerializedName("Msg")
    public String msg;
}
