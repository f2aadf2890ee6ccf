package a.p;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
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

        @Override
        public boolean onPreDraw() {
            remove();
            if (!c.remove(sceneRoot)) {
                return true;
            }
            ArrayList<i> transitions = running.computeIfAbsent(sceneRoot, root -> new ArrayList<>());
            transitions.add(transition);
            transition.h(sceneRoot, false);
            for (i.d listener : new ArrayList<>(transition.listeners)) {
                listener.a(transition);
            }
            transitions.remove(transition);
            for (i.d listener : new ArrayList<>(transition.listeners)) {
                listener.c(transition);
            }
            return true;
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
