/*
 * Holds the signed-in user's account data as decoded by Gson. Annotated fields read the JSON key
 * in their annotation, so field names can change but keys must not.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class UserEntity {
    @SerializedName("AccessKey")
    public String accessKey;
    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("radiusids")
    public String availableScope;
    @SerializedName("user_id")
    public int userID;
    @SerializedName("email")
    public String email;

    @SerializedName("exptimes")
    public int exptimes;
    @SerializedName("user_tgid")
    public String invitationCode;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("user_name")
    public String userName;

    /**
     * This field has no annotation, so Gson matches it by the field name itself; renaming it
     * changes the JSON key it reads.
     */
    public String dataurls;
    /**
     * The end time arrives as a string and is kept unparsed here.
     */
    @SerializedName("user_endtime")
    public String userOverTime;
    @SerializedName("user_pwd")
    public String loginPassword;
    @SerializedName("usecount")
    public int connectCount;
    @SerializedName("refreshToken")
    public String refreshToken;
    @SerializedName("conn_md5")
    public int needMD5Connect;


    @SerializedName("user_tgddz")
    public String promoteUrl;


    @SerializedName("group_name")
    public String groupName;
    @SerializedName("group_id")
    public int groupID;

    @SerializedName("user_sxid")
    public int userSxid;

    @SerializedName("czurl")
    public String payUrl;
}
