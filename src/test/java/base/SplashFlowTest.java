/*
 * Drives the splash sync, InitializeAppDb, under Robolectric against DispatchServer and checks the
 * request it sends, what it stores in the vehicle table and default preferences, which screen it
 * opens next, and its dialogues when it fails. setUp resets the CommonVariables statics, which
 * outlive each test; the helpers run a sync on a screen that stays, or read the resulting intent,
 * dialogue and logged request.
 */
package base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import base.databaseoperations.DatabaseHelper;
import base.databaseoperations.DatabaseOperations;
import base.databaseoperations.InitializeAppDb;
import base.mainactivities.MainActivityNew;
import base.mainactivities.SplashActivity;
import base.signup.AuthorizeCode;
import base.signup.Start;

import com.support.parser.SoapHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    /**
     * Nothing normally listens on loopback port 1, so every connection there is refused and the
     * sync fails as if the service were down.
     */
    static final String CLOSED = "http://127.0.0.1:1/dispatch";
    SharedPreferences sp;
    DatabaseOperations vehicles;

    @Before
    public void setUp() throws Exception {
        // start also sets DISPATCH_URL back to the running server, undoing tests that pointed it
        // at CLOSED or at a picture.
        DispatchStandIn.start();
        CommonVariables.GOOGLE_API_KEY = "";
        CommonVariables.clientid = 4918;
        sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        vehicles = new DatabaseOperations(new DatabaseHelper(RuntimeEnvironment.getApplication()));
    }

    /** A refreshing sync on a screen that stays; returns what doInBackground gave. */
    static String sync(Activity activity) throws Exception {
        // get waits up to ten seconds for the background work; idling the main looper afterwards
        // runs onPostExecute and anything it posts.
        String answer = new InitializeAppDb(activity, false).execute().get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    static Activity screen() {
        return Robolectric.buildActivity(MainActivityNew.class).setup().get();
    }

    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * DispatchServer logs each call as the method name followed by its parameter map, so the last
     * such line is the latest request.
     */
    static String lastRequest() throws IOException {
        String[] lines = Files.readString(DispatchStandIn.LOG.toPath()).split("\n");
        for (int i = lines.length - 1; ; i--) {
            if (lines[i].startsWith("GetInitialDetailsFromDispatch")) return lines[i];
        }
    }

    @Test
    public void launcherOpensSplashWhichSyncsAndOpensStart() throws Exception {
        Activity splash = DispatchStandIn.launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(splash.isFinishing());
        assertEquals(Start.class.getName(), next(splash));
    }

    @Test
    public void requestCarriesClientAndCustomerId() throws Exception {
        sync(screen());
        // Before login the expected parameter is CustomerId with an empty value; after login it is
        // customerId, with a lower-case c, carrying the UserServerID 77.
        assertTrue(lastRequest(), lastRequest().endsWith("{defaultclientId=4918, hashKey=YOUR_HASH_KEY, CustomerId=}"));
        sp.edit().putBoolean("IsUserlogin", true).putString("UserServerID", "77").commit();
        sync(screen());
        assertTrue(lastRequest(), lastRequest().endsWith("customerId=77}"));
    }

    @Test
    public void vehicleListReplacesStoredVehicles() throws Exception {
        vehicles.insertVehicle("Old", "4", "1", "1", "1");
        sync(screen());
        assertArrayEquals(new String[]{"Estate", "Saloon", "8 Seater"}, vehicles.getAllVehiclesNames());
    }

    @Test
    public void settingsAreStored() throws Exception {
        sp.edit().putString("selectedPaymentType", "Account").commit();
        sync(screen());
        // setUp emptied GOOGLE_API_KEY, so this shows that the sync writes the key to the static
        // field as well as to preferences.
        assertEquals("stand-in-map-key", CommonVariables.GOOGLE_API_KEY);
        assertEquals("stand-in-map-key", sp.getString("googlemapkey", null));
        assertEquals("127.0.0.1", sp.getString("Clientip", null));
        assertEquals("1,3", sp.getString("PaymentTypes", null));
        // Account (2) is not among the types offered, so the first one, cash, is selected.
        assertEquals("cash", sp.getString("selectedPaymentType", null));
        assertEquals("1 High Street, Oxford", sp.getString("BaseAddress", null));
        assertEquals("51.7520", InitializeAppDb.LAT);
        assertEquals(50f, sp.getFloat("maxMilesLimit", 0), 0);
        assertEquals("judo-token", sp.getString("JudoToken", null));
        assertEquals("judo", sp.getString("Gateway", null));
        assertEquals("1", sp.getString("EnablePromotion", null));
        assertEquals("localhost", sp.getString("DrvConnectHost", null));
        assertTrue(sp.getBoolean("DrvConnectEnabled", false));
    }

    @Test
    public void errorAnswerWaitsWhileSplashIsInBackground() throws Exception {
        CommonVariables.clientid = 1;
        // Holds the sync back until the splash screen has gone to the background.
        CompletableFuture<Void> paused = new CompletableFuture<>();
        // AsyncTask.execute queues on SERIAL_EXECUTOR, which runs one job at a time, so this
        // blocking job holds back the splash's sync queued behind it.
        AsyncTask.SERIAL_EXECUTOR.execute(paused::join);
        // setup creates and resumes the splash, which queues its sync; pause then puts the splash
        // in the background before the sync can run.
        ActivityController<? extends Activity> controller = DispatchStandIn.launcher().setup().pause();
        paused.complete(null);
        SplashActivity splash = (SplashActivity) controller.get();
        // While paused, the splash is expected to park the error dialogue in its pending fields
        // rather than show it; resume is what shows it.
        DispatchStandIn.runUntil(() -> splash.isDialogueInPending);
        assertNull(dialog());
        controller.resume();
        assertTrue(dialog().isShowing());
        assertEquals("Try Again", shadowOf(dialog()).getTitle());
        assertEquals("No details for client 1", shadowOf(dialog()).getMessage());
    }

    @Test
    public void firstVehiclePictureIsSavedScaled() throws Exception {
        Activity splash = DispatchStandIn.launch();
        File picture = new File(splash.getFilesDir(), "saloon.png");
        Bitmap bitmap = BitmapFactory.decodeFile(picture.getPath());
        // The launch is expected to leave saloon.png in the files folder at 70 by 108 pixels.
        assertEquals(70, bitmap.getWidth());
        assertEquals(108, bitmap.getHeight());
        assertTrue(new InitializeAppDb(splash, true).removeFile("Saloon"));
        assertFalse(picture.exists());
    }

    @Test
    public void nextScreenFollowsTheUser() throws Exception {
        // A logged-in user with ISAuthorized "0" is expected to go to AuthorizeCode, carrying the
        // stored details.
        sp.edit().putBoolean("IsUserlogin", true).putString("ISAuthorized", "0").putString("Mobile", "07700900000")
                .putString("Name", "Ann").putString("Email", "ann@example.com").putString("Address", "2 Broad St")
                .putString("Phone", "01865000000").putString("Password", "pw").commit();
        Intent intent = shadowOf(DispatchStandIn.launch()).getNextStartedActivity();
        assertEquals(AuthorizeCode.class.getName(), intent.getComponent().getClassName());
        // The extra names differ from the preference keys: Mobile becomes MobileNo, Address
        // becomes address and Phone becomes telno; ip is the Clientip that the sync stores.
        assertEquals("07700900000", intent.getStringExtra("MobileNo"));
        assertEquals("Ann", intent.getStringExtra("Name"));
        assertEquals("ann@example.com", intent.getStringExtra("Email"));
        assertEquals("2 Broad St", intent.getStringExtra("address"));
        assertEquals("01865000000", intent.getStringExtra("telno"));
        assertEquals("pw", intent.getStringExtra("Password"));
        assertEquals("127.0.0.1", intent.getStringExtra("ip"));

        // Preferences persist across launches within one test, so removing ISAuthorized alone is
        // expected to send the same user to MainActivityNew.
        sp.edit().remove("ISAuthorized").commit();
        assertEquals(MainActivityNew.class.getName(), next(DispatchStandIn.launch()));
    }

    @Test
    public void failedSyncDialogueRetriesOrExits() throws Exception {
        CommonVariables.DISPATCH_URL = CLOSED;
        Activity splash = DispatchStandIn.launch();
        assertEquals("Failed to sync data from server!", shadowOf(dialog()).getMessage());
        // Restarting points DISPATCH_URL back at the server, so the retry from the positive button
        // succeeds and the flow reaches Start.
        DispatchStandIn.start();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DispatchStandIn.runUntilMovedOn(splash);
        assertEquals(Start.class.getName(), next(splash));

        CommonVariables.DISPATCH_URL = CLOSED;
        // The first launch filled the vehicle table; emptying it keeps the second failed launch
        // from going on with stored data, so the dialogue appears again.
        vehicles.deleteVehicle();
        splash = DispatchStandIn.launch();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(next(splash));
    }

    @Test
    public void refreshShowsProgressAndStays() throws Exception {
        Activity screen = screen();
        InitializeAppDb task = new InitializeAppDb(screen, false);
        task.execute();
        // Built with false, the task is expected to show the Fetching Vehicle List progress
        // dialogue as soon as execute returns, before its work ends.
        assertEquals("Fetching Vehicle List", shadowOf(dialog()).getTitle());
        task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog().isShowing());
        assertEquals(3, vehicles.getAllVehiclesNames().length);
        assertFalse(screen.isFinishing());
        assertNull(next(screen));
    }

    @Test
    public void unreachableServiceDecidesFromStoredData() throws Exception {
        CommonVariables.DISPATCH_URL = CLOSED;
        // With the service unreachable, a stored map key, a stored vehicle and enableSignup "0"
        // are expected to be enough to open MainActivityNew and to keep the stored vehicle.
        CommonVariables.GOOGLE_API_KEY = "stored-key";
        vehicles.insertVehicle("Stored", "4", "1", "1", "0");
        sp.edit().putString("enableSignup", "0").commit();
        assertTrue(sync(screen()).startsWith("Error : "));
        assertEquals(MainActivityNew.class.getName(), next(DispatchStandIn.launch()));
        assertArrayEquals(new String[]{"Stored"}, vehicles.getAllVehiclesNames());
    }

    @Test
    public void soapFaultAndNonXmlReplyAreErrors() throws Exception {
        // One try, .NET style, and a method that DispatchServer does not know, which it answers
        // with a SOAP fault.
        SoapHelper.Builder builder = new SoapHelper.Builder(1, RuntimeEnvironment.getApplication()).setMethodName("Nope", true);
        assertEquals("Unknown method Nope", assertThrows(IOException.class, builder::getResponse).getMessage());
        // A PNG served with status 200 is parsed as XML and yields no result, which the test
        // expects to end in an XmlPullParserException.
        CommonVariables.DISPATCH_URL = DispatchStandIn.address + "/images/saloon.png";
        assertThrows(XmlPullParserException.class, builder::getResponse);
    }
}
