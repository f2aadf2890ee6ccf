/*
 * Stores the chosen range entry's position in MainActivity.measureRange. In ScaleCommandsTest,
 * position 2 becomes the data byte of the frame 55 aa 03 06 02 0b.
 */
package app.scale.ui;

import android.view.View;
import android.widget.AdapterView;

import com.gl.scale.MainActivity;

public class RangeSelectionListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;

    public RangeSelectionListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // measureRange holds the raw zero-based position, so entry order defines the stored
        // meaning.
        activity.measureRange = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
