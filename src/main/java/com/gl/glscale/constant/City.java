/*
 * Holds a fixed table of city entries. getCityArray returns the shared array itself, not a copy,
 * so any caller that writes into it changes it for every later caller.
 */
package com.gl.glscale.constant;

public class City {


    private static String[] cityArray = {
            "", "", "", "", "",
            "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", ""
    };
    public static String[] getCityArray() {
        return cityArray;
    }
}
