/*
 * Gson target that maps the keys nodelist, configs and diqulist to a line list, a config object
 * and a tag list.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LineDataEntity {
    @SerializedName("nodelist")
    public List<LineEntity> lineEntityList;
    @SerializedName("configs")
    public ConfigEntity otherConfig;
    @SerializedName("diqulist")
    public List<TagEntity> tagEntityList;
}
