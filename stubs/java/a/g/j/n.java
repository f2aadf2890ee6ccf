package a.g.j;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Stand-in for the support library's view helper: its map of views to transition names.
 */
public class n {
    public static WeakHashMap<View, String> a_4 = new WeakHashMap<>();
}
