/*
 * Drives MainActivity's command buttons through ScaleScreen and checks each frame the app sends.
 * scale.send(text) makes the scale report that reading, scale.received() returns the next frame
 * the app wrote as spaced hex, and shown() joins the net, gross and all-weight texts. Every frame
 * is 55 aa, LEN, code, data, then the low byte of LEN + code + data.
 */
package com.gl.scale;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScaleCommandsTest extends ScaleScreen {
    private String shown() {
        return activity.netWeightText.getText() + " " + activity.grossWeightText.getText() + " " + activity.allWeightText.getText();
    }

    @Test
    public void tareShowsGrossAndTareThenZeroClears() throws Exception {
        scale.send("2");
        await("2.000kg", () -> shown().equals("2.000kg  "));
        click(activity, "去皮");
        assertEquals("55 aa 02 00 02", scale.received());
        scale.send("3");
        // After taring at 2 kg, a 3 kg reading shows net 1.000, gross 3.000 and 2.000 in the third
        // field, and the mode text changes.
        await("tare mode", () -> shown().equals("1.000kg 3.000kg 2.000kg"));
        assertEquals("【去皮模式】", activity.curModeText.getText().toString());

        click(activity, "置零");
        assertEquals("55 aa 02 04 06", scale.received());
        await("zero", () -> shown().equals("0.000kg  "));
        assertEquals("【净重模式】", activity.curModeText.getText().toString());
    }

    @Test
    public void unitChangesTheScaleAndTheShownUnit() throws Exception {
        // 0.0283495 kg is one ounce, so with the unit at index 3 the net text becomes 1.000 in
        // that unit. The unit frame carries 03, with checksum 03 + 05 + 03 = 0b.
        scale.send("0.0283495");
        activity.unitSpinner.setSelection(3);
        idle(100);
        click(activity, "单位");
        assertEquals("55 aa 03 05 03 0b", scale.received());
        await("盎司", () -> shown().equals("1.000盎司  "));
    }

    @Test
    public void eachSettingSendsItsFrame() throws Exception {
        activity.rangeSpinner.setSelection(2);
        activity.stableFactorSpinner.setSelection(4);
        activity.citySpinner.setSelection(5);
        activity.protocolSpinner.setSelection(3);
        idle(100);
        click(activity, "量程");
        click(activity, "稳定系数");
        click(activity, "城市");
        click(activity, "协议");
        click(activity, "YT 协议");
        click(activity, "快速显示");
        click(activity, "快速显示");
        click(activity, "出厂默认值");
        click(activity, "恢复出厂");
        // Frames appear in click order, and their data bytes follow the selections above; for
        // example, city 5 gives 03 0b 05 with checksum 13. The toggle clicked twice sends 01 and
        // then 00.
        for (String frame : new String[] {"55 aa 03 06 02 0b", "55 aa 03 08 04 0f", "55 aa 03 0b 05 13",
                "55 aa 03 0f 03 15", "55 aa 02 0e 10", "55 aa 03 0a 01 0e", "55 aa 03 0a 00 0d",
                "55 aa 02 0c 0e", "55 aa 02 0d 0f"}) {
            assertEquals(frame, scale.received());
        }
    }

    @Test
    public void measureAccuracyIsChecked() throws Exception {
        activity.measureEdit.setText("");
        click(activity, "测量精度");
        awaitToast("测量精度数值不能为空");
        activity.measureEdit.setText("x");
        click(activity, "测量精度");
        awaitToast("请输入正确的值");
        activity.measureEdit.setText("10");
        click(activity, "测量精度");
        // 10 is sent as 0a: 03 + 07 + 0a = 0x14.
        assertEquals("55 aa 03 07 0a 14", scale.received());
    }

    @Test
    public void gravityIsChecked() throws Exception {
        activity.gravityEdit.setText("");
        click(activity, "重力加速度");
        awaitToast("重力加速度数值不能为空");
        activity.gravityEdit.setText("10.5");
        click(activity, "重力加速度");
        awaitToast("请输入正确的值(重力加速度有效数值为9.5-10)");
        activity.gravityEdit.setText("9.8");
        click(activity, "重力加速度");
        // 9.8 goes out as the four bytes 00 01 7e d0 = 98000, that is, scaled by 10000. The
        // checksum is 06 + 09 + 01 + 7e + d0 = 0x15e, low byte 5e. The rejected 10.5 lies outside
        // 9.5 to 10.
        assertEquals("55 aa 06 09 00 01 7e d0 5e", scale.received());
    }

    @Test
    public void typedCommandIsSentAndShown() throws Exception {
        click(activity, "发送");
        awaitToast("不能发送空命令");
        activity.commandEdit.setText("55aa0");
        click(activity, "发送");
        // 55aa0 has an odd number of hex digits and is rejected.
        awaitToast("请输入正确的十六进制命令");
        activity.commandEdit.setText("55aa020406");
        click(activity, "发送");
        assertEquals("55 aa 02 04 06", scale.received());
        awaitToast("指令发送成功");
        await("sent area", () -> activity.cmdSendArea.getText().toString().equals("55 aa 02 04 06 \n"));
        click(activity, "清空发送区");
        assertEquals("", activity.cmdSendArea.getText().toString());
    }
}
