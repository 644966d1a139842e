package base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Runs the dispatch stand-in of stubs/dispatch for the tests and the start command, and plays the launcher. */
public class DispatchStandIn {
    static final File LOG = new File("target/dispatch.log");
    static Process server;
    static String address;

    /** Starts the stand-in once, logging to target/dispatch.log, and points the app at it. */
    static void start() throws Exception {
        if (server == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/dispatch/DispatchServer.java",
                    String.valueOf(port)).redirectErrorStream(true).redirectOutput(LOG).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            address = "http://127.0.0.1:" + port;
            for (int i = 0; i < 300 && !listening(port); i++) {
                Thread.sleep(100);
            }
        }
        CommonVariables.DISPATCH_URL = address + "/dispatch";
    }

    static boolean listening(int port) {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static void stop() {
        server.destroy();
        server = null;
    }

    /** Builds the activity that the launch intent of the manifest names, as a phone's launcher does. */
    static ActivityController<? extends Activity> launcher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Runs the main looper until the activity finishes or shows a dialogue. */
    static void runUntilMovedOn(Activity activity) throws InterruptedException {
        runUntil(() -> activity.isFinishing() || showing());
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
    }

    static boolean showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    static Activity launch() throws Exception {
        Activity activity = launcher().setup().get();
        runUntilMovedOn(activity);
        return activity;
    }
}
