/*
 * Redraws the scale readout from one reading. It sets the mode label from
 * YTScaleManager.isTareType, then the weighing and stable icons, then the net, gross and total
 * weights with one shared unit suffix. The activity's shownStable field records the last icon
 * state drawn, so the icons are redrawn only when stability flips or the weight passes through
 * zero.
 */
package app.scale.ui;

import com.gl.glscale.scale.YTScaleManager;
import com.gl.scale.MainActivity.ScaleCallbackImpl;

public final class UpdateDisplayRunnable implements Runnable {

    public final ScaleCallbackImpl owner;
    public final String weight;
    public final boolean stable;
    public final int unitIndex;
    public final String gross;
    public final String allWeight;

    public UpdateDisplayRunnable(final ScaleCallbackImpl owner,
                          final String weight,
                          final boolean stable,
                          final int unitIndex,
                          final String gross,
                          final String allWeight) {
        this.owner = owner;
        this.weight = weight;
        this.stable = stable;
        this.unitIndex = unitIndex;
        this.gross = gross;
        this.allWeight = allWeight;
    }

    @Override
    public void run() {
        String text;
        String unit = "";

        // --------------------------- mode and stable indicator --------------------------- //
        if (YTScaleManager.isTareType()) owner.activity.curModeText.setText("【去皮模式】");
        else owner.activity.curModeText.setText("【净重模式】");

        // parseFloat throws on null or non-numeric weight. A zero reading resets both icons and
        // clears shownStable, so the next non-zero reading draws its indicator again.
        if (Float.parseFloat(weight) == 0) {
            owner.activity.weightingText.setCompoundDrawables(null, owner.activity.defaultDrawable, null, null);
            owner.activity.stableText.setCompoundDrawables(null, owner.activity.defaultDrawable, null, null);
            owner.activity.shownStable = null;
        } else if (!Boolean.valueOf(stable).equals(owner.activity.shownStable)) {
            if (stable) {
                owner.activity.weightingText.setCompoundDrawables(null, owner.activity.defaultDrawable, null, null);
                owner.activity.stableText.setCompoundDrawables(null, owner.activity.stableDrawable, null, null);
            } else {
                owner.activity.weightingText.setCompoundDrawables(null, owner.activity.noStableDrawable, null, null);
                owner.activity.stableText.setCompoundDrawables(null, owner.activity.defaultDrawable, null, null);
            }
            // shownStable is set only after a redraw, so it tracks what is on screen.
            owner.activity.shownStable = stable;
        }

        // --------------------------- unit and net weight --------------------------- //

        if (unitIndex == 0) unit = "kg";
        else if (unitIndex == 1) unit = "斤";
        else if (unitIndex == 2) unit = "镑";
        else if (unitIndex == 3) unit = "盎司";

        // A unitIndex outside 0 to 3 leaves unit empty. For example, index 5 with weight "1.25"
        // shows just "1.25".
        owner.activity.netWeightText.setText(weight + unit);

        // --------------------------- gross --------------------------- //
        text = (gross != null) ? gross + unit : "";
        // A null gross blanks grossWeightText, while a present gross gets the same suffix as the
        // net weight.
        owner.activity.grossWeightText.setText(text);

        // --------------------------- all weight --------------------------- //
        text = (allWeight != null) ? allWeight + unit : "";
        // A null allWeight blanks allWeightText.
        owner.activity.allWeightText.setText(text);
    }
}
