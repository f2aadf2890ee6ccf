/*
 * Drives the scale screen end to end through ScaleScreen's scale: readings and their stability
 * icons, the received-frame log and its repeat filter, error toasts, and closing then reopening
 * the port. A trailing u in send marks an unstable reading, as the icon checks show.
 */
package com.gl.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScaleLinkTest extends ScaleScreen {
    /**
     * Index 1 of getCompoundDrawables is the top drawable.
     */
    private static Drawable top(TextView view) {
        return view.getCompoundDrawables()[1];
    }

    private String net() {
        return activity.netWeightText.getText().toString();
    }

    @Test
    public void readingsShowWithTheirStability() throws Exception {
        scale.send("1.5");
        await("1.500kg", () -> net().equals("1.500kg"));
        assertEquals("【净重模式】", activity.curModeText.getText().toString());
        assertSame(activity.stableDrawable, top(activity.stableText));
        // A stable non-zero reading puts stableDrawable on stableText and leaves weightingText at
        // the default; an unstable reading swaps these.
        assertSame(activity.defaultDrawable, top(activity.weightingText));

        scale.send("-0.25 u");
        await("-0.250kg", () -> net().equals("-0.250kg"));
        assertSame(activity.noStableDrawable, top(activity.weightingText));
        assertSame(activity.defaultDrawable, top(activity.stableText));

        scale.send("0");
        await("0.000kg", () -> net().equals("0.000kg"));
        assertSame(activity.defaultDrawable, top(activity.weightingText));
        scale.send("1 u");
        await("1.000kg", () -> net().equals("1.000kg"));
        assertSame(activity.noStableDrawable, top(activity.weightingText));
    }

    @Test
    public void receivedFramesAreLoggedAndTheFilterDropsRepeats() throws Exception {
        // Checksum trace: 07 + 00 + 03 + e8 = 0xf2, the frame for a stable 1 kg net reading.
        String frame = "55 aa 07 00 00 00 00 03 e8 f2 ";
        scale.send("1");
        await("the frame logged", () -> activity.receivedText.contains(frame));
        idle(0);
        Thread.sleep(1000);
        idle(0);
        // The same frame keeps arriving for a second yet appears only once, because the filter
        // starts on and drops repeats.
        assertEquals(activity.receivedText.indexOf(frame), activity.receivedText.lastIndexOf(frame));

        click(activity, "过滤");
        // One click turns the filter off, so repeats now reach both receivedText and the shown
        // area.
        await("repeats logged", () -> activity.receivedText.indexOf(frame) != activity.receivedText.lastIndexOf(frame));
        assertEquals(activity.receivedText, activity.receiveShowArea.getText().toString());

        click(activity, "清空接收区");
        assertEquals("", activity.receiveShowArea.getText().toString());
    }

    @Test
    public void scaleErrorsReachToasts() throws Exception {
        scale.send("over");
        awaitToast("over weight");
        scale.send("1");
        scale.send("bad");
        awaitToast("checkSum failed");
        scale.send("quiet");
        awaitToast("read timeout");
    }

    @Test
    public void closeStopsReadingsAndAGonePortFailsToConnect() throws Exception {
        scale.send("2");
        await("2.000kg", () -> net().equals("2.000kg"));
        click(activity, "关闭");
        awaitToast("serialPort connection is closed");
        scale.send("3");
        // Waiting a second gives any late reading time to show; the net text must not change after
        // close.
        Thread.sleep(1000);
        idle(0);
        assertNotEquals("3.000kg", net());

        scale.close();
        click(activity, "打开");
        // After scale.close, opening again is expected to fail with the connect failed toast.
        idle(600);
        awaitToast("connect failed");
    }
}
