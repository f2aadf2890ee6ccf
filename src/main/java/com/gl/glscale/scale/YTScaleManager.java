/*
 * Keeps one process-wide scale connection in static fields and exposes static calls on it.
 * openSacle closes any earlier port, cancels pending opens, and half a second later, on the main
 * thread, creates a new SerialPortHolder and YTScale. It then opens the port, attaches any
 * tracker, starts reading and installs the callback through getWeight. The setting methods forward
 * to the current scale and do nothing while there is none.
 */
package com.gl.glscale.scale;

import android.os.Handler;
import android.os.Looper;

import com.gl.glscale.serialport.SerialPortHolder;
import com.gl.glscale.util.CLog;

public class YTScaleManager {

  private static Scale scale;
  private static Handler handler;
  private static SerialPortHolder holder;
  private static boolean isConnect;
  private static SerialPortDataTracker tracker;

  private static final String TAG = "ScaleManager";
  private static int type;

  /**
   * The holder's port is closed but the reference is kept; only openSacle sets it to null.
   */
  public static void close(){
    if(holder!=null){
      holder.closeSerialPort();
    }
    if (scale != null) {
      CLog.i(TAG,"close scale "+scale);
      scale.close();
      scale = null;
    }
    isConnect = false;
  }


  public static boolean isConnected(){
    return isConnect;
  }

  public static boolean isTareType(){
    if (scale!=null){
      return scale.isTareType();
    }else {
      return false;
    }
  }




  /**
   * Because pending messages are removed before posting, several calls within 500 ms leave only
   * the last one to run. The open and its onConnected or onError callbacks run later on the main
   * thread, so isConnected stays false until then.
   */
  public static void openSacle(final String portName, final int baudRate, final ScaleCallback callback) {
    final int delay=500;
    if (handler ==null) {
      handler = new Handler(Looper.getMainLooper());
    }

    if (holder !=null){
      close();
      holder =null;
    }

    handler.removeCallbacksAndMessages(null);
    handler.postDelayed(() -> {
      CLog.i(TAG,"openScale: %s  %s ",portName,baudRate);

      holder = new SerialPortHolder();
      isConnect = false;
      scale = new YTScale(holder);
      // The port is opened only when useSDKParse is false. When it returns true, isConnect stays
      // false and the callback gets "connect failed" with code 0.
      if (holder!=null&&!scale.useSDKParse()) {
        isConnect = holder.openSerialPort(portName, baudRate);
      }
      if (!isConnect) {
        if (callback!= null) {
          callback.onError("connect failed",0);
        }
        return;
      } else {
        if (callback != null) {
          callback.onConnected();
        }
      }
      // A tracker set after this point takes effect only at the next open.
      if (tracker != null) {
        holder.setTracker(tracker);
      }
      // Reading starts before getWeight installs the listener that decodes frames.
      if (!scale.useSDKParse()) {
        holder.readData();
      }
      scale.getWeight(callback);

    }, delay);
  }


  public static void setScaleLogListener(SerialPortDataTracker listener) {
    tracker = listener;
  }

  public static void setZero(){
    if (scale != null) {
      scale.setZero();
    }

  }

  public static void setTare(){
    if (scale != null) {
      scale.setTare();
    }
  }

  public static void setWeightUnit(int unit) {
    if (scale != null) {
      scale.setWeightUnit(unit);
    }
  }

  /**
   * 设置量程
   *
   * @param mode 量程
   */
  public static void setRange(int mode) {
    if (scale != null) {
      scale.setRange(mode);
    }
  }

  /**
   * 测量精度
   *
   * @param mode 测量精度
   */
  public static void setMeasurementAccuracy(int mode) {
    if (scale != null) {
      scale.setMeasureAccuracy(mode);
    }
  }

  /**
   * 稳定因子
   *
   * @param mode 稳定因子
   */
  public static void setStableFactor(int mode) {
    if (scale != null) {
      scale.setStableFactor(mode);
    }
  }

  public static void setGravity(float g) {
    if (scale != null) {
      scale.setGravityAcceleration(g);
    }
  }

  /**
   * 设置快速显示
   */
  public static void quickDisplay(boolean open) {
    if (scale != null) {
      scale.quickDisplay(open);
    }
  }


  /**
   * 设置地址
   */
  public static void setCity(int city) {
    if (scale != null) {
      scale.setCity(city);
    }
  }

  /**
   * 设立出厂默认值
   */
  public static void setFactoryDefaults() {
    if (scale != null) {
      scale.setFactoryDefaults();
    }
  }

  /**
   * 重设出厂默认值
   */
  public static void resetFactorySettings() {
    if (scale != null) {
      scale.resetFactorySettings();
    }
  }


  /**
   * 发送串口指令
   */
  public static boolean sendCommand(byte[] cmd) {
    // Sends the bytes raw, with no framing or checksum added, and returns false when no holder
    // exists.
    if (holder != null) {
      return holder.sendData(cmd);
    }
    return false;
  }


  public static void setYTProtocol() {
    if (scale != null) {
      scale.setYTProtocol();
    }
  }

}
