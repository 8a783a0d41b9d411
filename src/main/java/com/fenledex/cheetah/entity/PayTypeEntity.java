package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one pay channel. payUrl may be relative to the API's folder. isChecked is the
 * list's selection and is not part of the JSON.
 */
public class PayTypeEntity {
    @SerializedName("name")
    public String payName;
    @SerializedName("desc")
    public String payDesc;
    @SerializedName("img")
    public int imageID;
    @SerializedName("payurl")
    public String payUrl;
    @SerializedName("paytype")
    public int payType;

    /**
     * Being transient keeps Gson from reading or writing it, so it is false after every parse.
     */
    public transient boolean isChecked;
}
