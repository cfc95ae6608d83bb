/*
 * Describes a fare template with start, overstep and return-fee rates, and picks the active time
 * slot from the current clock time. Each TimeSolt carries its own "HH:mm" start and end strings
 * and its own start price. getTimeSoltByNow compares the current time against each slot, and
 * getModeTitle and getModeTitle2 build display text from the slot it returns. Equality and hashing
 * use only the id.
 */
package com.pelbelor.DrivingMeter.data.entity;

import app.toast.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class ChargeMode implements Serializable {

    /**
     * isTimeMode compares mode against this exact string, so every other value, null included,
     * counts as mileage charging.
     */
    public static final String MODE_TIME = "time";
    public static final String MODE_MILEAGE = "mileage";

    /**
     * 起步的时间
     */
    public Integer initiate_time;

    /**
     * 超过起步价后的计费里程
     */
    public Integer overstep_mileage;

    /**
     * 超过起步价后里程的费用
     */
    public Double overstep_mileage_price;

    /**
     * 超过起步价后的计费时间
     */
    public Integer overstep_time;

    /**
     * 超过起步价后时间的费用
     */
    public Double overstep_time_price;

    /**
     * 返回里程费时的多少公里,计算返程费
     */
    public Integer return_fee_mileage = 20;

    /**
     * 返回里程费时的计费多少公里
     */
    public Integer return_fee_overstep_mileage = 1;

    /**
     * 返回里程费时的计费多少钱
     */
    public Double return_fee_overstep_price = 0.0;

    /**
     * Holds either MODE_TIME or MODE_MILEAGE. TimeSolt keeps a separate mode of its own, and the
     * two are read independently.
     */
    public String mode;

    /**
     * Read from the JSON key "_id". The constructor first fills it with a random UUID, and Gson
     * builds objects through the no-arg constructor, so a payload without "_id" keeps that UUID.
     */
    @SerializedName("_id")
    public String id;

    /**
     * Read from the JSON key "templateName", and used as the leading text of getModeTitle.
     */
    @SerializedName("templateName")
    public String name;

    /**
     * Read through getters that substitute 0 for a missing value, so callers that unbox into
     * primitives get 0 rather than null.
     */
    public Integer overstep_initiate_time;
    public Double overstep_initiate_time_price;

    public Alliance alliance;

    /**
     * The candidate slots that getTimeSoltByNow searches in list order. When several slots could
     * match, the earlier one wins.
     */
    public ArrayList<TimeSolt> timeSoltArray;

    /**
     * Two templates are equal when their ids match, whatever their rates or slots.
     */
    @Override
    public boolean equals(Object obj) {
        return this.id.equals(((ChargeMode) obj).id);
    }

    /**
     * Agrees with equals by hashing only the id. A null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public Alliance getAlliance() {
        return alliance;
    }

    public String getId() {
        return id;
    }

    public Integer getInitiate_time() {
        return initiate_time;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns 0 when the value is absent, so assigning it to an int in CurrentCharge cannot meet
     * null.
     */
    public Integer getOverstep_initiate_time() {
        return overstep_initiate_time != null ? overstep_initiate_time : 0;
    }

    public Double getOverstep_initiate_time_price() {
        return overstep_initiate_time_price != null ? overstep_initiate_time_price : 0;
    }

    public Integer getOverstep_mileage() {
        return overstep_mileage;
    }

    public Double getOverstep_mileage_price() {
        return overstep_mileage_price;
    }

    public Integer getOverstep_time() {
        return overstep_time;
    }

    public Double getOverstep_time_price() {
        return overstep_time_price;
    }

    public Integer getReturn_fee_mileage() {
        return return_fee_mileage;
    }

    public Integer getReturn_fee_overstep_mileage() {
        return return_fee_overstep_mileage;
    }

    public Double getReturn_fee_overstep_price() {
        return return_fee_overstep_price;
    }

    public ArrayList<TimeSolt> getTimeSoltArray() {
        return timeSoltArray;
    }

    public boolean isTimeMode() {
        return mode != null && mode.equals(MODE_TIME);
    }

    public void setAlliance(Alliance alliance) {
        this.alliance = alliance;
    }

    public void setInitiate_time(Integer initiate_time) {
        this.initiate_time = initiate_time;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverstep_initiate_time(Integer overstep_initiate_time) {
        this.overstep_initiate_time = overstep_initiate_time;
    }

    public void setOverstep_initiate_time_price(Double overstep_initiate_time_price) {
        this.overstep_initiate_time_price = overstep_initiate_time_price;
    }

    public void setOverstep_mileage(Integer overstep_mileage) {
        this.overstep_mileage = overstep_mileage;
    }

    public void setOverstep_mileage_price(Double overstep_mileage_price) {
        this.overstep_mileage_price = overstep_mileage_price;
    }

    public void setOverstep_time(Integer overstep_time) {
        this.overstep_time = overstep_time;
    }

    public void setOverstep_time_price(Double overstep_time_price) {
        this.overstep_time_price = overstep_time_price;
    }

    public void setReturn_fee_mileage(Integer return_fee_mileage) {
        this.return_fee_mileage = return_fee_mileage;
    }

    public void setReturn_fee_overstep_mileage(Integer return_fee_overstep_mileage) {
        this.return_fee_overstep_mileage = return_fee_overstep_mileage;
    }

    public void setReturn_fee_overstep_price(Double return_fee_overstep_price) {
        this.return_fee_overstep_price = return_fee_overstep_price;
    }

    public void setTimeSoltArray(ArrayList<TimeSolt> timeSoltArray) {
        this.timeSoltArray = timeSoltArray;
    }

    /**
     * Every new instance starts with a unique random id, so locally created templates stay
     * distinct under equals.
     */
    public ChargeMode() {
        this.id = UUID.randomUUID().toString();
    }

    /**
     * Formats the current time as "HH:mm" and passes it through DateUtils.toMillis, the same
     * conversion used for each slot's start and end strings, so all three values sit on one scale.
     * The first slot whose range contains the time is returned. If none matches, the first slot is
     * returned, and null is returned only when the list is empty.
     */
    public TimeSolt getTimeSoltByNow() {
        String currentTime = DateUtils.formatDate("HH:mm", new Date());
        long now = DateUtils.toMillis(currentTime);

        TimeSolt solt = null;
        for (int i = 0; i < getTimeSoltArray().size(); i++) {
            TimeSolt s = getTimeSoltArray().get(i);
            long start = DateUtils.toMillis(s.getStart_time());
            long end = DateUtils.toMillis(s.getEnd_time());

            // A slot such as 22:00–06:00 has its end before its start, so the end moves one day
            // ahead to 30:00, giving a range that runs past midnight.
            if (end < start) {
                end += 86400000L;
            }

            long time = now;
            // At 02:00 the time lies below both 22:00 and 30:00, so it becomes 26:00 and falls
            // inside the overnight range. At 12:00 in an 08:00–18:00 slot no shift happens, and
            // the time matches directly.
            if (now < start && now < end) {   //跨天的时段，当前时间加一天
                time = now + (24 * 60 * 60 * 1000L);
            }

            // Both bounds are inclusive. A time equal to one slot's end and the next slot's start
            // therefore matches the slot that comes first in the list.
            if (time >= start && time <= end) {
                solt = s;
                break;
            }
        }
        // Falling back to the first slot means a non-empty list always produces a slot, even when
        // the slots do not cover the whole day.
        if (solt == null && getTimeSoltArray().size() > 0) {
            solt = getTimeSoltArray().get(0);
        }

        return solt;
    }

    /**
     * Example: name "标准" with a mileage slot priced 38.0 for 10 km gives "标准 38元/10公里". The price
     * is printed with no decimals. With no slot, the bare name is returned.
     */
    public String getModeTitle() {
        TimeSolt solt = getTimeSoltByNow();
        if (solt == null) {
            return name;
        }

        if (isTimeMode()) {
            return String.format("%s %.0f元/%d分钟", name, solt.getInitiate_price(), solt.getInitiate_time());
        } else {
            return String.format("%s %.0f元/%d公里", name, solt.getInitiate_price(), solt.getInitiate_mileage());
        }
    }

    /**
     * Same text as getModeTitle without the name. It returns an empty string instead of the name
     * when no slot exists.
     */
    public String getModeTitle2() {
        TimeSolt solt = getTimeSoltByNow();
        if (solt == null) {
            return "";
        }

        if (isTimeMode()) {
            return String.format("%.0f元/%d分钟", solt.getInitiate_price(), solt.getInitiate_time());
        } else {
            return String.format("%.0f元/%d公里", solt.getInitiate_price(), solt.getInitiate_mileage());
        }
    }

    /**
     * A daily time range with its own start price, plus a start allowance in either minutes or
     * kilometres depending on its own mode.
     */
    public static class TimeSolt implements Serializable {
        public String start_time;
        public String end_time;

        public Integer initiate_time;
        public Integer initiate_mileage;
        public Double initiate_price;

        public String mode;

        public String getEnd_time() {
            return end_time;
        }

        public Integer getInitiate_mileage() {
            return initiate_mileage;
        }

        public Double getInitiate_price() {
            return initiate_price;
        }

        /**
         * Returns 0 for a missing value, so getModeTitle prints 0 minutes rather than failing to
         * unbox.
         */
        public Integer getInitiate_time() {
            return initiate_time != null ? initiate_time : 0;
        }

        public String getMode() {
            return mode;
        }

        public String getStart_time() {
            return start_time;
        }

        /**
         * Checks this slot's own mode, not the enclosing template's mode.
         */
        public boolean isTimeMode() {
            return mode != null && mode.equals(MODE_TIME);
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setInitiate_mileage(Integer initiate_mileage) {
            this.initiate_mileage = initiate_mileage;
        }

        public void setInitiate_price(Double initiate_price) {
            this.initiate_price = initiate_price;
        }

        public void setInitiate_time(Integer initiate_time) {
            this.initiate_time = initiate_time;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public TimeSolt(String start_time, String end_time, Double initiate_price,
                        Integer initiate_mileage, Integer initiate_time, String mode) {
            this.start_time = start_time;
            this.end_time = end_time;
            this.initiate_price = initiate_price;
            this.initiate_mileage = initiate_mileage;
            this.initiate_time = initiate_time;
            this.mode = mode;
        }

        /**
         * Leaves initiate_time and mode null, so the slot counts as mileage and getInitiate_time
         * returns 0.
         */
        public TimeSolt(String start_time, String end_time, Double initiate_price,
                        Integer initiate_mileage) {
            this.start_time = start_time;
            this.end_time = end_time;
            this.initiate_price = initiate_price;
            this.initiate_mileage = initiate_mileage;
        }
    }
}
