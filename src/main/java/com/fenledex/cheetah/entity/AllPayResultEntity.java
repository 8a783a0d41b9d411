/*
 * Holds a payment result decoded by Gson, with each field filled from the JSON key named in its
 * annotation; all four values stay strings.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class AllPayResultEntity {
    @SerializedName("errorDetail")
    public String errorDetail;
    @SerializedName("orderNum")
    public String orderNum;
    @SerializedName("paymentSchema")
    public String paymentSchema;
    @SerializedName("state")
    public String state;
}
