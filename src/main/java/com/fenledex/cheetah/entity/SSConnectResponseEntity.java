package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of ss_fastok; Data is the online id that ss_fastonline and ss_overfast send back.
 */
public class SSConnectResponseEntity {
    @SerializedName("Code")
    public int code;
    /**
     * Unlike the other envelopes, Data is read as an int here. A missing Data gives 0.
     */
    @SerializedName("Data")
    public int onlineID;
    @SerializedName("Msg")
    public String msg;
}
