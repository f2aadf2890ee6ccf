/*
 * Checks d only through the state its calls leave on i and o objects, on m.c and on view
 * visibility. One test runs a whole delayed transition on a laid-out root, one passes null or
 * unready inputs, and one follows views through nested sets.
 */
package a.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransitionSupportTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own d. m.c is static and
     * shared, which is why each test checks only its own root.
     */
    private final d support = new d();

    private static ArrayList<View> list(View... views) {
        return new ArrayList<>(List.of(views));
    }

    @Test
    public void delayedTransitionEndsWithTheFragmentViewHiddenAndTheSharedElementsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View fragment = new View(activity), shared = new View(activity);
        shared.setVisibility(View.INVISIBLE);
        root.addView(fragment);
        root.addView(shared);
        activity.setContentView(root);
        root.layout(0, 0, 100, 100);
        i exit = new i(), enter = new i();
        Object merged = support.l(exit, enter, null);

        support.b(merged, list(fragment));
        assertEquals(List.of(fragment), exit.g);
        assertEquals(List.of(fragment), enter.g);
        support.o(exit, fragment, list(shared));
        support.p(merged, exit, list(fragment), null, null, null, null);
        support.c(root, merged);
        // c registers root as pending only because root was laid out above; the loose root in the
        // next test stays out.
        assertTrue(m.c.contains(root));
        root.getViewTreeObserver().dispatchOnPreDraw();

        assertFalse(m.c.contains(root));
        assertEquals(View.GONE, fragment.getVisibility());
        assertEquals(View.VISIBLE, shared.getVisibility());
        assertEquals(List.of(), exit.g);
        assertEquals(List.of(fragment), enter.g);
    }

    @Test
    public void nullInputsAndARootNotLaidOutAreLeftAlone() {
        View view = new View(RuntimeEnvironment.getApplication());
        FrameLayout loose = new FrameLayout(RuntimeEnvironment.getApplication());
        i transition = new i();

        assertFalse(support.e(null));
        assertFalse(support.e(view));
        assertNull(support.g(null));
        // Null parts are skipped rather than kept, so merging three nulls yields an o with no
        // children.
        assertEquals(List.of(), ((o) support.l(null, null, null)).y);
        assertNull(support.u(null));
        support.a(null, view);
        support.m(null, view);
        support.b(null, list(view));
        support.t(null, list(view), list(view));
        support.q(null, new Rect());
        support.r(transition, null);
        assertNull(transition.epicenterCallback);
        support.c(loose, transition);
        // loose has never been laid out, so c is expected not to register it.
        assertFalse(m.c.contains(loose));
    }

    @Test
    public void setsRecurseAndOnlyExactMatchesAreReplaced() {
        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(group.getContext()), a = new View(group.getContext()), b = new View(group.getContext());
        View x = new View(group.getContext()), none = new View(group.getContext());
        group.addView(child);
        i byId = new i(), exact = new i().b(a).b(b), partial = new i().b(a), empty = new i();
        byId.f_3.add(1);
        o set = new o().H(byId).H(new o().H(exact)).H(partial).H(empty);
        ArrayList<View> sharedIn = list(group);

        support.s(set, none, sharedIn);
        // Expected trace: sharedIn holds group, which s expands to group and its child and then
        // extends with none. The set collects all three, sharedIn gains only none, and empty,
        // which has no views of its own, receives group and none.
        assertEquals(List.of(group, child, none), set.g);
        assertEquals(List.of(group, none), sharedIn);
        assertEquals(List.of(group, none), empty.g);
        assertEquals(List.of(), byId.g);

        // Swapping [b, a] for [x]: exact holds a and b in the other order and is still replaced,
        // while partial holds only a and is kept. Matching therefore ignores order but needs the
        // whole list.
        support.t(set, list(b, a), list(x));
        assertEquals(List.of(x), set.g);
        assertEquals(List.of(x), exact.g);
        assertEquals(List.of(a), partial.g);
    }
}
