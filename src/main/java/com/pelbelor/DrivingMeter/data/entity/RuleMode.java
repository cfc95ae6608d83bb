/*
 * Flattens a ChargeMode into a plain fare-rule object for the current moment. It copies either the
 * time-based or the mileage-based overstep pair, plus the shared waiting-time and return-fee
 * values. It then finds the time slot whose daily window contains the given time and copies that
 * slot's bounds, starting allowance and starting price. The one-argument builder evaluates the
 * current time; the two-argument one evaluates any millisecond timestamp.
 */
package com.pelbelor.DrivingMeter.data.entity;

import com.blankj.utilcode.util.TimeUtils;

import app.toast.DateUtils;

public class RuleMode {
   public String mode;
    public double overstep_time_price;
    public double initiate_time;
    public double overstep_mileage_price;
    public int overstep_initiate_time;
    public double overstep_mileage;
    public double initiate_mileage;
    public double return_fee_mileage;
    public double overstep_initiate_time_price;
    public String start_time;
    public double return_fee_overstep_price;
    public double overstep_time;
    public double initiate_price;
    public String end_time;
    public double return_fee_overstep_mileage;
    public int start_initiate_time;

    public static RuleMode buildRuleMode(ChargeMode mode){
        return buildRuleMode(mode, System.currentTimeMillis());
    }

    public static RuleMode buildRuleMode(ChargeMode mode,long time){
        RuleMode ruleMode=new RuleMode();
        // Only the overstep pair that matches the mode is filled; the other pair keeps its default
        // of 0.
        ruleMode.mode=mode.isTimeMode()?"time":"mileage";
        if(mode.isTimeMode()){
            ruleMode.overstep_initiate_time=mode.getOverstep_initiate_time();
            ruleMode.overstep_initiate_time_price=mode.getOverstep_initiate_time_price();
        }else{
            // intValue() drops any fraction before the value is widened back to double, so a
            // fractional mileage is stored as a whole number.
            ruleMode.overstep_mileage=mode.getOverstep_mileage().intValue();
            ruleMode.overstep_mileage_price=mode.getOverstep_mileage_price();
        }
        ruleMode.initiate_time=mode.getInitiate_time().intValue();
        ruleMode.overstep_time=mode.getOverstep_time().intValue();
        ruleMode.overstep_time_price=mode.getOverstep_time_price();
        ruleMode.return_fee_mileage=mode.getReturn_fee_mileage().intValue();
        ruleMode.return_fee_overstep_mileage=mode.getReturn_fee_overstep_mileage().intValue();
        ruleMode.return_fee_overstep_price=mode.getReturn_fee_overstep_price();


        // The time is formatted and then parsed back through the same DateUtils.toMillis used on
        // the slot bounds, so both sides of the comparison use one scale.
        String d= DateUtils.formatDate("", TimeUtils.millis2Date(time));
        long currentDate=DateUtils.toMillis(d);
        ChargeMode.TimeSolt timeSolt=null;
        for (int i = 0; i < mode.getTimeSoltArray().size(); i++) {
            ChargeMode.TimeSolt timeSolt2=mode.getTimeSoltArray().get(i);
            long begin=DateUtils.toMillis(timeSolt2.getStart_time());
            long end=DateUtils.toMillis(timeSolt2.getEnd_time());
            // A slot that crosses midnight, such as 22:00 to 06:00, has end before begin, so a day
            // is added to end to make the window continuous.
            if(end<begin){
                end+=24*60*60*1000;
            }
            // a slot that runs past midnight is matched against the next day's time
            long checkDate=currentDate;
            // With that 22:00 to 06:00 slot and a time of 02:00, the time is before both bounds,
            // so 02:00 plus 24 hours is tested and falls inside the window.
            if(currentDate<begin&&currentDate<end){
                checkDate=currentDate+24*60*60*1000;
            }
            // Both bounds are inclusive, and the loop stops at the first match, so overlapping
            // slots resolve to the earlier list entry.
            if(checkDate>=begin&&checkDate<=end){
                timeSolt=timeSolt2;
                break;
            }
        }

        // When no slot matches, the first slot is used. With an empty slot list the slot fields
        // stay null or 0.
        if(timeSolt==null&&mode.getTimeSoltArray().size()>0){
            timeSolt=mode.getTimeSoltArray().get(0);
        }

        if(timeSolt!=null){
            ruleMode.start_time=timeSolt.getStart_time();
            ruleMode.end_time=timeSolt.getEnd_time();
            // The slot's own mode decides whether its starting allowance is copied as minutes or
            // as mileage.
            if(timeSolt.isTimeMode()){
                ruleMode.start_initiate_time=timeSolt.getInitiate_time();
            }else{
                ruleMode.initiate_mileage=timeSolt.getInitiate_mileage().intValue();
            }
            ruleMode.initiate_price=timeSolt.getInitiate_price();
        }

        return ruleMode;
    }





}
