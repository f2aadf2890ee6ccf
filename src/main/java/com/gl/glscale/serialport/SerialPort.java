/*
 * Opens a serial device through the native library and gives read and write streams over the file
 * descriptor that the native open returns. If the process cannot read or write the device, it
 * first tries a root chmod when root is available; that step's result is only logged. A null
 * descriptor becomes an IOException, so a constructed instance has both streams. A static helper
 * lists candidate device nodes under /dev by name prefix.
 */
package com.gl.glscale.serialport;

import android.util.Log;

import com.gl.glscale.util.CLog;
import com.gl.glscale.util.LinuxCmdUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SerialPort {
    private final static String TAG = "SerialPort";
    static {
        // Both open and close are implemented in this native library, which is loaded once when
        // the class initializes.
        System.loadLibrary("yt_scale");
    }
    /**
     * Both streams wrap this one descriptor, so reads and writes go to the same device.
     */
    private FileDescriptor mFd;
    private FileInputStream mFileInputStream;
    private FileOutputStream mFileOutputStream;

    private int baudrate;
    private String path;

    public SerialPort(File device, int baudrate, int flags) throws IOException {
        this.baudrate = baudrate;
        path = device.getPath();
        if(!device.canRead() || !device.canWrite()) {
            // 没有读写权限时尝试用root修改设备权限
            String command = "chmod 666 " + device.getAbsolutePath() + "\nexit\n";
            if(LinuxCmdUtil.haveRoot()){
                String result  = LinuxCmdUtil.execRootCmd(command);
                CLog.i(TAG, "root exec result "+result);
            }
        }
        mFd = open(device.getAbsolutePath(), baudrate, flags);
        if(mFd == null) {
            Log.e(TAG, "native open returns null");
            throw new IOException();
        }
        mFileInputStream = new FileInputStream(mFd);
        mFileOutputStream = new FileOutputStream(mFd);
    }

    public static List<String> getAvailableDeviceList() {
        ArrayList<String> deviceNameList = new ArrayList<>();
        File dev = new File("/dev");
        if(dev.isDirectory()){
            String[] children = dev.list();
            if(children != null && children.length > 0){
                for(String deviceName : children){
                    // Only these four prefixes are kept, e.g. ttyS1 becomes "/dev/ttyS1" while
                    // ttyACM0 is skipped.
                    if(deviceName.startsWith("ttyS")
                            || deviceName.startsWith("ttyMFD")
                            || deviceName.startsWith("ttyUSB")
                            || deviceName.startsWith("ttyHSL")){
                        deviceNameList.add("/dev/" + deviceName);
                    }
                }
            }
        }
        // Plain string order, so "/dev/ttyS10" sorts before "/dev/ttyS2".
        Collections.sort(deviceNameList,String.CASE_INSENSITIVE_ORDER);
        return deviceNameList;
    }

    private static native FileDescriptor open(String path, int baudrate, int flags);
    public native void close();

    public FileInputStream getInputStream() {
        return mFileInputStream;
    }

    public FileOutputStream getOutputStream() {
        return mFileOutputStream;
    }

    @Override
    public String toString(){
        // Gives e.g. "/dev/ttyS1 9600", which the holder's log lines print.
        return path+" "+baudrate;
    }
}
