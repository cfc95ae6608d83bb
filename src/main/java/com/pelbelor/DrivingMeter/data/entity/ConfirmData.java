/*
 * Holds the title, body text and the two button labels of a confirmation prompt.
 */
package com.pelbelor.DrivingMeter.data.entity;

public class ConfirmData {
    public String cancel_text;
    public String content;
    public String ok_text;
    public String title;
}
