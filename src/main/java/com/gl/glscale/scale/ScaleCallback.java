/*
 * Listener for one scale session: connection, errors tagged with ErrorType codes, and readings.
 * YTScaleTest expects each weight as a three-decimal string, with grossWeight and allWeight null
 * for net-only frames.
 */
package com.gl.glscale.scale;

public interface ScaleCallback {
    /**
     * 串口已打开
     */
    void onConnected();

    /**
     * 出错
     * @param errorMessage 错误信息
     * @param errorCode 错误类型，见 ErrorType
     */
    void onError(String errorMessage, int errorCode);

    /**
     * 收到重量数据
     */
    void onReceiveWeightData(boolean isStable, String netWeight, String grossWeight, String allWeight, int currentUnit);
}
