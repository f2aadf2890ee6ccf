/*
 * Copies the selected spinner position into activity.weightUnit, so the stored value is an item
 * index and not a unit code. Clearing the selection leaves weightUnit unchanged.
 */
package app.scale.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.gl.scale.MainActivity;

public class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;
    public final ArrayAdapter adapter;

    public UnitSpinnerListener(MainActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.weightUnit = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
