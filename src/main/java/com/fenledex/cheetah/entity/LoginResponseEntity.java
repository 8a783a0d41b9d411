package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of user_login, user_reg_auto and user_getMyInfo; Data is the user. IsLocked
 * of 1 marks a locked account.
 */
public class LoginResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Data")
    public UserEntity userEntity;
    @SerializedName("Msg")
    public String msg;
    /**
     * Primitive, so a reply without IsLocked reads as 0, which is the not-locked case.
     */
    @SerializedName("IsLocked")
    public int isLocked;
}
