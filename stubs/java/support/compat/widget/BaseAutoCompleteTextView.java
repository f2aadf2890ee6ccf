package support.compat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Stand-in for the support library's auto-complete text view: a plain AutoCompleteTextView.
 */
public class BaseAutoCompleteTextView extends AutoCompleteTextView {
    public BaseAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
