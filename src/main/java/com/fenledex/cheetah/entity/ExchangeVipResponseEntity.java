package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of user_exchangevip; Data describes the exchange code.
 */
public class ExchangeVipResponseEntity {
    @SerializedName("Code")
    public int code;
    /**
     * Null when the reply has no Data object.
     */
    @SerializedName("Data")
    public ExchangeVipEntity exchangeVipEntity;
    @SerializedName("Msg")
    public String msg;
}
