package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a VIP group change: the group before and after the change and how many changes
 * are left.
 */
public class ChangeGroupEntity {
    @SerializedName("before")
    public GroupInfo groupInfoBefore;
    @SerializedName("after")
    public GroupInfo groupInfoAfter;
    /**
     * Number of changes still allowed, as reported by the server.
     */
    @SerializedName("times")
    public int changeTimes;

    public static class GroupInfo {
        @SerializedName("group_name")
        public String groupName;
        /**
         * Kept as the server's text and not parsed into a date here.
         */
        @SerializedName("endtime")
        public String endTime;
    }
}
