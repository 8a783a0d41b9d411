package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one order in the order list; status 1 is the paid state.
 */
public class OrderDetailEntity {
    @SerializedName("orderid")
    public String orderID;
    @SerializedName("orderdesc")
    public String orderDesc;
    @SerializedName("ordertime")
    public String orderTime;
    @SerializedName("paytype")
    public String payType;
    /**
     * Parsed as a double. A missing price reads as 0.
     */
    @SerializedName("price")
    public double price;
    @SerializedName("status")
    public int status;
}
