package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a checked exchange code. Every field is shown as text, so all are Strings.
 */
public class ExchangeVipEntity {
    @SerializedName("cardnumber")
    public String exchangeCode;
    @SerializedName("group_name")
    public String groupName;
    @SerializedName("price")
    public String price;
    /**
     * Named times but mapped from days, and kept as text like the other fields.
     */
    @SerializedName("days")
    public String times;
    @SerializedName("endtime")
    public String overTime;
}
