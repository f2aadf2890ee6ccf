package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Stand-in for the material text-input layout: a horizontal layout around the field, with a hint
 * that can be turned off and an end icon after the field.
 */
public class TextInputLayout extends LinearLayout {
    private boolean hintEnabled = true;
    private CharSequence hint;
    private final ImageButton endIconView;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        hint = a.getText(0);
        a.recycle();
        endIconView = new ImageButton(context);
        addView(endIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // the field goes before the end icon
        super.addView(child, endIconView == null || index >= 0 ? index : getChildCount() - 1, params);
    }

    public boolean isHintEnabled() {
        return hintEnabled;
    }

    public void setHintEnabled(boolean enabled) {
        hintEnabled = enabled;
    }

    /**
     * Gives the hint even after setHintEnabled(false) in this stub, unlike the material library,
     * which then returns null.
     */
    public CharSequence getHint() {
        return hint;
    }

    public View getEndIconView() {
        return endIconView;
    }
}
