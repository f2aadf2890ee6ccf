package a.g.c;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the support library's context helper: the drawable for a resource id.
 */
public class a_2 {
    public static Drawable b(Context context, int id) {
        return context.getDrawable(id);
    }
}
