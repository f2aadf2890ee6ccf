/*
 * Records the chosen city entry by storing its position in MainActivity.cityIndex.
 * ScaleCommandsTest expects selecting position 5 to make the city command carry the data byte 05.
 */
package app.scale.ui;

import android.view.View;
import android.widget.AdapterView;

import com.gl.scale.MainActivity;

public class CitySelectionListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;

    public CitySelectionListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // cityIndex is the zero-based position; no item value is read here.
        activity.cityIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
