/*
 * Appends one received line to the activity's log on the UI thread, skipping a repeated line when
 * filtering is on and wiping the log every 3000 lines.
 */
package app.scale.ui;

public final class AppendLogRunnable implements Runnable {

    public final SerialDataListener owner;
    public final String text;

    public AppendLogRunnable(final SerialDataListener owner, final String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        // With filterEnabled set, a line equal to the previous one is dropped.
        if ((owner.activity.filterEnabled && owner.activity.lastReceivedText.equals(text))) {
            return;
        }
        // The count is raised before the test. The 3000th kept line first empties the log, then
        // becomes its only line, with the count at 0.
        if (++owner.activity.receivedCount == 3000) {
            owner.activity.receivedText = "";
            owner.activity.receivedCount = 0;
        }
        owner.activity.receivedText += text;
        owner.activity.receivedText += "\n";
        owner.activity.receiveShowArea.setText(owner.activity.receivedText);
        owner.activity.lastReceivedText = text;
    }
}
