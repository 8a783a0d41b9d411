package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of buy_order_list; Data is the list of orders.
 */
public class OrderDetailResponseEntity {
    @SerializedName("Code")
    public int code;
    /**
     * Null, not empty, when Data is missing from the reply.
     */
    @SerializedName("Data")
    public List<OrderDetailEntity> orderDetailEntityList;
    @SerializedName("Msg")
    public String msg;
}
