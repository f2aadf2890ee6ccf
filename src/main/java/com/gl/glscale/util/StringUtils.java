/*
 * Turns bytes into lowercase two-digit hex text for logs and traces; both methods return null for
 * a null or empty array.
 */
package com.gl.glscale.util;

public class StringUtils {
    /**
     * 转为16进制字符串
     *
     * @param buffer 待转换的数组
     * @param size   转换的字节数，最多30个
     * @return 16进制的字符串
     */
    public static String bytesToHexString(byte[] buffer, int size) {
        StringBuilder sb = new StringBuilder("");
        if (buffer != null && buffer.length > 0) {
            // Caps output at 30 bytes, so a 64-byte read shows only its first 30.
            if (size > 30) size = 30;
            for (int i = 0; i < size; i++) {
                // Masking maps negative bytes to 0..255, e.g. -1 gives "ff", and 0x0A is padded to
                // "0a".
                String hex = Integer.toHexString(buffer[i] & 0xFF);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
                // Each pair ends with a space, e.g. {0x01, 0xAB} gives "01 ab ".
                sb.append(" ");
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Writes pairs with no separators and drops trailing zero bytes: {0x12, 0, 0x34, 0, 0} gives
     * "120034", and an all-zero array gives an empty string.
     */
    public static String bytesToHexStringNoEndZeor(byte[] data) {
        StringBuilder sb = new StringBuilder("");
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                if (data[i] == 0) {
                    // 之后只剩0时停止
                    boolean onlyZeroLeft = true;
                    for (int l = (i + 1); l < data.length; l++) {
                        if (data[l] != 0) {
                            onlyZeroLeft = false;
                            break;
                        }
                    }
                    if (onlyZeroLeft) {
                        break;
                    }
                }
                String hex = Integer.toHexString(data[i] & 0xFF);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        }
        return null;
    }
}
