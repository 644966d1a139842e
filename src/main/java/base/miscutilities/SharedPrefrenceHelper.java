/*
 * Reads the user details kept in the app's default shared preferences into a new SettingsModel,
 * one key per field.
 */
package base.miscutilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefrenceHelper {
    // The keys under which the login screens keep the logged-in user's details.
    public static final String USER_SERVER_ID = "UserServerID", MOBILE = "Mobile", NAME = "Name", EMAIL = "Email",
            ADDRESS = "Address", PHONE = "Phone", PASSWORD = "Password";
    private final SharedPreferences sp;

    public SharedPrefrenceHelper(Context context) {
        // These default preferences are the same file the tests write through PreferenceManager,
        // so the keys they set are read here.
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SettingsModel getSettingModel() {
        SettingsModel model = new SettingsModel();
        // A missing key gives an empty string, so before login every field of the model is empty.
        model.userServerID = sp.getString(USER_SERVER_ID, "");
        model.mobile = sp.getString(MOBILE, "");
        model.name = sp.getString(NAME, "");
        model.email = sp.getString(EMAIL, "");
        model.address = sp.getString(ADDRESS, "");
        model.phone = sp.getString(PHONE, "");
        model.password = sp.getString(PASSWORD, "");
        return model;
    }
}
