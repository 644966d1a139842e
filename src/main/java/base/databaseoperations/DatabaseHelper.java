/*
 * Opens the app's SQLite database appdb at schema version 1 and, on first open, creates its single
 * vehicle table: name, capacity and both luggage counts as text, and the sort order as an integer.
 */
package base.databaseoperations;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_VEHICLE = "vehicle";
    public static final String KEY_NAME = "name";
    public static final String KEY_CAPACITY = "capacity";
    public static final String KEY_HAND_LUGGAGE = "handluggage";
    public static final String KEY_BIG_LUGGAGE = "bigluggage";
    public static final String KEY_SORT_ORDER_NO = "sortorderno";

    public DatabaseHelper(Context context) {
        super(context, "appdb", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_VEHICLE + " (" + KEY_NAME + " TEXT, " + KEY_CAPACITY + " TEXT, "
                + KEY_HAND_LUGGAGE + " TEXT, " + KEY_BIG_LUGGAGE + " TEXT, " + KEY_SORT_ORDER_NO + " INTEGER)");
    }

    /**
     * Nothing runs on an upgrade, so raising the version passed to super would leave the existing
     * table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
