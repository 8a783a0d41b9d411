package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of node_fuzai; Data is a list of {id, load} pairs, one per line.
 */
public class LineLoadResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Data")
    public List<LineLoadEntity> lineLoadEntityList;
    @SerializedName("Msg")
    public String msg;

    public static class LineLoadEntity {
        @SerializedName("id")
        public int id;
        /**
         * An entry missing id or load reads that field as 0, since both are primitive ints.
         */
        @SerializedName("load")
        public int load;
    }
}
