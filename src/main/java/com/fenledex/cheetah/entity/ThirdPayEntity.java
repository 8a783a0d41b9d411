package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of how to pay: key is "SDK", "makeUrl", "intentUrl" or "openUrl", value the payload
 * or link for it.
 */
public class ThirdPayEntity {
    /**
     * Either field is null when it is missing from the reply.
     */
    @SerializedName("key")
    public String key;
    @SerializedName("value")
    public String value;
}
