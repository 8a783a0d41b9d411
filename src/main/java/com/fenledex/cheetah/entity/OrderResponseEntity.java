package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of buy_sumbit; Data is the new order.
 */
public class OrderResponseEntity {
    @SerializedName("Code")
    public int code;
    /**
     * Null when the reply has no Data object.
     */
    @SerializedName("Data")
    public OrderEntity orderEntity;
    @SerializedName("Msg")
    public String msg;
}
