package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a newly created order.
 */
public class OrderEntity {
    /**
     * Null when the Data object lacks orderid.
     */
    @SerializedName("orderid")
    public String orderID;
}
