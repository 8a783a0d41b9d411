/*
 * Describes one purchasable plan as parsed by Gson from the keys in its annotations. It implements
 * Serializable so that a chosen plan can travel as an Intent extra to the payment screen.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuyEntity implements Serializable {
    @SerializedName("describe")
    public String describe;
    @SerializedName("groupID")
    public int groupID;
    @SerializedName("id")
    public int id;
    @SerializedName("preferential")
    public double preferential;
    @SerializedName("price")
    public double price;
    @SerializedName("titleForList")
    public String titleForList;
    @SerializedName("typeForList")
    public int typeForList;
    @SerializedName("useDays")
    public int useDays;
}
