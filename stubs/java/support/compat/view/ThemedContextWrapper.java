package support.compat.view;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * Stand-in for the support library's context theme wrapper, keeping the theme it was given.
 */
public class ThemedContextWrapper extends ContextThemeWrapper {
    public final int themeResId;

    public ThemedContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
