/*
 * Stores the chosen stable-factor entry's position in MainActivity.stableFactor. MainActivityTest
 * lists the entries as 0 to 4, so the position and the shown number match.
 */
package app.scale.ui;

import android.view.View;
import android.widget.AdapterView;

import com.gl.scale.MainActivity;

public class StableFactorSelectionListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;

    public StableFactorSelectionListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // stableFactor takes the zero-based position as is, so entry order defines the value.
        activity.stableFactor = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
