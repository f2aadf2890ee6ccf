/*
 * Feeds hand-built frames straight into the read listener that YTScale registers, records every
 * callback as one line of text, and compares those lines. The anonymous SerialPortHolder only
 * captures that listener into reader. listen runs before each test, so the callback is installed
 * before any frame arrives.
 */
package com.gl.glscale.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gl.glscale.constant.ErrorType;
import com.gl.glscale.serialport.SerialPortHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The frame rules that YTScale reads: sign, unit, stable and over-weight bits, checksum, tare frames. */
@RunWith(RobolectricTestRunner.class)
public class YTScaleTest {
    private SerialPortHolder.SerialPortDataReadListener reader;
    private final List<String> seen = new ArrayList<>();
    private YTScale scale;

    @Before
    public void listen() {
        SerialPortHolder holder = new SerialPortHolder() {
            @Override
            public void setSerialPortDataReadListener(SerialPortDataReadListener listener) {
                reader = listener;
            }
        };
        scale = new YTScale(holder);
        scale.getWeight(new ScaleCallback() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                seen.add("error " + errorCode);
            }

            @Override
            public void onReceiveWeightData(boolean isStable, String netWeight, String grossWeight, String allWeight, int currentUnit) {
                seen.add(isStable + " " + netWeight + " " + grossWeight + " " + allWeight + " " + currentUnit);
            }
        });
    }

    /** A frame 0x55 0xAA LEN CODE DATA CHK, its checksum the low byte of LEN..DATA. */
    private void read(int code, int... data) {
        byte[] frame = new byte[data.length + 5];
        frame[0] = 0x55;
        frame[1] = (byte) 0xaa;
        frame[2] = (byte) (data.length + 2);
        frame[3] = (byte) code;
        int sum = frame[2] + frame[3];
        for (int i = 0; i < data.length; i++) {
            frame[4 + i] = (byte) data[i];
            sum += data[i];
        }
        frame[frame.length - 1] = (byte) sum;
        reader.onRead(frame, frame.length);
    }

    @Test
    public void weightFramesGiveSignUnitAndStability() {
        // Trace: status 0x00, sign 0, value 0x0005dc = 1500, shown as 1.500, stable, unit 0. LEN
        // is 7 and CHK is the low byte of 7 + code + 0x05 + 0xdc.
        read(YTCMD.NET_WEIGHT_ONLY, 0x00, 0, 0x00, 0x05, 0xdc);
        // Status bit 0 marks the reading as unstable. The status bits above bit 1 select the unit:
        // 1<<2 gives 1, 2<<2 gives 2, 4<<2 gives 3. A non-zero sign byte negates 0x010000 = 65536,
        // giving -65.536.
        read(YTCMD.NET_WEIGHT_ONLY, 0x01 | 1 << 2, 1, 0x01, 0x00, 0x00);
        read(YTCMD.NET_WEIGHT_ONLY, 2 << 2, 0, 0x00, 0x00, 0x07);
        read(YTCMD.NET_WEIGHT_ONLY, 4 << 2, 0, 0x00, 0x00, 0x00);
        assertEquals(List.of("true 1.500 null null 0", "false -65.536 null null 1",
                "true 0.007 null null 2", "true 0.000 null null 3"), seen);
        assertFalse(scale.isTareType());

        seen.clear();
        // Thirteen data bytes: the status, then a sign byte and three value bytes for each of net
        // 1000, gross 2000 and all 1000. This frame also switches isTareType on.
        read(YTCMD.ALL_WEIGHT, 0x00, 0, 0, 0x03, 0xe8, 0, 0, 0x07, 0xd0, 0, 0, 0x03, 0xe8);
        assertEquals(List.of("true 1.000 2.000 1.000 0"), seen);
        assertTrue(scale.isTareType());
    }

    @Test
    public void overWeightAndBadChecksumAreErrors() {
        read(YTCMD.NET_WEIGHT_ONLY, 0x02, 0, 0, 0, 0);
        // LEN 7, code 0 and data 0 0 0 0 1 sum to 8, so the closing 0x09 fails the checksum. The
        // earlier status 0x02 frame reports only OVER_WEIGHT and no reading.
        byte[] bad = {0x55, (byte) 0xaa, 0x07, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x09};
        reader.onRead(bad, bad.length);
        assertEquals(List.of("error " + ErrorType.OVER_WEIGHT, "error " + ErrorType.CHECKSUM_ERROR), seen);
    }
}
