/*
 * Flattens a ChargeMode into one snapshot of plain numbers for the current moment, and scales
 * prices by a floating multiplier. getChargeByMode copies the template's rates, selects the active
 * time slot from the clock and fills the start price and allowance from that slot. The getFloat*
 * methods multiply stored prices by float_price. toJsonString serializes the whole snapshot with
 * Gson.
 */
package com.pelbelor.DrivingMeter.data.entity;

import com.blankj.utilcode.util.GsonUtils;

import app.toast.DateUtils;

import java.util.Date;

public class CurrentCharge {
    public String mode;

    /**
     * 起步的时间
     */
    public double initiate_time;

    public double start_mileage;

    public double start_price;

    /**
     * 超过起步价后的计费里程
     */
    public double overstep_mileage;

    /**
     * 超过起步价后里程的费用
     */
    public double overstep_mileage_price;

    /**
     * 超过起步价后的计费时间
     */
    public double overstep_time;

    /**
     * 超过起步价后时间的费用
     */
    public double overstep_time_price;

    /**
     * 返回里程费时的多少公里,计算返程费
     */
    public double return_fee_mileage;

    /**
     * 返回里程费时的计费多少公里
     */
    public double return_fee_overstep_mileage;

    /**
     * 返回里程费时的计费多少钱
     */
    public double return_fee_overstep_price;

    /**
     * Multiplier used by every getFloat* method. A value of 1 leaves prices unchanged.
     */
    public double float_price;

    /**
     * Set only when the selected slot is in time mode. Otherwise start_mileage is set instead.
     */
    public int start_initiate_time;

    public int overstep_initiate_time;

    public double overstep_initiate_time_price;

    public String start_time;

    public String end_time;

    public Alliance alliance;

    /**
     * Builds the snapshot at call time, so the slot it picks depends on when it is called. The
     * mode argument must have a non-null slot list.
     */
    public static CurrentCharge getChargeByMode(ChargeMode mode, double floating_price) {  //模式 与 上浮价
        CurrentCharge model = new CurrentCharge();

        // Turns any mode string other than "time", null included, into MODE_MILEAGE.
        model.mode = mode.isTimeMode() ? ChargeMode.MODE_TIME : ChargeMode.MODE_MILEAGE;

        model.float_price = floating_price;

        // Copies only the overstep rate that matches the template's mode. The other pair keeps its
        // default of 0.
        if (mode.isTimeMode()) {
            model.overstep_initiate_time = mode.getOverstep_initiate_time();
            model.overstep_initiate_time_price = mode.getOverstep_initiate_time_price();
        } else {
            model.overstep_mileage = mode.getOverstep_mileage();
            model.overstep_mileage_price = mode.getOverstep_mileage_price();
        }

        model.initiate_time = mode.getInitiate_time();
        model.overstep_time = mode.getOverstep_time();
        model.overstep_time_price = mode.getOverstep_time_price();

        model.return_fee_mileage = mode.getReturn_fee_mileage();
        model.return_fee_overstep_mileage = mode.getReturn_fee_overstep_mileage();
        model.return_fee_overstep_price = mode.getReturn_fee_overstep_price();

        if (mode.getAlliance() != null) {
            model.alliance = mode.getAlliance();
        }

        ChargeMode.TimeSolt solt = null;

        String currentTime = DateUtils.formatDate("HH:mm", new Date());
        long now = DateUtils.toMillis(currentTime);       //当前时间

        // Uses the same slot rule as ChargeMode.getTimeSoltByNow: an overnight slot's end moves a
        // day ahead, times earlier than the start move a day ahead, bounds are inclusive and the
        // first match wins.
        for (int i = 0; i < mode.getTimeSoltArray().size(); i++) {
            ChargeMode.TimeSolt ts = mode.getTimeSoltArray().get(i);
            long start = DateUtils.toMillis(ts.getStart_time());
            long end = DateUtils.toMillis(ts.getEnd_time());

            if (end < start) {
                end += 86400000L;
            }

            long time = now;
            if (now < start && now < end) {  //跨天的时段，当前时间加一天
                time = now + (24 * 60 * 60 * 1000L);
            }

            if (time >= start && time <= end) {
                solt = ts;
                break;
            }
        }

        if (solt == null && mode.getTimeSoltArray().size() > 0) {
            solt = mode.getTimeSoltArray().get(0);
        }
        // With an empty slot list the start fields keep their defaults of null and 0.
        if (solt != null) {
            model.start_time = solt.getStart_time();
            model.end_time = solt.getEnd_time();
            // Chooses between time and mileage allowance by the slot's own mode, which can differ
            // from the template's mode.
            if (solt.isTimeMode()) {
                model.start_initiate_time = solt.getInitiate_time();
            } else {
                model.start_mileage = solt.getInitiate_mileage();
            }
            model.start_price = solt.getInitiate_price();
        }
        return model;
    }

    /**
     * True exactly when a non-null alliance was copied from the template.
     */
    public boolean isAllianceCharge(){
        return alliance == null ? false : true;
    }

    public double getFloatOverstepInitiateTimePrice() {
        return overstep_initiate_time_price * float_price;
    }

    public double getFloatOverstepMileagePrice() {
        return overstep_mileage_price * float_price;
    }

    public double getFloatOverstepTimePrice() {
        return overstep_time_price * float_price;
    }

    public double getFloatReturnFeeOverstepPrice() {
        return return_fee_overstep_price * float_price;
    }

    /**
     * Example: start_price 38 with float_price 1.2 gives 45.6.
     */
    public double getFloatStartPrice() {
        return start_price * float_price;
    }

    /**
     * Serializes all public fields, including the nested alliance, through GsonUtils.
     */
    public String toJsonString(){
        return GsonUtils.toJson(this);
    }
}
