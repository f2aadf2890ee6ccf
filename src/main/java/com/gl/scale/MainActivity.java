/*
 * Runs one Android screen that drives a serial-port weighing scale through the static
 * YTScaleManager calls. onCreate binds the views, fills each spinner from a fixed array, the
 * protocol map, the city list or the device list, and attaches listener objects that are given
 * this activity. Button handlers then pass public fields such as portName, cityIndex or
 * protocolBytes, or numbers parsed from edit boxes, to YTScaleManager. open hands over a
 * ScaleCallbackImpl, whose weight and error callbacks reach the views through runnables posted
 * with runOnUiThread. The public fields are the state shared between this class and those listener
 * and runnable classes.
 */
package com.gl.scale;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.scale.ui.ToastRunnable;
import app.scale.ui.UpdateDisplayRunnable;
import app.scale.ui.SerialDataListener;
import app.scale.ui.QuickDisplayListener;
import app.scale.ui.FilterCheckListener;
import app.scale.ui.AddressSpinnerListener;
import app.scale.ui.BaudRateSpinnerListener;
import app.scale.ui.UnitSpinnerListener;
import app.scale.ui.RangeSelectionListener;
import app.scale.ui.StableFactorSelectionListener;
import app.scale.ui.CitySelectionListener;
import app.scale.ui.ProtocolSelectionListener;

import com.gl.glscale.constant.City;
import com.gl.glscale.scale.ScaleCallback;
import com.gl.glscale.scale.YTScaleManager;
import com.gl.glscale.serialport.SerialPort;
import com.gl.yt_scale.R;

import java.util.LinkedHashMap;
import java.util.List;

public class MainActivity extends Activity {
    //串口名
    public String portName;
    //波特率
    public int baudRate ;
    //接收到的字节数
    public int receivedCount = 0;
    //已接收显示区域字符
    public String receivedText = "";
    //发送命令显示区域字符
    public String sendText = "";
    //上次接收的一行
    public String lastReceivedText = "";  

	//显示命令发送区域
    public TextView cmdSendArea;  
    
    //串口综合设置区域
    public Spinner addressSpinner;
    public Spinner baudSpinner;
    
    
    
    //实时显示区域
    public TextView weightingText;
    public TextView stableText;
    public TextView netWeightText;
    public TextView grossWeightText;
    public TextView curModeText;
    public TextView allWeightText;
    public Spinner unitSpinner;
    public Spinner rangeSpinner;
    public Spinner stableFactorSpinner;  
    public CheckBox quickDisplayCheck;
    
    /**
     * The three circle drawables are loaded once in onCreate and given bounds there, so code
     * holding this activity can reuse them without loading them again.
     */
    public Drawable defaultDrawable;
    public Drawable noStableDrawable;
    public Drawable stableDrawable;
    
    //串口地址
    public String[] addressChoices = {"", "", "", "", "", "", "", "",  "", "", ""};
    //波特率
    public String[] baudRateChoices = {"2400", "9600", ""};
    //单位
    public String[] unitItems = {"", "", "", ""};
    //测量范围
    public String[] rangeChoices = {"", "", "", "", ""};
    //稳定系数
    public String[] stableFactorChoices = {"0", "1", "2", "3", "4"};
    
    /**
     * Starts true, matching filterCheckBox, which onCreate checks after FilterCheckListener is
     * attached.
     */
    public boolean filterEnabled = true;
    
    //接收区域显示
    public TextView receiveShowArea;

    public EditText measureEdit; // 测量精度编辑
    public EditText commandEdit; // 命令编辑区域

    //过滤
    public CheckBox filterCheckBox;
    
    
    /**
     * LinkedHashMap keeps insertion order, so the protocol spinner lists names in the order of the
     * put calls in onCreate. Each value is a complete command, because setProtocol sends
     * protocolBytes to the scale unchanged.
     */
    public LinkedHashMap<String, byte[]> protocolMap = new LinkedHashMap<String, byte[]>();

    public Spinner citySpinner, protocolSpinner; //城市设置、协议设置
    public EditText gravityEdit; //重力加速度设置
    public int cityIndex;
    /**
     * Nothing in this class assigns it, so it stays null until code holding this activity sets it,
     * and setProtocol sends whatever it holds at that moment.
     */
    public byte[] protocolBytes; //协议指令

    /**
     * Boolean rather than boolean, so null is a third state beside true and false; it starts as
     * null.
     */
    public Boolean shownStable = null;
        
    public static final int defaultValue = 0; 
    /**
     * Like cityIndex, these three are not assigned in this class; setRange, setStableFactor and
     * setUnit send their current values, which are 0 until changed.
     */
    public int measureRange; //测量范围;
    public int stableFactor;  // 稳定系数
    public int weightUnit; // 重量单位

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        addressSpinner = (Spinner) findViewById(R.id.spin_addr);
        baudSpinner = (Spinner) findViewById(R.id.spin_bura);
        weightingText = (TextView) findViewById(R.id.tv_weighting);
        stableText = (TextView) findViewById(R.id.tv_stable);
        netWeightText = (TextView) findViewById(R.id.tv_net_weight);
        grossWeightText = (TextView) findViewById(R.id.tv_gross_weight);
        curModeText = (TextView) findViewById(R.id.tv_cur_mode);
        allWeightText = (TextView) findViewById(R.id.tv_all_weight);
        unitSpinner = (Spinner) findViewById(R.id.spin_unit);
        rangeSpinner = (Spinner) findViewById(R.id.spin_range);
        stableFactorSpinner = (Spinner) findViewById(R.id.spin_stab_factor);
        quickDisplayCheck = (CheckBox) findViewById(R.id.cb_quick_display);
        cmdSendArea = (TextView) findViewById(R.id.tv_cmd_send_show_area);
        receiveShowArea = (TextView) findViewById(R.id.tv_receive_show_area);
        commandEdit = (EditText) findViewById(R.id.et_command);
        measureEdit = (EditText) findViewById(R.id.et_measure);
        // Prefilled so measureCheck has a parseable integer, 10, before the user types anything.
        measureEdit.setText("10");

        citySpinner = (Spinner) findViewById(R.id.spin_city);
        protocolSpinner = (Spinner) findViewById(R.id.spin_protocol);
        gravityEdit = (EditText) findViewById(R.id.et_gravity);
        // Prefilled with 9.8, which lies inside the 9.5 to 10 range that setGravity accepts.
        gravityEdit.setText("9.8");

        /**
         * 实时重量界面图片初始化
         */
        defaultDrawable = getDrawable(R.drawable.bg_circle_default);
        noStableDrawable = getDrawable(R.drawable.bg_circle_no_stable);
        stableDrawable = getDrawable(R.drawable.bg_circle_stable);

        /**
         * 重新设置图片的大小，默认多大就设置多大
         */
        // 设置 : public void setBounds (int left, int top,int right, int bottom)
        defaultDrawable.setBounds(0, 0, defaultDrawable.getMinimumWidth(), defaultDrawable.getMinimumHeight());
        // All three drawables take defaultDrawable's minimum size, so they share one size
        // whichever is shown.
        noStableDrawable.setBounds(0, 0, defaultDrawable.getMinimumWidth(), defaultDrawable.getMinimumHeight());
        stableDrawable.setBounds(0, 0, defaultDrawable.getMinimumWidth(), defaultDrawable.getMinimumHeight());

        quickDisplayCheck.setOnCheckedChangeListener(new QuickDisplayListener(this)); // 快速显示

        //过滤
        filterCheckBox = (CheckBox) findViewById(R.id.cb_filter);
        filterCheckBox.setOnCheckedChangeListener(new FilterCheckListener(this));
        // The listener is attached before setChecked(true), so if the box starts unchecked, that
        // change also reaches FilterCheckListener.
        filterCheckBox.setChecked(true);

        //所列协议
        protocolMap.put("顶尖主动通讯协议", new byte[]{0x55, (byte) 0xaa, 0x03, 0x0f, 0x00, 0x12});
        protocolMap.put("顶尖被动通讯协议", new byte[]{0x55, (byte) 0xaa, 0x03, 0x0f, 0x01, 0x13});
        protocolMap.put("", new byte[]{0x55, (byte) 0xaa, 0x03, 0x0f, 0x02, 0x14});
        protocolMap.put("大华被动通讯协议", new byte[]{0x55, (byte) 0xaa, 0x03, 0x0f, 0x03, 0x15});
        protocolMap.put("大华主动通讯协议", new byte[]{0x55, (byte) 0xaa, 0x03, 0x0f, 0x04, 0x16});
        protocolMap.put("巨隆主动通讯协议", new byte[]{0x55, (byte) 0xaa, 0x03, 0x0f, 0x05, 0x17});
        protocolMap.put("巨隆被动通讯协议", new byte[]{0x55, (byte) 0xaa, 0x03, 0x0f, 0x06, 0x18});

        //设置地址：本机的串口设备
        List<String> devices = SerialPort.getAvailableDeviceList();
        // The device list replaces the preset address array only when it has entries. Otherwise
        // the preset array stays, so the spinner and portName below still have an element 0.
        if (!devices.isEmpty()) addressChoices = devices.toArray(new String[0]);
        //设置地址：数组适配器解决
        ArrayAdapter<String> addressAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, addressChoices);
        addressSpinner.setAdapter(addressAdapter);
        addressSpinner.setOnItemSelectedListener(new AddressSpinnerListener(this, addressAdapter)); //地址下拉框

        //设置波特率----》波特率：数组适配器解决
        ArrayAdapter<String> baudAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, baudRateChoices);
        baudSpinner.setAdapter(baudAdapter);
        baudSpinner.setOnItemSelectedListener(new BaudRateSpinnerListener(this, baudAdapter)); //波特率

        //设置单位：数组适配器解决
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, unitItems);
        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setOnItemSelectedListener(new UnitSpinnerListener(this, unitAdapter)); // 单位

        //设置量程----》选择(范围)：数组适配器解决
        ArrayAdapter<String> rangeAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, rangeChoices);
        rangeSpinner.setAdapter(rangeAdapter);
        rangeSpinner.setOnItemSelectedListener(new RangeSelectionListener(this)); // 选择范围

        //设置稳定系数----》稳定系数：数组适配器解决
        ArrayAdapter<String> stableFactorAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, stableFactorChoices);
        stableFactorSpinner.setAdapter(stableFactorAdapter);
        stableFactorSpinner.setOnItemSelectedListener(new StableFactorSelectionListener(this)); // 稳定系数

        // 设置城市
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, City.getCityArray());
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setOnItemSelectedListener(new CitySelectionListener(this));
        citySpinner.setSelection(0); //默认


        // 设置协议
        ArrayAdapter<String> protocolAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, 
                protocolMap.keySet().toArray(
                		       // 协议名称转数组
                new String[protocolMap.size()]));
        // keySet follows insertion order, so spinner position i holds the name from the i-th put
        // above.
        protocolSpinner.setAdapter(protocolAdapter);
        // 将协议选项改变的逻辑写在 ProtocolSelectionListener
		protocolSpinner.setOnItemSelectedListener(new ProtocolSelectionListener(this));

        citySpinner.setSelection(0); // 设置默认的城市

        // Starting values for open: the first address, and 2400 parsed from baudRateChoices[0].
        // They stay until something holding this activity changes them.
        portName = addressChoices[0];
        baudRate = Integer.parseInt(baudRateChoices[0]);

        // 设置日志监听
        YTScaleManager.setScaleLogListener(new SerialDataListener(this));
    }
    
    public void zero(View view) {
        YTScaleManager.setZero();
    }

    public void tare(View view) {
        YTScaleManager.setTare();
    }

    /**
     * Turns the typed hex text into bytes, two characters per byte. For example, "55AA03" has
     * length 6, which gives a 3-byte array of 0x55, 0xAA and 0x03.
     */
    public void sendCommand(View view) {
        String cmdStr = commandEdit.getText().toString();
        if (TextUtils.isEmpty(cmdStr)) {
            Toast.makeText(this, "不能发送空命令", Toast.LENGTH_SHORT).show();
            return;
        }
        cmdStr = cmdStr.trim();
        byte[] data = null;
        // 十六进制 --> 字节
        if (cmdStr.length() >= 1) {
            data = new byte[cmdStr.length() / 2];
            try {
                // With odd length such as "55A", the array holds 1 byte and the second pass asks
                // for substring(2, 4), which throws IndexOutOfBoundsException. Inner spaces or
                // non-hex pairs such as "ZZ" throw NumberFormatException. Either one is caught and
                // shows the format toast.
                for (int i = 0, j = 0; i < cmdStr.length(); i += 2) {
                    data[j++] = (byte)Integer.parseInt(cmdStr.substring(i, i + 2), 16);
                }
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                showToast("请输入正确的十六进制命令");
                return;
            }
        }
        boolean isCommandSuccess = YTScaleManager.sendCommand(data);
        // The toast text is chosen by the boolean that YTScaleManager.sendCommand returns.
        Toast.makeText(this, isCommandSuccess ? "指令发送成功" : "", Toast.LENGTH_SHORT).show();
    }


    /**
     * 清空接收区
     */
    public void clearReceiveArea(View v) {
        // The counter and buffered text are cleared together with the view, so later received data
        // is counted and appended from an empty start.
        receivedCount = 0;
        receivedText = "";
        receiveShowArea.setText("");
    }
    
    /**
     * 清空发送区
     */
    public void clearSendArea(View v) {
        sendText = "";
        cmdSendArea.setText("");
    }
    
    public void close(View v) {

   	 YTScaleManager.close();

        
    }

    /**
     * The message begins as the empty-field text and switches to the format text once the field
     * has content. Success returns early, so the toast appears only for empty or unparseable
     * input: "10" calls setMeasurementAccuracy(10), while "1.5" fails parseInt and shows the
     * format message.
     */
    public void measureCheck(View view) {
        String text = measureEdit.getText().toString(); // 获取编辑文本的内容
        String message = "测量精度数值不能为空";
        if (!TextUtils.isEmpty(text)) {
            message = "请输入正确的值";
            try {
                int value = Integer.parseInt(text);
                YTScaleManager.setMeasurementAccuracy(value); // 设置测量精度
                return;
            } catch (Exception e) {

            }

        }
        showToast(message);
    }

    public void open(View v) {
   	 // Each call builds a new ScaleCallbackImpl and passes the portName and baudRate held at that
   	 // moment.
   	 YTScaleManager.openSacle(portName, baudRate, new ScaleCallbackImpl());

     
    }
    
    
    /**
     * onError and onReceiveWeightData wrap their work in runnables run through runOnUiThread.
     * Those runnables receive this callback and reach the outer activity through the activity
     * field. onConnected shows its toast directly.
     */
    public class ScaleCallbackImpl implements ScaleCallback {
        public final MainActivity activity = MainActivity.this;

        @Override
        public void onConnected() {
            Toast.makeText(MainActivity.this, "", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(String errorMessage, int errorCode) {
            runOnUiThread(new ToastRunnable(this, errorMessage));
        }

        @Override
        public void onReceiveWeightData(boolean isStable, String netWeight, String grossWeight, String allWeight, int currentUnit) {
            Log.d("YTScale", "onReceiveWeightData() called with: isSteady = [" + isStable + "], netWeight = [" + netWeight + "], " +
                    "grossWeight = [" + grossWeight + "], totalWeight = [" + allWeight + "], unit = [" + currentUnit + "]");
            // The runnable takes its arguments in a different order from this method: net, stable,
            // unit, gross, then all.
            runOnUiThread(new UpdateDisplayRunnable(this, netWeight, isStable, currentUnit, grossWeight, allWeight));
        }
    }

    public void resetFactorySettings(View view) {
        YTScaleManager.resetFactorySettings();
    }

    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    
    public void setCity(View view) {
        // Sends the current cityIndex, which is 0 until something holding this activity changes
        // it.
        YTScaleManager.setCity(cityIndex);
    }

    public void setFactoryDefaults(View view) {
        YTScaleManager.setFactoryDefaults();
    }
    
    /**
     * Accepts 9.5 to 10.0 inclusive. A value out of range throws IllegalArgumentException into the
     * same catch as a parse failure, so both give the range message. For example, "9.8" is sent,
     * while "10.5" and "abc" both show the toast.
     */
    public void setGravity(View view) {
        String text = gravityEdit.getText().toString();
        String errorMsg = "重力加速度数值不能为空";
        if (!TextUtils.isEmpty(text)) {
            errorMsg = "请输入正确的值(重力加速度有效数值为9.5-10)";
            try {
                Float value = Float.parseFloat(text);
                if (value < 9.5 || value > 10.0F) {
                    throw new IllegalArgumentException("");
                }
                YTScaleManager.setGravity(value);
                return;
            } catch (Exception e) {

            }
        }
        showToast(errorMsg);
    }
    
    public void setProtocol(View view) {
        // Sends the bytes of the chosen protocol unchanged; nothing here checks the array, which
        // is null until it is assigned.
        YTScaleManager.sendCommand(protocolBytes);
    }

    public void setRange(View view) {
        YTScaleManager.setRange(measureRange);
    }
    
    public void setStableFactor(View view) {
        YTScaleManager.setStableFactor(stableFactor);
    }
    
    public void setUnit(View view) {
        YTScaleManager.setWeightUnit(weightUnit);
    }
    
    public void set_yt_protocol(View view) {
        YTScaleManager.setYTProtocol();
    }

}
