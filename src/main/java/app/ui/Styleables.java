/*
 * Attribute arrays passed to StyledAttributes.obtain, with one TypedArray index per entry.
 */
package app.ui;

public final class Styleables {
    /** The attributes TextInputAutoCompleteView reads: index 0 is android:inputType. */
    public static final int[] autoCompleteTextView = { android.R.attr.inputType };
}
