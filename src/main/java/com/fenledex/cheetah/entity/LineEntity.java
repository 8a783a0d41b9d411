/*
 * Describes one server line as parsed by Gson. Each field takes the JSON key in its annotation,
 * and several keys differ from their field names.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class LineEntity {
    @SerializedName("canconn")
    public int canConnect;

    @SerializedName("canconn_tip")
    public String canNotConnectTip;

    /**
     * The key guoqi feeds areaID. Renaming the field is harmless, but changing the annotation
     * string stops Gson from filling it.
     */
    @SerializedName("guoqi")
    public int areaID;
    @SerializedName("id")
    public int id;
    @SerializedName("ikev")
    public int ikev;
    @SerializedName("intro")
    public String instructions;
    @SerializedName("load")
    public int load;
    @SerializedName("name")
    public String name;
    @SerializedName("openvpn")
    public int openVpnPort;
    /**
     * The JSON key socket is read into ssPort.
     */
    @SerializedName("socket")
    public int ssPort;
    @SerializedName("ssname")
    public String ssname;
    @SerializedName("sspwd")
    public String sspwd;
    @SerializedName("sstype")
    public String sstype;
    @SerializedName("suidao")
    public String suidao;
    @SerializedName("tags")
    public String tags;
    @SerializedName("radiusid")
    public int availableID;
    @SerializedName("type")
    public int type;
    @SerializedName("vpnip")
    public String vpnIP;
    @SerializedName("vpnyuanip")
    public String vpnSrcIP;
}
