/*
 * Turns the protocol name shown in the chosen row into a byte sequence through protocolMap and
 * stores it in MainActivity.protocolBytes. MainActivityTest expects the spinner's entries to be
 * protocolMap's keys in iteration order, so every row's text finds a value.
 */
package app.scale.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gl.scale.MainActivity;

public class ProtocolSelectionListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;

    public ProtocolSelectionListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Non-TextView rows leave protocolBytes unchanged. The key is the row's displayed text, so
        // it must match a protocolMap key exactly.
        if (view instanceof TextView) {
            // 获取文本
            String selectedText = ((TextView) view).getText().toString();
            // 更新协议
            activity.protocolBytes = activity.protocolMap.get(selectedText);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
