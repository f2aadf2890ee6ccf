package app.ui.theme;

import support.compat.view.ThemedContextWrapper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.gl.yt_scale.R;

public class MaterialThemeOverlayUtils
{
    public static final int[] materialThemeOverlayAttrs;
    public static final int[] themeAttrs;

    static {
        // 16842752 is android.R.attr.theme
        themeAttrs = new int[] { 16842752, R.attr.theme };
        materialThemeOverlayAttrs = new int[] { R.attr.materialThemeOverlay };
    }

    public static Context wrapContext(final Context context,
                                      final AttributeSet set,
                                      final int defStyleAttr,
                                      final int defStyleRes)
    {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, materialThemeOverlayAttrs, defStyleAttr, defStyleRes);
        final int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        final boolean alreadyWrapped = context instanceof ThemedContextWrapper && ((ThemedContextWrapper) context).themeResId == resourceId;
        Object o = context;
        if (resourceId != 0) {
            if (!alreadyWrapped) {
                o = new ThemedContextWrapper(context, resourceId);
                final TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(set, MaterialThemeOverlayUtils.themeAttrs);
                final int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
                final int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
                obtainStyledAttributes2.recycle();
                int applyStyle;
                if ((applyStyle = resourceId2) == 0) {
                    applyStyle = resourceId3;
                }
                if (applyStyle != 0) {
                    ((ThemedContextWrapper)o).getTheme().applyStyle(applyStyle, true);
                }
            }
        }
        return (Context)o;
    }
}
