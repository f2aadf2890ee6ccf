/*
 * Drives a scale over a serial port using frames made of 0x55 0xaa, a byte counting the bytes
 * after it, a command byte, any payload, and a one-byte checksum. Each setting method builds such
 * a frame, fills in the checksum where needed and sends it through the SerialPortHolder. getWeight
 * installs a read listener that checks incoming frames, decodes status, unit and weights, and
 * passes them to the ScaleCallback. Send failures are reported through the callback stored by
 * getWeight, so nothing is reported before getWeight runs. isTareType reflects the kind of the
 * latest weight frame.
 */
package com.gl.glscale.scale;

import app.scale.defaults.ScaleDefaults;

import com.gl.glscale.constant.ErrorType;
import com.gl.glscale.serialport.SerialPortHolder;

public class YTScale implements Scale {

  private SerialPortHolder holder;
  private ScaleCallback callback;
  private boolean isTareType;
  /**
   * The checksums are precomputed: 0x02+0x00 gives 0x02 for tare, and 0x02+0x04 gives 0x06 for
   * zero.
   */
  private final byte[] tareBuf = {0x55, (byte) 0xaa, 0x02, YTCMD.TARE, 0x02};
  private final byte[] zeroBuf = {0x55, (byte) 0xaa, 0x02, YTCMD.ZERO, 0x06};

  public YTScale(SerialPortHolder holder) {
    this.holder = holder;
  }

  /**
   * Sums every byte from the count byte up to, but not including, the last slot, which holds the
   * checksum, and keeps the low 8 bits. Signed bytes give the same low byte as unsigned ones.
   * Example: setWeightUnit(2) sums 0x03+0x05+0x02 to get 0x0A.
   */
  private byte getCheckSum(byte[] cmd) {
    if (cmd.length <= 2) {
      return 0x00;
    }
    int res = 0;
    // 缓冲区第一第二字节都是帧头,0x55 0xaa,校验和从第三字节开始，先跳过
    for (int i = 2; i < cmd.length - 1; i++) {
      res += cmd[i];
    }
    return (byte) (res & 0xff);
  }

  private byte[] intToByteArray(int value) {
    // Big-endian, with the highest byte first.
    return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
  }

  /**
   * Reads the first four bytes big-endian, masking each one so a negative byte does not
   * sign-extend. Example: 00 00 04 D2 gives 1234.
   */
  public int byteArrayToInt(byte[] bytes) {
    int result = 0;
    for (int i = 0; i < 4; i++) {
      int shift = (3 - i) * 8;
      result += (bytes[i] & 0xff) << shift;
    }
    return result;
  }


  @Override
  public void getWeight(ScaleCallback callback) {
    this.callback = callback;
    holder.setSerialPortDataReadListener(new SerialPortHolder.SerialPortDataReadListener() {

      @Override
      public void onRead(byte[] cmd, int len) {
        // A frame is accepted only when it has the header and its count byte is below the number
        // of bytes read; anything else is dropped with no callback. content keeps everything after
        // the header, including the checksum byte that checkSum compares.
        if ((cmd[0] == 0x55 && cmd[1] == (byte) 0xaa) && cmd[2] < len) {
          byte[] content = new byte[len - 2];
          System.arraycopy(cmd, 2, content, 0, content.length);
          if (checkSum(content)) {
            // Frames whose checksum passes but that carry any other command byte are ignored.
            if (cmd[3] == YTCMD.NET_WEIGHT_ONLY || cmd[3] == YTCMD.ALL_WEIGHT) {
              byte sign = cmd[4];
              // Bit 1 of the status byte marks over weight, which is reported as an error with no
              // weights decoded. Bit 0 clear means stable. Bits 2 to 4 hold the unit, and a unit
              // value of 4 is reported as 3. Example: status 0x10 is stable, not over weight, and
              // has unit 4, which becomes 3.
              boolean isOverWeight = ((sign & 0x03) >> 1) == 0x01;
              if (isOverWeight) {
                if (callback != null) {
                  callback.onError("over weight",  ErrorType.OVER_WEIGHT);
                }
              } else {
                boolean isStable = (sign & 0x01) == 0;

                int unit = (sign >> 2) & 0x7;
                unit = unit == 4 ? 3 : unit;

                byte[] weight = new byte[4];
                // The first weight is at bytes 5 to 8. ALL_WEIGHT frames add tare at 9 to 12 and
                // net at 13 to 16, while NET_WEIGHT_ONLY passes null for both.
                System.arraycopy(cmd, 5, weight, 0, weight.length);
                String weightStr = getWeightStr(weight);
                switch (cmd[3]) {
                  case YTCMD.NET_WEIGHT_ONLY:
                    isTareType = false;
                    if (callback != null) {
                      callback.onReceiveWeightData(isStable, weightStr, null, null, unit);
                    }
                    break;
                  case YTCMD.ALL_WEIGHT:
                    isTareType = true;
                    byte[] tare = new byte[4];
                    System.arraycopy(cmd, 9, tare, 0, tare.length);
                    String tareStr = getWeightStr(tare);
                    byte[] net = new byte[4];
                    System.arraycopy(cmd, 13, net, 0, net.length);
                    String netStr = getWeightStr(net);
                    if (callback != null) {
                      callback.onReceiveWeightData(isStable, weightStr, tareStr, netStr, unit);
                    }
                    break;
                }

              }
            }
          } else {
            if (callback != null) {
              callback.onError("checkSum failed", ErrorType.CHECKSUM_ERROR);
            }
          }
        }
      }

      @Override
      public void onFailed(String error, int errorCode) {
        if (callback != null) {
          callback.onError(error, errorCode);
        }
      }
    });

  }


  /**
   * The high byte is a sign flag, and any nonzero value means negative. It is cleared so the
   * remaining three bytes form the magnitude, at most 16777215, which a float holds exactly. That
   * value is divided by 1000 and formatted to three decimals in the default locale. Example: 01 00
   * 04 D2 gives "-1.234". The method overwrites bytes[0] of the array it is given.
   */
  private String getWeightStr(byte[] bytes) {
    // 当前值
    byte sign = bytes[0]; // 高字节为符号
    bytes[0] = 0;
    float w = byteArrayToInt(bytes) / 1000.0f;

    String res = String.format("%.3f", w);

    return sign != 0 ? "-" + res : res;
  }

  @Override
  public void setZero() {
    sendCommand(zeroBuf);
  }

  @Override
  public void setTare() {
    sendCommand(tareBuf);
  }


  /**
   * Applies the same low-byte sum rule as getCheckSum to a buffer that starts at the count byte,
   * and compares the result with the buffer's last byte.
   */
  private boolean checkSum(byte[] buffer) {
    int res = 0;
    for (int i = 0; i < buffer.length - 1; i++) {
      res += buffer[i];
    }
    byte check = (byte) (res & 0xff);

    return check == buffer[buffer.length - 1];
  }




  @Override
  public void close() {

  }

  @Override
  public int getType() {
    return 7;
  }


  @Override
  public void setWeightUnit(int unit) {
    byte[] cmd = new byte[]{0x55, (byte) 0xaa, 0x03, 0x05, (byte) unit, 0x00};


    setChecksumAndSendCommand(cmd);
  }

  @Override
  public void setRange(int mode) {
    byte m = 0;
    // Modes 1 to 4 are sent as given; any other value sends 0.
    switch (mode) {
      case 1:
        m = 1;
        break;
      case 2:
        m = 2;
        break;
      case 3:
        m = 3;
        break;
      case 4:
        m = 4;
        break;
    }

    byte[] cmd = new byte[]{0x55, (byte) 0xaa, 0x03, 0x06, m, 0x00};


    setChecksumAndSendCommand(cmd);
  }

  @Override
  public void setMeasureAccuracy(int mode) {
    byte[] cmd = new byte[]{0x55, (byte) 0xaa, 0x03, 0x07, (byte) mode, 0x00};


    setChecksumAndSendCommand(cmd);
  }

  @Override
  public void setStableFactor(int mode) {
    byte[] cmd = new byte[]{0x55, (byte) 0xaa, 0x03, 0x08, (byte) mode, 0x00};

    setChecksumAndSendCommand(cmd);
  }

  @Override
  public void setGravityAcceleration(float g) {
    // g times 10000 is truncated toward zero and sent big-endian in four bytes. Example: 2.5 gives
    // 25000, sent as 00 00 61 A8.
    byte[] value = intToByteArray((int) (g * 10000));
    byte[] cmd = new byte[]{0x55, (byte) 0xaa, 0x06, 0x09, value[0], value[1], value[2], value[3], 0x00};

    setChecksumAndSendCommand(cmd);
  }

  @Override
  public void quickDisplay(boolean open) {
    // The checksums are precomputed: 0x03+0x0a+0x01 is 0x0e, and 0x03+0x0a+0x00 is 0x0d.
    byte[] cmd_open = new byte[]{0x55, (byte) 0xaa, 0x03, 0x0a, 0x01, 0x0e};

    byte[] cmd_stop = new byte[]{0x55, (byte) 0xaa, 0x03, 0x0a, 0x00, 0x0d};


    if (open) {
      sendCommand(cmd_open);
    } else {
      sendCommand(cmd_stop);
    }

  }

  @Override
  public void setCity(int city) {
    byte[] cmd = new byte[]{0x55, (byte) 0xaa, 0x03, 0x0b, (byte) city, 0x00};
    setChecksumAndSendCommand(cmd);

  }

  @Override
  public boolean isTareType() {
    return isTareType;
  }

  @Override
  public void setFactoryDefaults() {
    byte[] cmd = new byte[]{0x55, (byte) 0xaa, 0x02, 0x0c, 0x00};

    setChecksumAndSendCommand(cmd);
  }

  @Override
  public void resetFactorySettings() {
    byte[] cmd = new byte[]{0x55, (byte) 0xaa, 0x02, 0x0d, 0x00};

    setChecksumAndSendCommand(cmd);
  }

  @Override
  public void setYTProtocol() {
    // The checksum 0x02+0x0e = 0x10 is already in place, so the frame is sent as is.
    byte[] cmd = new byte[]{0x55, (byte) 0xaa, 0x02, 0x0e, 0x10};

    sendCommand(cmd);
  }

  @Override
  public boolean useSDKParse() {
    return ScaleDefaults.defaultUseSDKParse(this);
  }

  /**
   * Writes the checksum into the caller's array in place, then sends it.
   */
  private void setChecksumAndSendCommand(byte[] cmd) {
    byte checkSum = getCheckSum(cmd);
    cmd[cmd.length - 1] = checkSum;
    sendCommand(cmd);
  }

  private void sendCommand(byte[] cmd) {
    boolean result = false;
    // A null holder counts as a failed send.
    if (holder != null) {
      result = holder.sendData(cmd);
    }
    if (callback != null) {
      if (!result) {
        callback.onError("Send command failed,please check the serial port connection status", ErrorType.SEND_COMMOND_ERR);
      }
    }
  }
}
