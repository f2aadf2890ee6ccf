/*
 * Forwards every checked-state change of a button to YTScaleManager.quickDisplay; the constructor
 * does not keep the activity.
 */
package app.scale.ui;

import android.widget.CompoundButton;

import com.gl.glscale.scale.YTScaleManager;
import com.gl.scale.MainActivity;

public class QuickDisplayListener implements CompoundButton.OnCheckedChangeListener
{

    public QuickDisplayListener(MainActivity activity) { }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        YTScaleManager.quickDisplay(isChecked);
    }

}
