/*
 * Command bytes used at index 3 of frames that YTScale sends and matches on receipt.
 */
package com.gl.glscale.scale;

public class YTCMD {
    public static final byte NET_WEIGHT_ONLY = 0x00;
    public static final byte ALL_WEIGHT = 0x01;
    public static final byte SET_BAUDRATE = 0x02;
    public static final byte TARE = 0x00;
    public static final byte ZERO = 0x04;
}
