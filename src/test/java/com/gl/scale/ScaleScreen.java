package com.gl.scale;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Drives the screen as a user does, against the scale stand-in (stubs/scale.py); a test that extends it
 * starts with the screen open on a new stand-in.
 */
public abstract class ScaleScreen {
    protected Scale scale;
    protected MainActivity activity;

    @Before
    public void openOnTheStandIn() throws Exception {
        scale = new Scale();
        activity = open(scale);
    }

    @After
    public void closeAndStopTheStandIn() throws Exception {
        click(activity, "关闭");
        scale.close();
    }

    /** Starts the app as a launcher does: the manifest's MAIN/LAUNCHER activity, created, started and resumed. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher entry. With no such entry it
        // gives null, and the next line throws NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the window's views exist
        // for find.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Launches the app, chooses the stand-in's port and presses 打开. */
    public static MainActivity open(Scale scale) throws ClassNotFoundException {
        MainActivity activity = (MainActivity) launch();
        select(activity.addressSpinner, scale.port);
        click(activity, "打开");
        // Advances main-looper time by 600 ms for the work the click posted; anything scheduled
        // later than that is still pending when the test body starts.
        idle(600);
        return activity;
    }

    /**
     * Items are compared with equals, so item must match the adapter's entries in type as well as
     * value, and the first match wins. The 100 ms idle lets work queued by the selection run
     * before the caller continues.
     */
    public static void select(Spinner spinner, Object item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                idle(100);
                return;
            }
        }
        fail(item + " is not listed");
    }

    /**
     * Clicks the first Button, searched depth first from the decor view, whose text equals label
     * exactly. idle(0) then runs what the click queued for now, but nothing delayed.
     */
    public static void click(Activity activity, String label) {
        View button = find(activity.getWindow().getDecorView(), label);
        if (button == null) {
            fail("no button " + label);
        }
        button.performClick();
        idle(0);
    }

    /**
     * Searches depth first, children in index order. Only Button instances match, so a TextView or
     * ImageButton with that text is skipped, while subclasses such as CheckBox do match.
     */
    private static View find(View view, String label) {
        if (view instanceof Button && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Advances the main looper's clock by millis and runs every task due by then; 0 runs only what
     * is already due.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle(50);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    public static void awaitToast(String text) {
        // Only the most recent toast is compared, so a toast replaced by another before a check is
        // missed.
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The scale stand-in, run as its own process: readings go to its input, the frames it received come back. */
    public static final class Scale implements AutoCloseable {
        public final String port;
        private final Process process;
        private final Writer input;
        /**
         * Filled by the reader thread and drained by received(); unbounded, so frames not asked
         * for pile up in order.
         */
        private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

        public Scale() throws IOException {
            process = new ProcessBuilder("python3", "stubs/scale.py").redirectError(ProcessBuilder.Redirect.INHERIT).start();
            input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            port = output.readLine();
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = output.readLine()) != null; ) {
                        // Every later line is taken to begin with the five characters "recv " and
                        // only the rest is queued, e.g. "recv 0103" gives "0103". A shorter line
                        // throws and ends the thread.
                        received.add(line.substring("recv ".length()));
                    }
                } catch (IOException ignored) {
                    // the stand-in stopped
                }
            });
            reader.setDaemon(true);
            reader.start();
        }

        public void send(String reading) throws IOException {
            input.write(reading + "\n");
            input.flush();
        }

        /** The next frame the stand-in received, in hex, or null after 5 s. */
        public String received() throws InterruptedException {
            // First runs main-looper work that is already due, such as a frame the app queued. The
            // 5 s poll itself does not idle the looper, so anything the app scheduled for later is
            // not sent while it waits.
            idle(0);
            return received.poll(5, TimeUnit.SECONDS);
        }

        @Override
        public void close() throws InterruptedException {
            process.destroy();
            process.waitFor();
        }
    }
}
