/*
 * Pairs a Notice with its record id and a flag for whether it has been read.
 */
package com.pelbelor.DrivingMeter.data.entity;

public class NoticeRecord {
    public String _id;
    public boolean read;// 是否已读
    public Notice notice;// 公告
}
