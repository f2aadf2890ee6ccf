/*
 * Pins down how TextInputAutoCompleteView behaves inside a hinted TextInputLayout: picks from the
 * popup, inputType none, hint delegation, width under an AT_MOST spec, and the theme overlay. Each
 * test builds a fresh field with the field helper, which attaches it to the layout and makes the
 * layout the activity's content.
 */
package app.ui.dropdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gl.yt_scale.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;

import java.util.Arrays;

import androidx.appcompat.view.ContextThemeWrapper;

@RunWith(RobolectricTestRunner.class)
public class TextInputAutoCompleteViewTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own activity and layout.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TextInputLayout layout =
            new TextInputLayout(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.hint, "Unit").build());

    /** A field made from these attributes, inside the layout on the screen, with an adapter of these items. */
    private TextInputAutoCompleteView field(AttributeSetBuilder attrs, String... items) {
        TextInputAutoCompleteView field = new TextInputAutoCompleteView(activity, attrs.build());
        layout.addView(field);
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        activity.setContentView(layout);
        return field;
    }

    private static AttributeSetBuilder inputTypeNone() {
        return Robolectric.buildAttributeSet().addAttribute(android.R.attr.inputType, "none");
    }

    @Test
    public void aRowPickedFromItsOwnPopupBecomesItsTextAndThePopupCloses() {
        TextInputAutoCompleteView field = field(inputTypeNone(), "kg", "lb", "oz");
        shadowOf(field.accessibilityManager).setTouchExplorationEnabled(true);
        field.showDropDown();
        // Idling runs any work queued on the main looper before the popup is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(field.popup.isShowing());

        ListView list = field.popup.getListView();
        // Clicking row 1 goes through PopupSelectionListener: the text becomes lb, unfiltered, and
        // both the popup and the view's own popup state report closed.
        list.performItemClick(list.getChildAt(1), 1, 1);

        assertEquals("lb", field.getText().toString());
        assertFalse(field.popup.isShowing());
        assertFalse(field.isPopupShowing());
    }

    @Test
    public void inputTypeNoneTakesNoTyping() {
        assertNull(field(inputTypeNone()).getKeyListener());
        // Without an attribute set the default inputType stays, so the field still accepts typing.
        assertNotNull(new TextInputAutoCompleteView(activity, null).getKeyListener());
    }

    @Test
    public void theHintIsTheLayoutsWhileItsHintIsOnElseItsOwn() {
        TextInputAutoCompleteView field = field(Robolectric.buildAttributeSet());
        field.setHint("own");
        assertEquals("Unit", field.getHint());
        layout.setHintEnabled(false);
        assertEquals("own", field.getHint());
    }

    @Test
    public void anAtMostWidthFitsTheWidestOfFifteenItemsPlusPopupPaddingAndEndIcon() {
        String[] items = new String[16];
        Arrays.fill(items, "kg");
        items[14] = "pound";
        items[15] = "a unit wider than all"; // the 16th is not measured
        TextInputAutoCompleteView field = field(Robolectric.buildAttributeSet(), items);
        // An InsetDrawable with 5 on each side gives the popup 10 px of horizontal padding.
        field.popup.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(), 5));
        View row = field.getAdapter().getView(14, null, layout);
        row.measure(0, 0);
        View icon = layout.getEndIconView();
        icon.measure(0, 0);

        // Expected trace: rows 0 to 14 are measured, and the widest is pound at index 14. The
        // width is that row's width plus 10 px of padding plus the end icon's width, well below
        // the 1000 px cap.
        field.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST), 0);

        assertEquals(row.getMeasuredWidth() + 10 + icon.getMeasuredWidth(), field.getMeasuredWidth());
    }

    @Test
    public void materialThemeOverlayWrapsItsContext() {
        TextInputAutoCompleteView field = field(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/ThemeOverlay.Material.Dark"));
        // A materialThemeOverlay attribute wraps the field's context in a ContextThemeWrapper over
        // that style; with no attributes the activity itself stays the context.
        assertEquals(android.R.style.ThemeOverlay_Material_Dark, ((ContextThemeWrapper) field.getContext()).getThemeResId());
        assertSame(activity, new TextInputAutoCompleteView(activity, null).getContext());
    }
}
