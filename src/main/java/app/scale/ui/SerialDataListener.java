/*
 * Posts each serial callback to the activity's UI thread. Received text goes through
 * AppendLogRunnable, and sent text is appended with a newline to sendText and shown in
 * cmdSendArea.
 */
package app.scale.ui;

import com.gl.glscale.scale.SerialPortDataTracker;
import com.gl.scale.MainActivity;

public class SerialDataListener implements SerialPortDataTracker {

    public final MainActivity activity;

    public SerialDataListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onReceived(final String text) {
        activity.runOnUiThread(new AppendLogRunnable(this, text));
    }

    @Override
    public void onSend(final String text) {
        // Sent text has no repeat filter and no line cap.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.sendText += text;
                activity.sendText += "\n";
                activity.cmdSendArea.setText(activity.sendText);
            }
        });
    }

}
