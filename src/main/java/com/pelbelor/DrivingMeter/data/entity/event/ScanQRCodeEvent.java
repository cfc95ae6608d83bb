/*
 * Holds the text read from a scanned QR code and passes it on unchanged.
 */
package com.pelbelor.DrivingMeter.data.entity.event;

/**
 * 扫描二维码的事件
 */

public class ScanQRCodeEvent {
    public String text;
    public ScanQRCodeEvent(String text) {
        this.text = text;
    }
}
