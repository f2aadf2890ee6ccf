/*
 * Wraps Context.obtainStyledAttributes. The caller owns the returned TypedArray, which is indexed
 * in the same order as attrs, and must recycle it after reading.
 */
package app.ui.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class StyledAttributes {
    /** The styled attributes of set for attrs, falling back on the style attribute, then the style. */
    public static TypedArray obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
