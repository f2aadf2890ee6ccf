package a.p;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the support library's transition manager: the scene roots with a pending delayed
 * transition (c) and the running transitions of each scene root (a()).
 */
public class m {
    public static ArrayList<ViewGroup> c = new ArrayList<>();
    private static final Map<ViewGroup, ArrayList<i>> running = new WeakHashMap<>();

    public static Map<ViewGroup, ArrayList<i>> a() {
        return running;
    }

    /**
     * Starts the pending transition at the scene root's next pre-draw and ends it, telling its
     * listeners; a root detached first drops the pending transition.
     */
    public static class a_2 implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
        final i transition;
        final ViewGroup sceneRoot;

        public a_2(i transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        private void remove() {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
        }

        /**
         * Starts and ends the transition within this one pre-draw, so start and end listeners fire
         * back to back. The library's transition instead runs its animators and ends only once
         * they finish.
         */
        @Override
        public boolean onPreDraw() {
            remove();
            if (!c.remove(sceneRoot)) {
                return true;
            }
            ArrayList<i> transitions = running.computeIfAbsent(sceneRoot, root -> new ArrayList<>());
            transitions.add(transition);
            transition.h(sceneRoot, false);
            tell(transition, false);
            transitions.remove(transition);
            tell(transition, true);
            return true;
        }

        /** Tells the listeners the transition starts (a) or ends (c); a set's children start after it, end before it. */
        private static void tell(i transition, boolean end) {
            List<i> children = transition instanceof o ? ((o) transition).y : List.of();
            if (end) {
                for (i child : children) {
                    tell(child, true);
                }
            }
            for (i.d listener : new ArrayList<>(transition.listeners)) {
                if (end) {
                    listener.c(transition);
                } else {
                    listener.a(transition);
                }
            }
            if (!end) {
                for (i child : children) {
                    tell(child, false);
                }
            }
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            remove();
            c.remove(sceneRoot);
        }
    }
}
