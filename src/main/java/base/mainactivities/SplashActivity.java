/*
 * Starts the database sync on creation and records when the screen is paused, so a dialogue that
 * falls due in the background can wait in the pending fields until onResume shows it.
 */
package base.mainactivities;

import android.app.Activity;
import android.os.Bundle;

import base.databaseoperations.InitializeAppDb;

public class SplashActivity extends Activity {
    public boolean isActivityInBackground = false;
    public boolean isDialogueInPending = false;
    public String pendingTitle = "", pendingMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new InitializeAppDb(this, true).execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityInBackground = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityInBackground = false;
        if (isDialogueInPending) {
            // Cleared first so that a later resume does not show the same dialogue twice.
            isDialogueInPending = false;
            new InitializeAppDb(this, true).showDialogue(pendingTitle, pendingMessage);
        }
    }
}
