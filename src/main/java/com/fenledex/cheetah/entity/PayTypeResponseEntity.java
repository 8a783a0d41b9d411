package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of buy_paytypes; Data is the list of pay channels.
 */
public class PayTypeResponseEntity {
    @SerializedName("Code")
    public int code;
    /**
     * Null, not empty, when Data is missing from the reply.
     */
    @SerializedName("Data")
    public List<PayTypeEntity> payTypeEntityList;
    @SerializedName("Msg")
    public String msg;
}
