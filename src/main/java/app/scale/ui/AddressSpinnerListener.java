/*
 * Keeps MainActivity.portName equal to the String the user last chose in the spinner this listener
 * watches. Clearing the selection does nothing, so portName keeps the last choice.
 */
package app.scale.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.gl.scale.MainActivity;

public class AddressSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;
    /**
     * Must be the adapter the watched spinner shows, because position indexes this adapter and not
     * parent.
     */
    public final ArrayAdapter adapter;

    public AddressSpinnerListener(MainActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected item becomes portName; the cast throws ClassCastException if the adapter
        // holds non-String items.
        activity.portName = (String) adapter.getItem(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
