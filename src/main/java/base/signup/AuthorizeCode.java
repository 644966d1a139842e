/*
 * An empty activity that the splash sync may open, passing the user's details as extras.
 */
package base.signup;

import android.app.Activity;

public class AuthorizeCode extends Activity {
}
