/*
 * Wraps one server reply: a success flag, a time, an optional code and error message, a total
 * count, a message type, and the payload as an org.json array, object or source object. Every
 * field is public and also has a plain getter and setter, so both ways of access reach the same
 * state. Which payload field is filled is left to whoever builds the instance.
 */
package com.pelbelor.DrivingMeter.data.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseModel {
    public boolean success;
    public long time;
    /**
     * code and total are boxed Integer, so they may be null; unboxing either into an int without a
     * check throws a NullPointerException.
     */
    public Integer code;
    public String errorMessage;
    public Integer total;
    public String messageType;
    public JSONArray dataArray;
    public JSONObject dataJson;
    public JSONObject dataSource;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public JSONArray getDataArray() {
        return dataArray;
    }

    public void setDataArray(JSONArray dataArray) {
        this.dataArray = dataArray;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public JSONObject getDataJson() {
        return dataJson;
    }

    public void setDataJson(JSONObject dataJson) {
        this.dataJson = dataJson;
    }

    public JSONObject getDataSource() {
        return dataSource;
    }

    public void setDataSource(JSONObject dataSource) {
        this.dataSource = dataSource;
    }
}
