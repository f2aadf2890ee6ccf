/*
 * Observer told of every serial frame that is read or written.
 */
package com.gl.glscale.scale;

/**
 * 串口收发日志，内容为十六进制字符串
 */
public interface SerialPortDataTracker {
    void onReceived(String text);

    void onSend(String text);
}
