package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the server config (other_config, and "configs" of node_list). Numbers are boxed so
 * a key missing from a reply stays null and AlcedoService.mergeWithStoredConfig keeps the stored value.
 */
public class ConfigEntity {
    @SerializedName("webname")
    public String appName;
    @SerializedName("dataurls")
    public String dataurls;
    @SerializedName("downurl")
    public String downloadUrl;
    @SerializedName("downurl2")
    public String downurl2;
    /**
     * 0 turns the invitation reward dialog off.
     */
    @SerializedName("yqmts")
    public Integer isShowReward;
    @SerializedName("kefuHtml")
    public String kefuHtml;
    @SerializedName("kefuApi")
    public String kefuApi;
    @SerializedName("kefuKey")
    public String kefuKey;
    @SerializedName("tgddz")
    public String promoteUrl;
    @SerializedName("qq")
    public String qqCode;
    /**
     * 1 mail, 2 mobile, anything else both.
     */
    @SerializedName("usrtype")
    public Integer registerType;
    /**
     * 0 open; otherwise the service is closed and an upgrade to version is offered (2 checks the
     * version before downloading).
     */
    @SerializedName("closed")
    public Integer serviceClosed;
    @SerializedName("closed_tip")
    public String serviceClosedTip;
    @SerializedName("sharetext")
    public String shareContent;
    @SerializedName("clientUrl")
    public String clientUrl;
    /**
     * Seconds between two ss_fastonline reports.
     */
    @SerializedName("sstime")
    public Integer ssLoopTime;
    /**
     * Plain text. This class does no version comparison itself.
     */
    @SerializedName("version")
    public String version;
    /**
     * Kept under "server_l_1__" and read back as a Long.
     */
    @SerializedName("zztime")
    public Long zztime;
    /**
     * Boxed like the other numbers, so a reply without payoption leaves null and the stored value
     * is kept.
     */
    @SerializedName("payoption")
    public Integer payOption;
    /**
     * A missing skipip key leaves the list null, not empty.
     */
    @SerializedName("skipip")
    public List<String> skipServerIPList;
    /**
     * The announcement that TipClickListener shows in full. Null leaves that dialog with no
     * content.
     */
    @SerializedName("gonggao")
    public String gonggao;
    @SerializedName("qdapk")
    public String qdapk;
    /**
     * Like skipip, a missing domainurls key gives null, not an empty list.
     */
    @SerializedName("domainurls")
    public List<String> domainUrls;
}
