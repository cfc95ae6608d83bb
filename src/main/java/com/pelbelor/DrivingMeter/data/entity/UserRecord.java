/*
 * Account ledger entry whose format methods turn stored codes into display text. Unknown pay
 * types, units and record types are returned unchanged. pay_type, action, title and type must be
 * non-null for the methods that compare them.
 */
package com.pelbelor.DrivingMeter.data.entity;

import com.google.gson.JsonObject;
import app.toast.DateUtils;

public class UserRecord {

    public String _id;
    public String title;
    public String type;
    public String description;
    public String balance;
    public String action;
    public String pay_type;
    public String created;
    public String amount;
    public String amount_unit;
    public JsonObject data;
    /**
     * Checks the known pay-type codes in turn. FREE_ORDER_COUNT maps to a free-order-count label;
     * any unlisted code is returned as is.
     */
    public String formatPayType(){
        if(pay_type.equals("VIP")){
            return "";
        }else if(pay_type.equals("COIN")){
            return "";
        }else if(pay_type.equals("ORDER_COUNT")){
            return "";
        }else if(pay_type.equals("SMS_COUNT")){
            return "";
        }else if(pay_type.equals("FREE_ORDER_COUNT")){
            return "免费开单次数";
        }else if(pay_type.equals("FREE_SMS_COUNT")){
            return "";
        }else if(pay_type.equals("ALLIANCE_VIP")){
            return "";
        }
        return pay_type;
    }

    public String formatAmount(){
        // Recharges are shown with a plus sign, so an amount of 30 becomes +30.
        if(action.equals("RECHARGE")){
            return "+"+amount;
        }else{
            if(title.equals("")){
                if(pay_type.equals("VIP")){
                    // For VIP records, balance holds an end date, which is reformatted as
                    // yyyy/MM/dd.
                    String date=DateUtils.formatDate("yyyy/MM/dd", DateUtils.parseAdjustedDate(balance));
                    return date+"";
                }else{
                    // amount must be integer text, or parseInt throws NumberFormatException. An
                    // amount of 3 is shown as -3.
                    int num=Integer.parseInt(amount);
                    return (-num)+"";
                }
            }else if(title.equals("")){
                return (-Integer.parseInt(amount))+"";
            }else if(title.equals("")){
                return (-Integer.parseInt(amount))+"";
            }else if(title.equals("")){
                return "+"+amount;
            }else{
                return amount+"";
            }
        }

    }

    /**
     * A null unit yields no text, and an unrecognized unit is returned as is.
     */
    public String formatAmountUnit(){
        if(amount_unit!=null){
            if(amount_unit.equals("MONTH")){
                return "";
            }else if(amount_unit.equals("YEAR")){
                return "";
            }else if(amount_unit.equals("DAY")){
                return "";
            }
            return amount_unit;
        }
        return "";
    }

    public String formatType(){
        if(type.equals("MILEAGE_ORDER")){
            return "";
        }else if(type.equals("ORDER")){
            return "";
        }else if(type.equals("GIFT")){
            return "";
        }else if(type.equals("INVITE_NEW_USER")){
            return "";
        }else if(type.equals("SHARE")){
            return "";
        }else if(type.equals("CLICK")){
            return "";
        }else if(type.equals("CHECKIN")){
            // The check-in type maps to a check-in task reward label.
            return "签到任务奖励";
        }else if(type.equals("REWARD_VIDEO")){
            return "";
        }

        return type;
    }



}
