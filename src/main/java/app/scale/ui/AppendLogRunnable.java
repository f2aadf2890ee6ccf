package app.scale.ui;

public final class AppendLogRunnable implements Runnable {

    public final SerialDataListener owner;
    public final String _text;

    public AppendLogRunnable(final SerialDataListener owner, final String text) {
        this.owner = owner;
        this._text = text;
    }

    @Override
    public void run() {
        // With connectionEnabled set, a line equal to the previous one is dropped.
        if ((owner.activity.connectionEnabled && owner.activity.pendingText.equals(_text))) {
            return;
        }
        // The 3000th counted line clears the log, then is appended itself, with the count
        // restarting at 0.
        if (++owner.activity.receivedCount == 3000) {
            owner.activity.receivedText = "";
            owner.activity.receivedCount = 0;
        }
        owner.activity.receivedText += _text;
        owner.activity.receivedText += "\n";
        owner.activity.receiveShowArea.setText(owner.activity.receivedText);
        owner.activity.pendingText = _text;
    }
}
