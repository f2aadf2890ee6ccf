/*
 * When run, shows its message as a long Toast, using the activity reached through the
 * ScaleCallbackImpl owner.
 */
package app.scale.ui;

import android.widget.Toast;

import com.gl.scale.MainActivity.ScaleCallbackImpl;

public final class ToastRunnable implements Runnable {

    public final ScaleCallbackImpl owner;
    public final String message;

    public ToastRunnable(final ScaleCallbackImpl owner, final String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, message, Toast.LENGTH_LONG).show();
    }
}
