/*
 * Keeps MainActivity.baudRate equal to the integer the user last chose in the watched spinner. A
 * spinner also reports its initial selection, which is why MainActivityTest finds baudRate at
 * 2400, the first entry, right after launch.
 */
package app.scale.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.gl.scale.MainActivity;

public class BaudRateSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;
    /**
     * Positions index this adapter, so it must be the one the spinner shows.
     */
    public final ArrayAdapter adapter;

    public BaudRateSpinnerListener(MainActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Items must be decimal Strings; otherwise parseInt or the cast throws and baudRate keeps
        // its previous value.
        activity.baudRate = Integer.parseInt((String) adapter.getItem(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
