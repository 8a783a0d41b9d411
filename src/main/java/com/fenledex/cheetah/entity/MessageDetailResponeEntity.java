package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of msg_show; Data is one message.
 */
public class MessageDetailResponeEntity {
    @SerializedName("Code")
    public int code;
    /**
     * Null when the reply has no Data object.
     */
    @SerializedName("Data")
    public MessageEntity messageEntity;
    @SerializedName("Msg")
    public String msg;
}
