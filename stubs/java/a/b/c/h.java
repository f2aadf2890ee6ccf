package a.b.c;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base that MainActivity extends; it hands on to
 * android.app.Activity.
 */
public class h extends Activity {
}
