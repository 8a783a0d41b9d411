package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of user_vip_change_info and user_vip_change_sumbit; Data is the group change.
 */
public class ChangeGroupResponseEntity {
    /**
     * Primitive, so a reply without Code reads as 0.
     */
    @SerializedName("Code")
    public int code;
    /**
     * Null when the reply has no Data object.
     */
    @SerializedName("Data")
    public ChangeGroupEntity changeGroupEntity;
    @SerializedName("Msg")
    public String msg;
}
