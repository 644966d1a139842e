/*
 * DispatchStandIn.launch has already run the main looper until the splash finished or showed a
 * dialogue, for ten seconds at most, so the next started intent, or else the latest alert
 * dialogue, tells the outcome. The server is stopped in finally even when the launch throws.
 */
package base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start command: launches the app against the dispatch stand-in and prints where the splash screen went. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        DispatchStandIn.start();
        try {
            Activity splash = DispatchStandIn.launch();
            Intent next = shadowOf(splash).getNextStartedActivity();
            StringBuilder out = new StringBuilder("Dispatch stand-in log:\n").append(Files.readString(DispatchStandIn.LOG.toPath()));
            if (next != null) {
                out.append("Opened ").append(next.getComponent().getClassName()).append('\n');
                Bundle extras = next.getExtras();
                // Extras are null when none were put, so an empty set is looped over instead.
                for (String key : extras == null ? java.util.Set.<String>of() : extras.keySet()) {
                    out.append("  ").append(key).append(" = ").append(extras.get(key)).append('\n');
                }
            } else {
                // Without a next activity, the latest alert dialogue is reported, or, if none
                // appeared within the wait, that the splash stayed.
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                out.append(dialog == null ? "Still on the splash screen\n" : "Dialogue: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage() + "\n");
            }
            System.out.print(out);
        } finally {
            DispatchStandIn.stop();
        }
    }
}
