// Stand-in for support-v4's FragmentActivity (served only as an AAR): an Activity.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
