/*
 * Stand-in for androidx.fragment's FragmentActivity, which no registry here serves: a plain
 * platform Activity, since its callers use only what Activity itself offers.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
