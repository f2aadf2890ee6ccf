package a.p;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the support library's transition: its targets (g), target ids (f_3), listeners and
 * epicenter callback, and the values it captured from its targets.
 */
public class i implements Cloneable {
    public ArrayList<View> g = new ArrayList<>();
    public ArrayList<Integer> f_3 = new ArrayList<>();
    ArrayList<d> listeners = new ArrayList<>();
    c epicenterCallback;
    boolean paused;
    /** Visibility of each target when values were last captured, for the start and the end. */
    Map<View, Integer> startValues = new HashMap<>();
    Map<View, Integer> endValues = new HashMap<>();

    /** Add a target view. */
    public i b(View target) {
        g.add(target);
        return this;
    }

    /** Remove a target view. */
    public i w(View target) {
        g.remove(target);
        return this;
    }

    /** Add a listener. */
    public i a(d listener) {
        listeners.add(listener);
        return this;
    }

    /** Remove a listener. */
    public i v(d listener) {
        listeners.remove(listener);
        return this;
    }

    /** Pause, telling the listeners. */
    public void u(View sceneRoot) {
        if (!paused) {
            paused = true;
            for (d listener : new ArrayList<>(listeners)) {
                listener.d(this);
            }
        }
    }

    /**
     * Capture, at the start or the end, the values of sceneRoot's views that are targets or have a target id (all of
     * them when there are neither).
     */
    public void h(ViewGroup sceneRoot, boolean start) {
        Map<View, Integer> values = start ? startValues : endValues;
        values.clear();
        ArrayList<View> views = new ArrayList<>();
        a.j.a.b0.d(views, sceneRoot);
        boolean all = g.isEmpty() && f_3.isEmpty();
        for (View view : views) {
            if (all || g.contains(view) || f_3.contains(view.getId())) {
                values.put(view, view.getVisibility());
            }
        }
    }

    /** Set the epicenter callback. */
    public i A(c callback) {
        epicenterCallback = callback;
        return this;
    }

    @Override
    public i clone() {
        try {
            i copy = (i) super.clone();
            copy.g = new ArrayList<>(g);
            copy.f_3 = new ArrayList<>(f_3);
            copy.listeners = new ArrayList<>(listeners);
            copy.paused = false;
            copy.startValues = new HashMap<>();
            copy.endValues = new HashMap<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** A transition listener: a start, b cancel, c end, d pause, e resume. */
    public interface d {
        void a(i transition);

        void b(i transition);

        void c(i transition);

        void d(i transition);

        void e(i transition);
    }

    /** The epicenter callback. */
    public static abstract class c {
    }
}
