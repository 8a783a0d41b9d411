/*
 * Gson envelope for a line request. Code, Msg and Data use capitalised keys, and Data carries the
 * same lists and config as LineDataEntity.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LineResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Data")
    public Data lineData;
    @SerializedName("Msg")
    public String msg;


    public class Data {
        @SerializedName("nodelist")
        public List<LineEntity> lineEntityList;
        @SerializedName("configs")
        public ConfigEntity otherConfig;
        @SerializedName("diqulist")
        public List<TagEntity> tagEntityList;

        public Data() {
        }
    }
}
