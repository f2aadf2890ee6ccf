/*
 * Shows the dropdown field the way a user meets it. It builds the field inside a hinted
 * TextInputLayout with four units and prints the hint, plus the measured width split into the
 * widest row and the end icon. It then opens the popup, clicks the third row, and prints the
 * resulting text and whether the popup closed.
 */
package app.ui.dropdown;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A unit dropdown in a text-input layout: run with mvn -q test -Dtest=DropdownExample. */
@RunWith(RobolectricTestRunner.class)
public class DropdownExample {

    @Test
    public void pickAUnit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextInputLayout layout =
                new TextInputLayout(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.hint, "Unit").build());
        TextInputAutoCompleteView field = new TextInputAutoCompleteView(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.inputType, "none").build());
        layout.addView(field);
        String[] units = {"kg", "jin", "pound", "ounce"};
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, units));
        activity.setContentView(layout);
        // Idling the main looper runs the queued layout work, so the field has been measured
        // before its width is printed.
        shadowOf(Looper.getMainLooper()).idle();

        int widest = 0;
        for (int i = 0; i < units.length; i++) {
            View row = field.getAdapter().getView(i, null, layout);
            // measure(0, 0) passes an UNSPECIFIED spec of size 0, so each row reports its natural
            // width.
            row.measure(0, 0);
            widest = Math.max(widest, row.getMeasuredWidth());
        }
        System.out.println("hint: " + field.getHint());
        System.out.println("measured width: " + field.getMeasuredWidth() + " px (widest item " + widest
                + " px + end icon " + layout.getEndIconView().getMeasuredWidth() + " px)");

        shadowOf(field.accessibilityManager).setTouchExplorationEnabled(true);
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = field.popup.getListView();
        // Clicking position 2 is expected to set the text to pound and close the popup.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        System.out.println("picked from the popup: " + field.getText() + " (popup open: " + field.popup.isShowing() + ")");
    }
}
