/*
 * Describes one purchasable item: display text, a numeric value with its unit and title, list and
 * original prices, a bonus value and a hot flag.
 */
package com.pelbelor.DrivingMeter.data.entity;

public class Goods {

    /**
     * The three recognised values of the type field.
     */
    public static final String TYPE_VIP = "VIP";
    public static final String TYPE_ALLIANCE_VIP = "ALLIANCE_VIP";
    public static final String TYPE_COIN = "COIN";

    public String title;
    public String type;
    public String subtitle;
    public String value_unit;
    public String _id;
    public int value;
    public String value_title;
    public String confirm_text;
    public double list_price;
    public double original_price;
    public int gift_value;
    public boolean hot;
}
