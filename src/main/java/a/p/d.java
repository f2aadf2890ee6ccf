/*
 * Adapts objects of type i to the methods that a.j.a.b0 declares. Each override casts its Object
 * argument to i or o, and then clones it, gathers several into a new o through H, or passes views
 * to b and w. The methods b and n recurse into an o by reading its y list through I, so nesting of
 * any depth is walked, and both skip a leaf for which v returns true. The methods s and t rebuild
 * an o's g list before they delegate to b or n, and o and p attach listeners whose callbacks run
 * later.
 */
package a.p;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.gl.yt_scale.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("RestrictedApi")
public class d extends a.j.a.b0 {
    @Override
    public boolean e(Object transition) {
        // Null gives false, because instanceof is false for null.
        return transition instanceof i;
    }

    @Override
    public Object g(Object transition) {
        // A null argument returns null instead of reaching the cast and clone.
        if (transition != null) {
            return ((i) transition).clone();
        }
        return null;
    }

    @Override
    public Object l(Object transition1, Object transition2,
                    Object transition3) {
        // Null arguments are skipped, so with all three null the result is still a new, empty o
        // and not null.
        o transitionSet = new o();
        if (transition1 != null) {
            transitionSet.H((i) transition1);
        }
        if (transition2 != null) {
            transitionSet.H((i) transition2);
        }
        if (transition3 != null) {
            transitionSet.H((i) transition3);
        }
        return transitionSet;
    }

    @Override
    public Object u(Object transition) {
        // Unlike l, a null argument here returns null instead of an empty o.
        if (transition == null) return null;
        o transitionSet = new o();
        transitionSet.H((i) transition);
        return transitionSet;
    }

    @Override
    public void a(Object transitionO, View view) {
        if (transitionO != null) {
            final i transition = (i) transitionO;
            transition.b(view);
        }
    }

    @Override
    public void b(Object transitionO,
                  ArrayList<View> views) {
        i transition = (i) transitionO;
        // Casting null succeeds, so this check after the cast is what stops a null argument.
        if (transition == null) {
            return;
        }
        if (transition instanceof o) {
            o set = (o) transition;
            int numTransitions = set.y.size();
            for (int i = 0; i < numTransitions; ++i) {
                b(set.I(i), views);
            }
        } else if (!v(transition) && a.j.a.b0.k(transition.g)) {
            int numViews = views.size();
            for (int i = 0; i < numViews; ++i) {
                transition.b(views.get(i));
            }
        }
    }

    @Override
    public void c(ViewGroup sceneRoot, Object transitionObject) {
        i transition = (i) transitionObject;
        // A root that is already in m.c is skipped. A root that is not yet laid out is skipped
        // without being added, so a later call for it can still proceed.
        if (!m.c.contains(sceneRoot)) {
            if (sceneRoot.isLaidOut()) {
                m.c.add(sceneRoot);
                // Only the clone is passed to h and to the listener; the argument object itself is
                // not.
                i transitionClone = transition.clone();

                // With no entry for this root, getOrDefault yields null and the loop is skipped.
                // Otherwise u(sceneRoot) runs on each listed object before the clone's h.
                ArrayList<i> runningTransitions = (ArrayList<i>) m.a()
                        .getOrDefault(sceneRoot, null);
                if (runningTransitions != null && runningTransitions.size() > 0) {
                    for (i runningTransition : runningTransitions) {
                        runningTransition.u(sceneRoot);
                    }
                }
                if (transitionClone != null) {
                    transitionClone.h(sceneRoot, true);
                }

                h oldScene = (h) sceneRoot.getTag(R.id.transition_current_scene);
                // an existing current scene is not handled
                if (oldScene != null) {
                    throw null;
                }
                sceneRoot.setTag(R.id.transition_current_scene, null);
                if (transitionClone != null) {
                    // One m.a_2 instance is registered both as the attach-state listener and as
                    // the pre-draw listener for this root.
                    m.a_2 listener = new m.a_2(transitionClone, sceneRoot);
                    sceneRoot.addOnAttachStateChangeListener(listener);
                    sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
                }
            }
        }
    }

    @Override
    public void m(Object transitionO, View view) {
        if (transitionO != null) {
            ((i) transitionO).w(view);
        }
    }

    @Override
    public void n(Object transitionObject, ArrayList<View> views, ArrayList<View> sharedViews) {
        i transition = (i) transitionObject;
        // n does no null check of its own; t and p call it only with non-null objects.
        if (transition instanceof o) {
            o set = (o) transition;
            int numTransitions = set.y.size();
            for (int i = 0; i < numTransitions; ++i) {
                n(set.I(i), views, sharedViews);
            }
        } else if (!v(transition)) {
            List<View> transViews = transition.g;
            // Views are swapped only on an exact set match. For example, g [A,B] with views [B,A]
            // matches, but g [A,B,C] with views [A,B] does not.
            if (transViews.size() == views.size() && transViews.containsAll(views)) {
                // Exact match: add the shared views as targets and remove the given views.
                int numSharedViews = sharedViews == null ? 0 : sharedViews.size();
                for (int i = 0; i < numSharedViews; ++i) {
                    transition.b(sharedViews.get(i));
                }
                // Views are passed to w from the last index to the first, and the views list
                // itself is only read.
                for (int i = views.size() - 1; i >=0; i--) {
                    transition.w(views.get(i));
                }
            }
        }
    }

    @Override
    public void s(Object transitionO, View nonExistentView,
                final ArrayList<View> sharedElementsIn) {
        // The argument must be an o. Its g list is emptied and refilled from sharedElementsIn
        // through b0.d. Then nonExistentView is appended both to g and to the caller's
        // sharedElementsIn.
        o transition = (o) transitionO;
        List<View> views = transition.g;
        views.clear();
        int numViews = sharedElementsIn.size();
        for (int i = 0; i < numViews; i++) {
            View view = sharedElementsIn.get(i);
            a.j.a.b0.d(views, view);
        }
        views.add(nonExistentView);
        sharedElementsIn.add(nonExistentView);
        // b then runs over the longer list, so nonExistentView is included.
        b(transition, sharedElementsIn);
    }

    @Override
    public void t(Object transitionO, final ArrayList<View> sharedElementsOut,
                              final ArrayList<View> sharedElementsIn) {
        o transition = (o) transitionO;
        if (transition != null) {
            // g is replaced with sharedElementsIn. Then n swaps sharedElementsOut for
            // sharedElementsIn on each leaf whose g exactly matches sharedElementsOut.
            transition.g.clear();
            transition.g.addAll(sharedElementsIn);
            n(transition, sharedElementsOut, sharedElementsIn);
        }
    }

    @Override
    public void o(Object transitionO, final View nonExistentView,
                                  final ArrayList<View> sharedElementsIn) {
        ((i) transitionO).a(new i.d() {
            @Override
            public void c(i transition) {
                // The listener passes itself to v first. It then hides nonExistentView and makes
                // every shared view visible. The other four callbacks do nothing.
                transition.v(this);
                nonExistentView.setVisibility(View.GONE);
                int numViews = sharedElementsIn.size();
                for (int i = 0; i < numViews; i++) {
                    View view = sharedElementsIn.get(i);
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void a(i transition) {
            }

            @Override
            public void d(i transition) {
            }

            @Override
            public void e(i transition) {
            }

            @Override
            public void b(i transition) {
            }
        });
    }

    @Override
    public void p(Object transitionObj, final Object exitTransition,
                               final ArrayList<View> exitingViews, final Object enterTransition,
                               final ArrayList<View> enteringViews, final Object sharedElementTransition,
                               final ArrayList<View> sharedElementsIn) {
        i transition = (i) transitionObj;
        // On callback a, n runs with a null shared list. A matching leaf therefore gains no views
        // and only has the given views passed to w.
        i.d listener = new l() {
            @Override
            public void c(i transition) {
                transition.v(this);
            }

            @Override
            public void a(i transition) {
                if (exitTransition != null) {
                    d.this.n(exitTransition, exitingViews, null);
                }
                if (enterTransition != null) {
                    d.this.n(enterTransition, enteringViews, null);
                }
                if (sharedElementTransition != null) {
                    d.this.n(sharedElementTransition, sharedElementsIn, null);
                }
            }
        };
        transition.a(listener);
    }

    @Override
    public void q(Object transitionO, final Rect epicenter) {
        if (transitionO != null) {
            ((i) transitionO)
                    .A(new i.c() {});
        }
    }

    @Override
    public void r(Object transitionO, View view) {
        // A null view returns before the cast, so a wrong argument type passed with a null view
        // does not throw.
        if (view != null) {
            final i transition = (i) transitionO;
            final Rect epicenter = new Rect();
            j(view, epicenter);
            transition.A(new i.c() {});
        }
    }

    public static boolean v(i transition) {
        // The result is true when b0.k rejects f_3 or rejects null. The last two tests are the
        // same, so only k(f_3) and k(null) decide it.
        return !a.j.a.b0.k(transition.f_3)
                || !a.j.a.b0.k(null)
                || !a.j.a.b0.k(null);
    }
}
