// Stand-in for androidx.appcompat's AppCompatActivity: the served appcompat AARs need resources that
// Debian's aapt cannot compile, so the screens run on the platform Activity, which has all they call.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, so AppCompatActivity calls such as getSupportActionBar are absent
 * here.
 */
public class AppCompatActivity extends Activity {
}
