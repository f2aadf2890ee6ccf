/*
 * Runs one serial port with a read thread, a timeout watcher and a send method, reporting traffic
 * to an optional tracker and listener. Callers open the port first, which sets the streams and
 * channels, then call readData; the read thread starts its own DataCheckThread. Both threads share
 * lastGetDataTime: every received chunk stamps it, and the checker reports a timeout when the
 * stamp is at least three seconds old. The close methods stop the threads by clearing their
 * running flags and closing the streams.
 */
package com.gl.glscale.serialport;

import android.text.TextUtils;
import android.util.Log;

import com.gl.glscale.constant.ErrorType;
import com.gl.glscale.scale.SerialPortDataTracker;
import com.gl.glscale.util.CLog;
import com.gl.glscale.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Description:使用文件和读写流
 */
public class SerialPortHolder {
    private final String TAG = "SerialPortHolder";
    /**
     * 3秒超时，如果3秒收不到则认为的读取超时，则需要回调通知读取失败
     */
    private static final long CHECKTIME = 3 * 1000;
    private SerialPort mSerialPort;
    private DataReadThread dataReadThread;
    public FileInputStream inputStream = null;
    public FileOutputStream outputStream = null;
    /**
     * Channel of inputStream; the read thread reads through this channel rather than the stream.
     */
    public FileChannel fic = null;
    public FileChannel foc = null;
    private boolean isReadThreadRun;
    private SerialPortDataReadListener serialPortDataReadListener;
    private SerialPortDataTracker tracker;
    /**
     * Millisecond time of the last received chunk, written by the read thread and read by the
     * check thread, hence atomic.
     */
    private AtomicLong lastGetDataTime = new AtomicLong();

    /**
     * 简单的关闭读取线程，并未清除SerialPortDataReadListener引用对象
     */
    public void closeRead(){
        Log.d(TAG, "closeRead: "+dataReadThread);
        if(dataReadThread != null){
            if(inputStream != null){
                try {
                    // Closing the stream also closes fic, so a read blocked in the read thread
                    // ends with an exception, which that thread reports as onFailed before
                    // exiting; stopRead runs in finally even if close throws.
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    dataReadThread.stopRead();
                }
            }
        }
    }

    public void closeSerialPort(){
        if(dataReadThread != null){
            dataReadThread.stopRead();
            // fic is an interruptible channel, so interrupting a thread blocked in its read closes
            // the channel and ends that read.
            dataReadThread.interrupt();
        }
        try {
            if(inputStream != null){
                inputStream.close();
            }
            if(outputStream != null){
                outputStream.close();
            }

            if(mSerialPort != null){
                mSerialPort.close();
            }
        }catch (Exception e){

        }
    }
    /**
     * Returns false for an empty path or when opening throws SecurityException or IOException; the
     * port is opened with flags 0.
     */
    public boolean openSerialPort(String devicePath, int baudrate){
        if(TextUtils.isEmpty(devicePath)){
            return false;
        }
        try{
            mSerialPort = new SerialPort(new File(devicePath), baudrate, 0);
            if(mSerialPort == null){
                CLog.i(TAG,String.format("mSerialPort is null ,can not found device with devicePath %s,baudrate %s",devicePath,baudrate));
                return false;
            }
            inputStream = mSerialPort.getInputStream();
            outputStream = mSerialPort.getOutputStream();
            fic = inputStream.getChannel();
            foc = outputStream.getChannel();
            if(inputStream == null || outputStream == null ){
                return false;
            }
            return true;
        }catch (SecurityException | IOException e){
            return false;
        }
    }
    /**
     * 打开串口并设置数据读取回调
     *
     * @param devicePath 设备地址
     * @param baudrate 波特率
     * @return 是否成功连接
     */
    public boolean openSerialPort(String devicePath, int baudrate, SerialPortDataReadListener
            serialPortDataReadListener) {
        // The listener is stored before opening and stays set even when the open fails.
        this.serialPortDataReadListener = serialPortDataReadListener;
        return openSerialPort(devicePath,baudrate);

    }

    /**
     * 开启新的读取数据线程
     */
    public void readData(){
        // Needs a successful open first, since the thread reads through fic; the field holds only
        // the latest thread, which the close methods stop.
        dataReadThread = new DataReadThread();
        dataReadThread.start();
    }
    /**
     * 发送数据给串口对象
     *
     * @param sendCoder 发送的数据
     * @return 是否发送了
     */
    public boolean sendData(byte[] sendCoder) {
        // Null or empty data returns false without writing; the tracker gets at most the first 30
        // bytes as hex.
        if (sendCoder != null && sendCoder.length != 0) {
            CLog.d(TAG,"%s sendData start:%s", mSerialPort, StringUtils.bytesToHexString(sendCoder,sendCoder.length));
            try {
                //trace
                if(this.tracker!=null){
                    this.tracker.onSend(StringUtils.bytesToHexString(sendCoder,sendCoder.length));
                }
                outputStream.write(sendCoder);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            CLog.e(TAG,"the data is null or data.length == 0");
            return false;
        }
    }
    /**
     * 读取数据的线程
     */
    public class DataReadThread extends Thread {
        private volatile boolean running;
        private DataCheckThread  dataCheckThread;

        private int repetTimes=10;
        /**
         * Each read returns at most 64 bytes, matching the 64-byte array the bytes are copied
         * into.
         */
        public ByteBuffer byteBuffer = ByteBuffer.allocate(64);
        @Override
        public void run() {
            super.run();
            running = true;
            byte[] buffer =new byte[64];
            CLog.i(TAG,"%s data read thread start:  %s", mSerialPort, getName());
            // Each read thread starts its own checker and stops it when the loop ends.
            dataCheckThread = new DataCheckThread();
            dataCheckThread.start();
            while (running) {
                try {
                    if(inputStream != null){
                        int readlen = fic.read(byteBuffer);
                        if(readlen != -1){
                            // Flip turns the buffer from filling to draining: after a 5-byte read,
                            // position 5 becomes limit 5 with position 0, so get copies exactly
                            // those 5 bytes; clear below resets it for the next read.
                            byteBuffer.flip();

                            byteBuffer.get(buffer,0,readlen);
                            lastGetDataTime.set(System.currentTimeMillis());

                            //trace
                            if(SerialPortHolder.this.tracker!=null){
                                SerialPortHolder.this.tracker.onReceived(StringUtils.bytesToHexString(buffer,readlen));
                            }

                            if (serialPortDataReadListener != null) {
                                // The same array is reused on the next read, so the listener must
                                // copy any bytes it keeps past this call; only the first readlen
                                // bytes are valid.
                                serialPortDataReadListener.onRead(buffer,readlen);
                            }
                            byteBuffer.clear();
                        }
                    }else {
                        dataCheckThread.stopCheck();
                        break;
                    }
                } catch (Exception e) {
                    CLog.i(TAG,"%s Exception.. %s", mSerialPort, e.getCause());
                    if (serialPortDataReadListener != null) {
                        serialPortDataReadListener.onFailed("serialPort connection is closed", 0);
                    }
                    break;
                }
            }
            CLog.d(TAG,"%s data read thread close:  %s", mSerialPort, getName());
            if(dataCheckThread != null){
                dataCheckThread.stopCheck();
            }
        }

        /**
         * Only clears the flag; a thread blocked in read keeps waiting until data arrives or the
         * channel is closed or interrupted.
         */
        public void stopRead() {
            running = false;
        }
    }

    /**
     * 数据读取回调接口
     */
    public interface SerialPortDataReadListener {
        void onRead(byte[] bytes, int length);
        /**
         * Called from the read thread with type 0 or from the check thread with ErrorType.TIMEOUT.
         */
        void onFailed(String msg, int eType);
    }

    public void setSerialPortDataReadListener(SerialPortDataReadListener serialPortDataReadListener) {
        this.serialPortDataReadListener = serialPortDataReadListener;
    }

    public void setTracker(SerialPortDataTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * 检查线程，3秒收不到数据就回调Fail
     */
    public class DataCheckThread extends Thread{

        private volatile boolean  running;

        @Override
        public void run() {
            running = true;

            // Stamping at start keeps the first check from timing out before any data could
            // arrive.
            lastGetDataTime.set(System.currentTimeMillis());
            while (running){
                try {
                    Thread.sleep(CHECKTIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Checked after the sleep so that stopCheck during the sleep exits without a
                // report.
                if(!running){
                    break;
                }
                long n= System.currentTimeMillis();
                // E.g. last data at 1000 ms and check at 4000 ms gives 3000 >= 3000, a timeout; it
                // fires again every period while silence lasts.
                if(n-lastGetDataTime.get()>=CHECKTIME){
                    if(serialPortDataReadListener!=null){
                        serialPortDataReadListener.onFailed("read timeout",ErrorType.TIMEOUT);
                    }
                }
            }
        }

        //停止检查
        public void stopCheck(){
            running=false;
        }
    }
}
