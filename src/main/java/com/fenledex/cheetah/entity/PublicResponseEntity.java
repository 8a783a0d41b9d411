package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the actions that answer with at most a string, such as the auth code of the
 * send-code actions; Data must then be a string or absent.
 */
public class PublicResponseEntity {
    @SerializedName("Code")
    public int code;
    /**
     * Because the field is a String, Gson fails the whole parse when Data is an object or an
     * array.
     */
    @SerializedName("Data")
    public String data;
    @SerializedName("Msg")
    public String msg;
}
