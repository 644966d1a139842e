/*
 * An empty activity where the tests expect a first launch to land.
 */
package base.signup;

import android.app.Activity;

public class Start extends Activity {
}
