/*
 * Copies the check box's state into MainActivity.filterEnabled on every toggle. ScaleLinkTest
 * expects one click to start logging repeated frames.
 */
package app.scale.ui;

import android.widget.CompoundButton;

import com.gl.scale.MainActivity;

public class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public FilterCheckListener(MainActivity activity) { this.activity = activity; }

    /**
     * filterEnabled makes AppendLogRunnable drop a received line equal to the previous one.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { activity.filterEnabled = isChecked; }
}
