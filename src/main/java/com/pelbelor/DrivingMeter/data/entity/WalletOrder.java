/*
 * Wallet payment order record, linking the purchased goods with pay type, amounts, status codes
 * and timestamps.
 */
package com.pelbelor.DrivingMeter.data.entity;

public class WalletOrder {

    public String _id;
    public String type;
    public String pay_type;
    public String subject;
    public double total;
    public int pay_total;
    public int business_status;
    public String created;
    public String updated;

    public int pay_status;
    public Goods goods;

}
