/*
 * Message record carrying an id, a type, created and updated stamps, and a nested payload with
 * mobile, amount and text.
 */
package com.pelbelor.DrivingMeter.data.entity;

public class Message {
    public String _id;
    public String type;
    public String updated;
    public String created;
    public Data data;

    public class Data {
        public String mobile;
        public double amount;
        public String message;

    }
}
