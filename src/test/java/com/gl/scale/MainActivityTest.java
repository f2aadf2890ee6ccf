/*
 * Launches the scale screen and checks the choices and defaults it starts with, reading each
 * spinner's entries back through its adapter.
 */
package com.gl.scale;

import static org.junit.Assert.assertEquals;

import android.widget.Adapter;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static List<Object> items(Spinner spinner) {
        Adapter adapter = spinner.getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void launcherOpensTheScreenWithItsChoices() throws Exception {
        MainActivity activity = (MainActivity) ScaleScreen.launch();

        assertEquals(List.of("2400", "9600", ""), items(activity.baudSpinner));
        assertEquals(List.of("0", "1", "2", "3", "4"), items(activity.stableFactorSpinner));
        // Protocol rows must equal protocolMap's keys in order, which ProtocolSelectionListener
        // relies on when it looks up a row's text.
        assertEquals(new ArrayList<Object>(activity.protocolMap.keySet()), items(activity.protocolSpinner));
        assertEquals("顶尖主动通讯协议", items(activity.protocolSpinner).get(0));
        assertEquals("10", activity.measureEdit.getText().toString());
        assertEquals("9.8", activity.gravityEdit.getText().toString());
        // baudRate 2400 shows that BaudRateSpinnerListener has already run for the initially
        // selected first entry.
        assertEquals(2400, activity.baudRate);
    }
}
