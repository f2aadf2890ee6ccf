/*
 * Sends a click in a TextInputAutoCompleteView's popup through the view's static applySelection,
 * then dismisses the popup.
 */
package app.ui.dropdown;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row clicked in the field's own popup becomes its text, unfiltered, and the popup closes.
 */
public class PopupSelectionListener implements AdapterView.OnItemClickListener {

    public final TextInputAutoCompleteView view;

    public PopupSelectionListener(TextInputAutoCompleteView view) { this.view = view; }

    @Override
    public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        TextInputAutoCompleteView.applySelection(view, parent.getItemAtPosition(position));
        view.popup.dismiss();
    }
}
