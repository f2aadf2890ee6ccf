/*
 * A manual runner, started through the Robolectric runner, that opens the app and prints the
 * screen's state to stdout each time it changes, then presses 关闭.
 */
package com.gl.scale;

import static com.gl.scale.ScaleScreen.click;
import static com.gl.scale.ScaleScreen.idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (README): MainActivity through the manifest's launcher entry, opened on the first
 * /dev/ttyUSB port (the scale stand-in, python3 stubs/scale.py), printing what the screen shows for
 * -Dseconds (30 unless given). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        MainActivity activity = (MainActivity) ScaleScreen.launch();
        // Takes the first choice starting with /dev/ttyUSB. With none, the spinner keeps its
        // default selection and the app opens whatever that is.
        for (String port : activity.addressChoices) {
            if (port.startsWith("/dev/ttyUSB")) {
                ScaleScreen.select(activity.addressSpinner, port);
                break;
            }
        }
        System.out.println("port " + activity.portName + ", baud rate " + activity.baudRate);
        click(activity, "打开");
        String last = "";
        // Long.getLong reads the system property, e.g. -Dseconds=5 gives 5000 ms; a missing or
        // non-numeric value gives 30.
        long end = System.currentTimeMillis() + 1000L * Long.getLong("seconds", 30);
        while (System.currentTimeMillis() < end) {
            idle(100);
            // Stable and unstable are told apart by identity of the top compound drawable, so
            // neither word shows unless the activity set exactly those drawable objects.
            String screen = activity.curModeText.getText() + " net " + activity.netWeightText.getText()
                    + " gross " + activity.grossWeightText.getText() + " tare " + activity.allWeightText.getText()
                    + (activity.stableText.getCompoundDrawables()[1] == activity.stableDrawable ? " stable"
                    : activity.weightingText.getCompoundDrawables()[1] == activity.noStableDrawable ? " unstable" : "")
                    + " | toast " + ShadowToast.getTextOfLatestToast();
            // Printing only on change keeps the log to one line per screen state.
            if (!screen.equals(last)) {
                System.out.println(screen);
                last = screen;
            }
            Thread.sleep(100);
        }
        click(activity, "关闭");
    }
}
