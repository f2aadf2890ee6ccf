package a.j.a;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's fragment-transition contract (the calls a fragment manager
 * makes on a transition library), with its three helpers.
 */
public abstract class b0 {
    public abstract boolean e(Object transition);

    public abstract Object g(Object transition);

    public abstract Object l(Object transition1, Object transition2, Object transition3);

    public abstract Object u(Object transition);

    public abstract void a(Object transition, View view);

    public abstract void b(Object transition, ArrayList<View> views);

    public abstract void c(ViewGroup sceneRoot, Object transition);

    public abstract void m(Object transition, View view);

    public abstract void n(Object transition, ArrayList<View> views, ArrayList<View> sharedViews);

    public abstract void s(Object transition, View nonExistentView, ArrayList<View> sharedElementsIn);

    public abstract void t(Object transition, ArrayList<View> sharedElementsOut, ArrayList<View> sharedElementsIn);

    public abstract void o(Object transition, View nonExistentView, ArrayList<View> sharedElementsIn);

    public abstract void p(Object transition, Object exitTransition, ArrayList<View> exitingViews,
                           Object enterTransition, ArrayList<View> enteringViews,
                           Object sharedElementTransition, ArrayList<View> sharedElementsIn);

    public abstract void q(Object transition, Rect epicenter);

    public abstract void r(Object transition, View view);

    /** Whether the list is null or empty. */
    public static boolean k(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Adds view and, breadth first, its descendants that the list does not hold yet. */
    public static void d(List<View> views, View view) {
        if (views.contains(view)) {
            return;
        }
        int index = views.size();
        views.add(view);
        for (; index < views.size(); index++) {
            View next = views.get(index);
            if (next instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) next;
                for (int child = 0; child < group.getChildCount(); child++) {
                    if (!views.contains(group.getChildAt(child))) {
                        views.add(group.getChildAt(child));
                    }
                }
            }
        }
    }

    /** Sets rect to the view's bounds on screen. */
    protected void j(View view, Rect rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
