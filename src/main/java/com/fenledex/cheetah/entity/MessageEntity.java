package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one message. publishTime is in seconds; a non-empty url opens in a browser instead
 * of the detail screen.
 */
public class MessageEntity {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    /**
     * Seconds, so multiply by 1000 before building a java.util.Date from it.
     */
    @SerializedName("addtime")
    public long publishTime;
    @SerializedName("url")
    public String redirectUrl;
}
