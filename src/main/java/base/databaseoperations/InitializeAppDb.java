/*
 * Runs at app start as a background task that calls the SOAP method GetInitialDetailsFromDispatch.
 * On the UI thread it then rebuilds the local vehicle table and copies the returned settings into
 * the default SharedPreferences and a few static fields of CommonVariables. doInBackground sends
 * the customer's server id only when the user is logged in. onPostExecute parses the JSON reply
 * and, when the task was built with isFinish true, downloads the first vehicle's image and then
 * lets goAhead choose the authorization, start or main screen. Errors end in a retry dialog, which
 * starts a new task with isFinish true, or are stored on the SplashActivity while it is in the
 * background; those paths cast the context to SplashActivity.
 */
package base.databaseoperations;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import base.CommonVariables;
import base.mainactivities.MainActivityNew;
import base.mainactivities.SplashActivity;
import base.miscutilities.SettingsModel;
import base.miscutilities.SharedPrefrenceHelper;
import base.signup.AuthorizeCode;
import base.signup.Start;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.support.parser.SoapHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Takes no parameters and yields the raw response string; the instance fields carry state from
 * onPostExecute into the image download and navigation callbacks.
 */
public class InitializeAppDb extends AsyncTask<Void, Void, String> {
    private static String METHOD_NAME = "GetInitialDetailsFromDispatch";
    /**
     * Base coordinates from the reply, set only after the first preferences commit; they stay
     * empty until a parse reaches that point.
     */
    public static String LAT = "";
    public static String LNG = "";
    private Activity mContext;
    private ProgressDialog mProgress;
    /**
     * When true, no progress dialog is shown and the task goes on to image download and navigation
     * after parsing; when false, it only refreshes data behind a progress dialog.
     */
    private boolean isFinish = false;
    SharedPreferences sp;
    SharedPreferences.Editor edit;
    /**
     * Holds one "name=url" entry for each vehicle kept from the reply, in reply order; only the
     * first entry is ever downloaded.
     */
    ArrayList<String> vehicleImage = new ArrayList<>();
    /**
     * showDialogue records its title and message here; the background error paths write to the
     * SplashActivity's own fields instead.
     */
    String pendingTitle = "", pendingMessage = "";
    boolean isDialogueInPending = false;

    public InitializeAppDb(Activity mContext, boolean isFinish) {
        this.mContext = mContext;
        this.isFinish = isFinish;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // The finishing run, including every retry started from the error dialog, skips the
            // progress dialog.
            if (!isFinish) {
                mProgress = new ProgressDialog(mContext);
                mProgress.setTitle("Fetching Vehicle List");
                mProgress.setMessage("Please Wait..");
                mProgress.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // A null or empty response skips parsing. With isFinish, the empty image list then
            // sends control straight to goAhead, which judges by whatever vehicles and map key are
            // already stored, because the table is only cleared after a successful reply.
            if (s != null && !s.isEmpty()) {
                try {
                    DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
                    DatabaseOperations databaseOperations = new DatabaseOperations(databaseHelper);
                    sp = PreferenceManager.getDefaultSharedPreferences(mContext);
                    // The four load flags are reset to "0" for each non-empty response, even when
                    // the server then reports HasError.
                    sp.edit().putString("isStationLoaded", "0").putString("isStoreLoaded", "0")
                            .putString("isAirportLoaded", "0").putString("isPromoLoaded", "0").commit();
                    JSONObject jsonObject = new JSONObject(s);
                    // For a server-reported error, the retry dialog appears now if the splash
                    // screen is visible; otherwise the title and message are parked on the
                    // SplashActivity so it can show them later.
                    if (jsonObject.getBoolean("HasError")) {
                        if (!((SplashActivity) mContext).isActivityInBackground) {
                            showDialogue("Try Again", jsonObject.getString("Message"));
                        } else {
                            ((SplashActivity) mContext).isDialogueInPending = true;
                            ((SplashActivity) mContext).pendingTitle = "Try Again";
                            ((SplashActivity) mContext).pendingMessage = jsonObject.getString("Message");
                        }
                    } else {
                        // "Data" arrives as a JSON string and is parsed a second time into an
                        // object.
                        JSONObject jsonObject_data = new JSONObject(jsonObject.getString("Data"));
                        JSONArray jsonArray = jsonObject_data.getJSONArray("VehicleList");
                        // The table is emptied before inserting so that it mirrors the reply. If
                        // parsing throws partway through the loop, the table keeps only the rows
                        // inserted so far.
                        databaseOperations.deleteVehicle();
                        String carname, capacity, handluggage, bigluggagecapacity, sortorderno, imageUrl;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            carname = jsonObject1.getString("Name").trim();
                            // A vehicle named "Shopping Collection", in any letter case after
                            // trimming, is neither stored nor queued for an image.
                            if (!carname.toLowerCase().equals("shopping collection")) {
                                capacity = jsonObject1.getString("TotalPassengers");
                                handluggage = jsonObject1.getString("TotalHandLuggages");
                                bigluggagecapacity = jsonObject1.getString("TotalLuggages");
                                sortorderno = jsonObject1.getString("SortOrderNo");
                                imageUrl = jsonObject1.getString("VehicleImage");
                                vehicleImage.add(carname + "=" + imageUrl);
                                // A JSON null sort order, which getString returns as the text
                                // "null", is stored as "0".
                                databaseOperations.insertVehicle(carname, capacity, handluggage, bigluggagecapacity, sortorderno.equals("null") ? "0" : sortorderno);
                            }

                        }
                        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
                        // MapKey is required. If it is missing, getString throws, the outer catch
                        // logs the error, and none of the preferences below are saved.
                        CommonVariables.GOOGLE_API_KEY = jsonObject_data.getString("MapKey");
                        try {
                            // Optional: when it is absent, Clientip keeps its earlier value, and
                            // that value is still written to preferences below.
                            CommonVariables.Clientip = jsonObject_data.getString("Clientip");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Also required: a missing BaseAddress or Coordinate aborts the rest of
                        // the parse in the same way as a missing MapKey.
                        JSONObject jsonObject_basePoint = jsonObject_data.getJSONObject("BaseAddress").getJSONObject("Coordinate");
                        edit = sp.edit();
                        edit.putString("googlemapkey", jsonObject_data.getString("MapKey"));
                        edit.putString("Clientip", CommonVariables.Clientip);
                        // optString stores "" when PaymentTypes is absent.
                        edit.putString("PaymentTypes", jsonObject_data.optString("PaymentTypes"));

                        try {
                            // Maps the saved choice to a code: cash 1, account 2, credit card 3,
                            // anything else 4. If the server's list lacks that code, the first
                            // listed code becomes the saved choice. Example: saved "account" gives
                            // "2"; with PaymentTypes "1,3" the check fails and arr[0] "1" selects
                            // "cash".
                            String selectedType = sp.getString("selectedPaymentType", "cash");
                            String temp = selectedType.toLowerCase().trim().equals("cash") ? "1" :
                                    selectedType.toLowerCase().trim().equals("account") ? "2" :
                                            selectedType.toLowerCase().trim().equals("credit card") ? "3" : "4";
                            // contains is a plain substring test on the comma-separated list. An
                            // empty list never matches, split gives a single "" entry, and the
                            // else branch saves "card in car".
                            if (!jsonObject_data.optString("PaymentTypes").contains(temp)) {
                                String[] arr = jsonObject_data.optString("PaymentTypes").split(",");
                                if (arr[0].toLowerCase().trim().equals("1")) {
                                    edit.putString("selectedPaymentType", "cash");
                                } else if (arr[0].toLowerCase().trim().equals("3")) {
                                    edit.putString("selectedPaymentType", "credit card");
                                } else {
                                    try {
                                        temp = arr[0].toLowerCase().trim();
                                        if (temp.equals("2")) {
                                            edit.putString("selectedPaymentType", "account");
                                        } else {
                                            edit.putString("selectedPaymentType", "card in car");
                                        }
                                    } catch (Exception ex) {

                                    }
                                }
                            }
                        } catch (Exception e) {

                        }

                        try {
                            // optString does not throw for missing keys, so each of these three is
                            // written as "" when the server omits it.
                            edit.putString("enableSignup", jsonObject_data.optString("enableSignup"));
                            edit.putString("isVia", jsonObject_data.optString("isVia"));
                            edit.putString("showFares", jsonObject_data.optString("showFares"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Each getString setting sits in its own try, so a missing key skips only
                        // that key and leaves its earlier stored value in place.
                        try {
                            edit.putString("EnableReceipt", jsonObject_data.getString("EnableReceipt"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            edit.putString("sendReceiptOnClear", jsonObject_data.getString("sendReceiptOnClear"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            edit.putString("LostProperty", jsonObject_data.getString("LostProperty"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            edit.putString("syncBookings", jsonObject_data.getString("syncBookings"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            edit.putString("ZeroFareText", jsonObject_data.getString("ZeroFareText"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // When the server omits verificationCodeType, "2" is stored instead.
                        try {
                            edit.putString("verificationCodeType", jsonObject_data.getString("verificationCodeType"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            edit.putString("verificationCodeType", "2");
                        }

                        try {
                            edit.putString("shoppingEnabled", jsonObject_data.optString("shoppingEnabled"));
                            edit.putString("shoppingNotice", jsonObject_data.optString("shoppingNotice"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // optInt yields 0 when the key is missing or not numeric, and the
                            // value is stored as a float.
                            edit.putFloat("maxMilesLimit", jsonObject_data.optInt("maxMilesLimit"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            edit.putInt("maxMilesLimit", 0);
                        }

                        // These three share one try, so a missing key stops the keys after it;
                        // keys already put before the failure are still saved.
                        try {
                            edit.putString("TermsAndConditions", jsonObject_data.getString("TermsAndConditions"));
                            edit.putString("ShareJourney", jsonObject_data.getString("ShareJourney"));
                            edit.putString("RegisterCardMessage", jsonObject_data.getString("RegisterCardMessage"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            edit.putString("EmergencyNo", jsonObject_data.getString("EmergencyNo"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // An empty value leaves the stored setting unchanged, while a missing
                            // key stores "0".
                            if (!jsonObject_data.getString("autorefreshvehicles").equals("")) {
                                edit.putString("autorefreshvehicles", jsonObject_data.getString("autorefreshvehicles"));
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                            edit.putString("autorefreshvehicles", "0");

                        }
                        try {
                            edit.putString("BaseLat", jsonObject_basePoint.getString("Lat"));
                            edit.putString("BaseLng", jsonObject_basePoint.getString("Lng"));
                            edit.putString("BaseAddress", jsonObject_data.getJSONObject("BaseAddress").getString("BaseAddress"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The first commit. LAT and LNG are set afterwards, and later blocks reuse
                        // the same editor with further commits.
                        edit.commit();
                        LAT = jsonObject_basePoint.getString("Lat");
                        LNG = jsonObject_basePoint.getString("Lng");
                        try {
                            // The Judo keys are written only when JudoId is non-empty. A missing
                            // JudoSecret or JudoToken throws before this commit, but JudoId stays
                            // queued in the editor for the next commit.
                            if (jsonObject_data.getString("JudoId") != null && !jsonObject_data.getString("JudoId").equals("")) {
                                edit.putString("JudoId", jsonObject_data.getString("JudoId"));
                                edit.putString("JudoSecret", jsonObject_data.getString("JudoSecret"));
                                edit.putString("JudoToken", jsonObject_data.getString("JudoToken"));
                                edit.commit();
                            }
                        } catch (Exception e) {

                        }
                        try {
                            // If Gateway is missing, InstId is skipped as well.
                            edit.putString("Gateway", jsonObject_data.getString("Gateway"));
                            edit.putString("InstId", jsonObject_data.getString("InstId"));
                        } catch (Exception e) {

                        }

                        try {
                            // showPromoList falls back to "0" when absent.
                            edit.putString("showPromoList", jsonObject_data.getString("showPromoList"));
                        } catch (Exception e) {
                            edit.putString("showPromoList", "0");
                        }
                        try {
                            // A missing key here stops the remaining keys in this group; those
                            // already put are saved by the commit below.
                            edit.putString("PSPId", jsonObject_data.getString("PSPId"));
                            edit.putString("APIUserId", jsonObject_data.getString("APIUserId"));
                            edit.putString("APIPassword", jsonObject_data.getString("APIPassword"));

                        } catch (Exception e) {

                        }

                        // Commits Gateway, InstId, showPromoList and the API user fields added
                        // since the previous commit.
                        edit.commit();

                        try {
                            // Committed separately so that a missing EnablePromotion does not hold
                            // back anything else.
                            edit.putString("EnablePromotion", jsonObject_data.getString("EnablePromotion"));
                            edit.commit();
                        } catch (Exception e) {

                        }

                        try {
                            // The call-connect settings use their own editor. A missing
                            // CallConnect object or field throws before the commit, so none of
                            // these five keys change.
                            JSONObject callConnect = jsonObject_data.getJSONObject("CallConnect");
                            if (callConnect != null && !callConnect.equals("")) {
                                if (sp == null) {
                                    sp = PreferenceManager.getDefaultSharedPreferences(mContext);
                                }
                                SharedPreferences.Editor Drvedt = sp.edit();
                                Drvedt.putString("DrvConnectHost", callConnect.getString("CallConnectHostName"));
                                Drvedt.putString("DrvConnectPass", callConnect.getString("CallConnectPassword"));
                                Drvedt.putString("DrvConnectPort", callConnect.getString("CallConnectPort"));
                                Drvedt.putString("DrvConnectUsername", callConnect.getString("CallConnectUserName"));
                                Drvedt.putBoolean("DrvConnectEnabled", callConnect.getBoolean("IsCallConnectActive"));
                                Drvedt.commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                } catch (Exception ex) {
                    // Any parse failure is only logged, and the method still moves on to the image
                    // step.
                    ex.printStackTrace();
                }
            }
            // Runs after an error reply as well. In that case goAhead decides from the data
            // already stored, and its own dialog may follow the server's one.
            if (isFinish) {
                downloadVehicleImages(vehicleImage);
            }
            // Dismissed only after all parsing and preference writes.
            if (mProgress != null) {
                mProgress.dismiss();

            }
        } catch (Exception e) {
            // Reached only by failures outside the inner try, such as in download setup or while
            // dismissing the dialog.
            Toast.makeText(mContext, "Data Parsing  : " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected String doInBackground(Void... args) {
        try {
            sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            // Logged-in users send their server id as "customerId"; everyone else sends an empty
            // "CustomerId". Both paths pass the same builder arguments and method name.
            if (sp.getBoolean("IsUserlogin", false)) {

                SharedPrefrenceHelper pref = new SharedPrefrenceHelper(mContext);
                SettingsModel model = pref.getSettingModel();
                return new SoapHelper.Builder(2, mContext)
                        .addProperty("defaultclientId", CommonVariables.clientid, PropertyInfo.LONG_CLASS)
                        .addProperty("hashKey", "YOUR_HASH_KEY", PropertyInfo.STRING_CLASS)
                        .addProperty("customerId", model.getUserServerID(), PropertyInfo.STRING_CLASS)
                        .setMethodName(METHOD_NAME, true).getResponse();

            }

            return new SoapHelper.Builder(2, mContext)
                    .addProperty("defaultclientId", CommonVariables.clientid, PropertyInfo.LONG_CLASS)
                    .addProperty("hashKey", "YOUR_HASH_KEY", PropertyInfo.STRING_CLASS)
                    .addProperty("CustomerId", "", PropertyInfo.STRING_CLASS)
                    .setMethodName(METHOD_NAME, true).getResponse();

        } catch (IOException | XmlPullParserException | NullPointerException e) {
            e.printStackTrace();
            // A network or XML failure becomes a string beginning "Error : ". onPostExecute fails
            // to parse it as JSON and skips the update. A failure with no message returns null,
            // which skips parsing altogether.
            return e.getMessage() != null ? "Error : " + e.getMessage() : null;
        }
    }


    /**
     * Writes the bitmap as the lower-cased name plus ".png" in the app's private files, replacing
     * any earlier file. Example: "Saloon" becomes "saloon.png". It logs the error and returns
     * false on any exception.
     */
    public boolean saveImageToInternalStorage(String carimgname, Bitmap image) {
        try {
            removeFile(carimgname);
            // Use the compress method on the Bitmap object to write image to
            // the OutputStream
            FileOutputStream fos = mContext.openFileOutput(carimgname.toLowerCase() + ".png", Context.MODE_PRIVATE);
            // Writing the bitmap to the output stream
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // If compress throws, this close is skipped and the method returns false.
            fos.close();
            return true;
        } catch (Exception e) {
            Log.e("saveToInternalStorage()", e.getMessage());
            return false;
        }
    }

    /**
     * Returns true when no file existed or when deletion succeeded, and false only when an
     * existing file could not be deleted.
     */
    public boolean removeFile(String carimgname) {
        File dir = mContext.getFilesDir();
        File file = new File(dir, carimgname.toLowerCase() + ".png");
        boolean deleted = true;
        if (file.exists()) {
            deleted = file.delete();
        }
        return deleted;
    }

    /**
     * Downloads only the first entry. Navigation waits for the result: goAhead runs once after a
     * successful save or after a load failure.
     */
    private void downloadVehicleImages(ArrayList<String> vehicleImages) {
        try {
            if (vehicleImages.size() > 0) {

                // Index 0 holds the vehicle name, used as the file name, and index 1 holds the
                // image URL.
                final String[] carlistitem = vehicleImages.get(0).split("=");
                // The listener returns false so that Glide's normal handling continues. Only its
                // failure callback acts; on success the target below saves the image.
                Glide.with(mContext).load(carlistitem[1]).asBitmap().listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        goAhead();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Scaled to 70 by 108 pixels without filtering, then saved under the
                        // vehicle name before navigation.
                        Bitmap image = Bitmap.createScaledBitmap(resource, 70, 108, false);
                        saveImageToInternalStorage(carlistitem[0], image);
                        goAhead();
                    }
                });


            } else {
                goAhead();
            }
        } catch (Exception ex) {
            // A failure while setting up the request still proceeds to navigation.
            goAhead();
        }

    }

    /**
     * Continues only when at least one vehicle is stored and the map key is non-empty. An
     * ISAuthorized value of "0" leads to AuthorizeCode with the saved profile. A user who is not
     * logged in goes to Start, unless enableSignup is "0", which leads to the main screen. A
     * logged-in user goes to the main screen. Every branch finishes the splash activity.
     */
    private void goAhead() {
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
            DatabaseOperations operations = new DatabaseOperations(databaseHelper);
            String[] list = operations.getAllVehiclesNames();
            if (list.length > 0 && !CommonVariables.GOOGLE_API_KEY.equals("")) {
                // sp was set in doInBackground. Because the default is "", only an explicit "0"
                // leads to authorization.
                if (sp.getString("ISAuthorized", "").equals("0")) {
                    SettingsModel model = new SharedPrefrenceHelper(mContext).getSettingModel();
                    mContext.startActivity(new Intent(mContext, AuthorizeCode.class)
                            .putExtra("MobileNo", model.getMobile())
                            .putExtra("Name", model.getName())
                            .putExtra("Email", model.getEmail())
                            .putExtra("address", model.getAddress())
                            .putExtra("telno", model.getPhone())
                            .putExtra("Password", model.getPassword())
                            .putExtra("ip", CommonVariables.Clientip));
                    mContext.finish();

                } else if (!sp.getBoolean("IsUserlogin", false)) {
                    // A missing enableSignup defaults to "1". The "" that optString saves for a
                    // missing server value also differs from "0", so both cases open Start.
                    if (!sp.getString("enableSignup", "1").equals("0")) {
                        mContext.startActivity(new Intent(mContext, Start.class));
                        mContext.finish();
                    } else {
                        mContext.startActivity(new Intent(mContext, MainActivityNew.class));
                        mContext.finish();
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, MainActivityNew.class));
                    mContext.finish();
                }
            } else {
                // In the background, an error message that is already pending is kept and not
                // overwritten.
                if (!((SplashActivity) mContext).isActivityInBackground) {
                    showDialogue("Try Again", "Failed to sync data from server!");
                } else if (!((SplashActivity) mContext).isDialogueInPending) {
                    // A pending error answer keeps the server's message.
                    ((SplashActivity) mContext).isDialogueInPending = true;
                    ((SplashActivity) mContext).pendingTitle = "Try Again";
                    ((SplashActivity) mContext).pendingMessage = "Failed to sync data from server!";
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Shows an error dialog with Retry and Exit. Retry starts a fresh finishing task, and Exit
     * closes the activity.
     */
    public void showDialogue(String title, String message) {
        pendingTitle = title;
        pendingMessage = message;
        new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE).setTitleText(title)
                .setContentText(message)
                .setCancelText("Exit!")
                .setConfirmText("Retry")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // Starts a new instance because an AsyncTask instance can execute only
                        // once. isFinish is true, so this run downloads the image and navigates
                        // after parsing.
                        new InitializeAppDb(mContext, true).execute();
                    }

                    // The overload that takes text is left empty; only the click without text
                    // acts.
                    @Override
                    public void onClick(SweetAlertDialog sDialog, String text) {
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        // Exit closes the calling activity, so the app stops at the splash screen.
                        mContext.finish();
                    }

                    @Override
                    public void onClick(SweetAlertDialog sDialog, String text) {
                    }
                })
                .show();
    }

}
