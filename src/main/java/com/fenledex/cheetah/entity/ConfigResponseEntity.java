package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of other_config; Data is the config object.
 */
public class ConfigResponseEntity {
    @SerializedName("Code")
    public int code;
    /**
     * Null when the reply has no Data object.
     */
    @SerializedName("Data")
    public ConfigEntity configEntity;
    @SerializedName("Msg")
    public String msg;
}
