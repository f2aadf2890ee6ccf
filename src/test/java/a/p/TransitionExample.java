/*
 * Builds a laid-out root holding three tagged views, calls d's methods in order on them, and
 * prints each step's effect rather than asserting it. names maps a list of views to their tags so
 * each list prints readably. The last two prints compare pending state and visibility before and
 * after a pre-draw pass fired by hand.
 */
package a.p;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Does a fragment manager's part with a.p.d: merges transitions, sets and swaps targets, begins one on a root. */
@RunWith(RobolectricTestRunner.class)
public class TransitionExample {

    private static String names(List<View> views) {
        List<Object> names = new ArrayList<>();
        for (View view : views) {
            names.add(view.getTag());
        }
        return names.toString();
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View fragment = new View(activity), out = new View(activity), in = new View(activity);
        fragment.setTag("fragment");
        out.setTag("out");
        in.setTag("in");
        // in starts invisible so the last print shows whether the pre-draw pass made it visible,
        // as TransitionSupportTest expects for views passed to o.
        in.setVisibility(View.INVISIBLE);
        root.addView(fragment);
        root.addView(out);
        root.addView(in);
        activity.setContentView(root);
        // Laying out the root matters: TransitionSupportTest expects c to keep a root that was
        // never laid out out of m.c.
        root.layout(0, 0, 100, 100);
        d support = new d();

        i exit = new i(), enter = new i();
        o shared = (o) support.u(new i().b(out));
        o merged = (o) support.l(exit, enter, shared);
        System.out.println("l: merged holds " + merged.y.size() + " transitions; u: shared wraps " + shared.y.size());
        support.b(merged, new ArrayList<>(List.of(fragment)));
        System.out.println("b(fragment): exit " + names(exit.g) + ", enter " + names(enter.g) + ", shared's child "
                + names(shared.I(0).g));
        ArrayList<View> sharedIn = new ArrayList<>(List.of(in));
        support.t(shared, new ArrayList<>(List.of(out)), sharedIn);
        System.out.println("t(out -> in): shared " + names(shared.g) + ", its child " + names(shared.I(0).g));

        support.o(exit, fragment, sharedIn);
        support.c(root, merged);
        System.out.println("o, c: root pending " + m.c.contains(root) + ", fragment visible "
                + (fragment.getVisibility() == View.VISIBLE));
        // Firing pre-draw by hand runs what the next frame would run; the suite expects root to
        // leave m.c at this point.
        root.getViewTreeObserver().dispatchOnPreDraw();
        System.out.println("pre-draw: root pending " + m.c.contains(root) + ", fragment visible "
                + (fragment.getVisibility() == View.VISIBLE) + ", in visible " + (in.getVisibility() == View.VISIBLE));
    }
}
