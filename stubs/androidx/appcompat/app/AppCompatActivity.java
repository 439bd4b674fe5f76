/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which no registry here serves: a
 * FragmentActivity with the platform's own action bar.
 */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
