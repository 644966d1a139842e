/*
 * An empty activity, one of the screens the splash sync may open.
 */
package base.mainactivities;

import android.app.Activity;

public class MainActivityNew extends Activity {
}
