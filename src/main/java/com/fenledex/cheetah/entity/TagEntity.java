/*
 * Describes one tag parsed by Gson, with a numeric status and its text; Serializable lets it be
 * passed in Intents or Bundles.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagEntity implements Serializable {
    @SerializedName("tagid")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("status")
    public int status;
    @SerializedName("statustext")
    public String statusTip;
}
