package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of a pay channel's payUrl; Data tells how to pay.
 */
public class ThirdPayResponseEntity {
    @SerializedName("Code")
    public int code;
    /**
     * Null when the reply has no Data object.
     */
    @SerializedName("Data")
    public ThirdPayEntity thirdPayEntity;
    @SerializedName("Msg")
    public String msg;
}
