// Stand-in for androidx.fragment's FragmentActivity, which the app casts to (Tools.java); its AAR
// needs resources Debian's aapt can't read. u() is a FragmentActivity method the code doesn't
// identify: here it does nothing.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public void u() {
    }
}
