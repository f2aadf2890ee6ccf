/*
 * Codes passed as errorCode to ScaleCallback.onError. YTScaleTest expects OVER_WEIGHT and
 * CHECKSUM_ERROR.
 */
package com.gl.glscale.constant;

/**
 * 错误类型，0 为连接失败或连接关闭
 */
public class ErrorType {
    public static final int OVER_WEIGHT = 1;
    public static final int CHECKSUM_ERROR = 2;
    public static final int SEND_COMMOND_ERR = 3;
    public static final int TIMEOUT = 4;
}
