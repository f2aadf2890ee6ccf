/*
 * A dropdown-style auto-complete field meant to sit inside a Material TextInputLayout. The
 * constructor applies any theme overlay to the context and turns off typing when the attribute at
 * index 0 equals TYPE_NULL. It also builds a modal ListPopupWindow, anchored to the field, that
 * shares the field's adapter; setAdapter keeps the two adapters in step. showDropDown opens that
 * popup instead of the built-in dropdown only for a non-editable field while touch exploration is
 * on. onMeasure widens a wrap-content field to fit up to 15 measured adapter items plus popup
 * padding and the layout's end icon, and hint lookups defer to the enclosing layout.
 */
package app.ui.dropdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import app.ui.Styleables;
import app.ui.style.StyledAttributes;
import app.ui.theme.MaterialThemeOverlayUtils;

import com.gl.yt_scale.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

public class TextInputAutoCompleteView extends AutoCompleteTextView
{
    public final AccessibilityManager accessibilityManager;
    public final ListPopupWindow popup;
    public final Rect paddingRect = new Rect();

    public TextInputAutoCompleteView(Context context,
                                     final AttributeSet set)
    {
        // The overlay has to be applied before super runs, because a view's context is fixed at
        // construction; everything below reads the wrapped context back through getContext.
        super(MaterialThemeOverlayUtils.wrapContext(context, set, R.attr.autoCompleteTextViewStyle, 0), set,
              R.attr.autoCompleteTextViewStyle);
        Context themedContext = this.getContext();
        TypedArray attributes = StyledAttributes.obtain(themedContext, set,
                                                                        Styleables.autoCompleteTextView, R.attr.autoCompleteTextViewStyle,
                                                                        R.style.Widget_AppCompat_AutoCompleteTextView);
        // hasValue is checked first because TYPE_NULL is 0, the same value getInt returns for an
        // absent attribute, so an unset attribute would otherwise also match. Clearing the key
        // listener also sets the input type to TYPE_NULL, which showDropDown tests.
        if (attributes.hasValue(0) && attributes.getInt(0, 0) == InputType.TYPE_NULL) {
            this.setKeyListener(null);
        }
        // getSystemService may return null, which is why showDropDown null-checks this field.
        this.accessibilityManager = (AccessibilityManager) themedContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.popup = new ListPopupWindow(themedContext, null, R.attr.listPopupWindowStyle, 0);
        this.popup.setModal(true);
        this.popup.setAnchorView(this);
        this.popup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        // At this point getAdapter returns whatever super holds, possibly null; setAdapter
        // refreshes the popup when a real adapter arrives.
        this.popup.setAdapter(this.getAdapter());
        this.popup.setOnItemClickListener(new PopupSelectionListener(this));
        attributes.recycle();
    }

    /**
     * Passing false as the filter flag sets the text without running the filter, so picking an
     * item does not re-filter the suggestions.
     */
    public static void applySelection(final TextInputAutoCompleteView textInputAutoCompleteView,
                                      final Object selection)
    {
        textInputAutoCompleteView.setText(textInputAutoCompleteView.convertSelectionToString(selection), false);
    }

    /**
     * Walks every ancestor and returns the nearest TextInputLayout, not only the direct parent,
     * because the field can sit inside an inner container. Returns null when the view is detached
     * or has no such ancestor.
     */
    public final TextInputLayout getTextInputLayout() {
        for (ViewParent viewParent = this.getParent(); viewParent != null; viewParent = viewParent.getParent()) {
            if (viewParent instanceof TextInputLayout) {
                return (TextInputLayout) viewParent;
            }
        }
        return null;
    }

    @Override
    public CharSequence getHint() {
        // When the layout shows its hint, that hint is reported instead of the field's own;
        // otherwise the field's own hint is returned.
        final TextInputLayout textInputLayout = this.getTextInputLayout();
        if (textInputLayout != null && textInputLayout.isHintEnabled()) {
            return textInputLayout.getHint();
        }
        return super.getHint();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        final TextInputLayout textInputLayout = this.getTextInputLayout();
        // super.getHint() reads the field's own hint and bypasses the override above, which would
        // return the layout's hint instead.
        if (textInputLayout != null && textInputLayout.isHintEnabled() && super.getHint() == null && Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("")) {
            this.setHint("");
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec,
                          final int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only AT_MOST, the wrap-content case with a limit, is adjusted; EXACTLY and UNSPECIFIED
        // keep the width that super measured.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            final int measuredWidth = this.getMeasuredWidth();
            final ListAdapter adapter = this.getAdapter();
            final TextInputLayout textInputLayout = this.getTextInputLayout();
            int dropdownWidth = 0;
            if (adapter != null && textInputLayout != null) {
                // UNSPECIFIED mode lets each item report its natural width instead of being
                // clamped to the field's current width.
                final int widthSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.UNSPECIFIED);
                final int heightSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.UNSPECIFIED);
                int selectedItemPosition;
                if (popup.isShowing()) {
                    selectedItemPosition = popup.getSelectedItemPosition();
                }
                else {
                    selectedItemPosition = -1;
                }
                // The window holds at most 15 items and ends at most 15 items after the selection.
                // Example: with 40 items and selection 30, start is 30, end is 40, and the loop
                // measures items 25 to 39. With the popup closed, start is 0 and items 0 to 14 are
                // measured, or all of them if there are fewer.
                final int start = Math.max(0, selectedItemPosition);
                final int end = Math.min(adapter.getCount(), start + 15);
                int viewType = 0;
                View view = null;
                int maxItemWidth = 0;
                // Measure at most 15 items around the current selection
                for (int i = Math.max(0, end - 15); i < end; ++i) {
                    // The previous view is passed back as the convert view only while the view
                    // type is unchanged, so the adapter never receives a recycled view of another
                    // type.
                    final int itemViewType = adapter.getItemViewType(i);
                    if (itemViewType != viewType) {
                        view = null;
                        viewType = itemViewType;
                    }
                    view = adapter.getView(i, view, textInputLayout);
                    // Adapter views that come back without layout params get WRAP_CONTENT ones, so
                    // they are measured at their content size.
                    if (view.getLayoutParams() == null) {
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    view.measure(widthSpec, heightSpec);
                    maxItemWidth = Math.max(maxItemWidth, view.getMeasuredWidth());
                }
                // The popup background's padding wraps the list on both sides, so it is added to
                // the widest item. paddingRect is a reused field, so no Rect is allocated on each
                // measure pass.
                final Drawable background = this.popup.getBackground();
                int contentWidth = maxItemWidth;
                if (background != null) {
                    background.getPadding(this.paddingRect);
                    contentWidth = maxItemWidth + (this.paddingRect.left + this.paddingRect.right);
                }
                // The width of the layout's end icon is added on top, so the field leaves room for
                // that icon as well as the item text.
                dropdownWidth = contentWidth + textInputLayout.getEndIconView().getMeasuredWidth();
            }
            // The result never shrinks below super's width and never exceeds the spec size.
            // Example: measured 200, dropdown 260, limit 240 gives 240. With no adapter or no
            // layout, dropdownWidth stays 0 and the measured width is kept.
            this.setMeasuredDimension(Math.min(Math.max(measuredWidth, dropdownWidth), MeasureSpec.getSize(widthMeasureSpec)),
                                      this.getMeasuredHeight());
        }
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(final T adapter)
    {
        super.setAdapter(adapter);
        // The adapter is read back from super after it is stored, so the custom popup and the
        // built-in dropdown show the same list.
        this.popup.setAdapter(this.getAdapter());
    }

    @Override
    public void showDropDown() {
        // The custom popup is used only when all three conditions hold; any other combination
        // falls back to the default dropdown.
        if (this.getInputType() == InputType.TYPE_NULL && this.accessibilityManager != null && this.accessibilityManager.isTouchExplorationEnabled()) {
            this.popup.show();
        }
        else {
            super.showDropDown();
        }
    }
}
