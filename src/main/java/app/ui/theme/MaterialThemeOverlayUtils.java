/*
 * Returns a context carrying the materialThemeOverlay set on a view's attributes or default style,
 * for use before a view calls its super constructor. The overlay is wrapped around the context
 * unless the context already uses that exact theme. Any android:theme or app theme from the
 * attributes is then reapplied on top, so an explicit view theme still wins over the overlay. With
 * no overlay, the input context comes back unchanged.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.gl.yt_scale.R;

public class MaterialThemeOverlayUtils
{
    public static final int[] materialThemeOverlayAttrs;
    public static final int[] themeAttrs;

    static {
        // Order matters: index 0, android:theme, is preferred, and index 1, the app theme, is the
        // fallback when it is absent.
        themeAttrs = new int[] { android.R.attr.theme, R.attr.theme };
        materialThemeOverlayAttrs = new int[] { R.attr.materialThemeOverlay };
    }

    public static Context wrapContext(final Context context,
                                      final AttributeSet set,
                                      final int defStyleAttr,
                                      final int defStyleRes)
    {
        final TypedArray overlayAttributes = context.obtainStyledAttributes(set, materialThemeOverlayAttrs, defStyleAttr, defStyleRes);
        final int overlayId = overlayAttributes.getResourceId(0, 0);
        overlayAttributes.recycle();
        // Comparing the theme resource id keeps the same overlay from being stacked a second time
        // on a context that already carries it.
        final boolean alreadyWrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == overlayId;
        Context wrapped = context;
        if (overlayId != 0) {
            if (!alreadyWrapped) {
                wrapped = new ContextThemeWrapper(context, overlayId);
                // Read from the original context with no default style, so only themes given
                // directly in the attribute set count.
                final TypedArray themeAttributes = context.obtainStyledAttributes(set, MaterialThemeOverlayUtils.themeAttrs);
                final int androidThemeId = themeAttributes.getResourceId(0, 0);
                final int appThemeId = themeAttributes.getResourceId(1, 0);
                themeAttributes.recycle();
                int themeId = androidThemeId;
                if (themeId == 0) {
                    themeId = appThemeId;
                }
                if (themeId != 0) {
                    // force is true so values from the explicit theme override those set by the
                    // overlay.
                    wrapped.getTheme().applyStyle(themeId, true);
                }
            }
        }
        return wrapped;
    }
}
