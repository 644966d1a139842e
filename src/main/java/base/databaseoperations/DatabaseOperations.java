/*
 * Clears, fills and lists the vehicle table of DatabaseHelper. Each method opens the database and
 * closes it through try-with-resources when done, so the next call opens it again.
 */
package base.databaseoperations;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import static base.databaseoperations.DatabaseHelper.*;

public class DatabaseOperations {
    private final DatabaseHelper databaseHelper;

    public DatabaseOperations(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public void deleteVehicle() {
        try (SQLiteDatabase db = databaseHelper.getWritableDatabase()) {
            // A null where clause deletes every row.
            db.delete(TABLE_VEHICLE, null, null);
        }
    }

    public void insertVehicle(String name, String capacity, String handLuggage, String bigLuggage, String sortOrderNo) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_CAPACITY, capacity);
        values.put(KEY_HAND_LUGGAGE, handLuggage);
        values.put(KEY_BIG_LUGGAGE, bigLuggage);
        // The sort number arrives as text; the INTEGER column's affinity stores numeric text such
        // as "1" as a number, so the ordering compares numbers.
        values.put(KEY_SORT_ORDER_NO, sortOrderNo);
        try (SQLiteDatabase db = databaseHelper.getWritableDatabase()) {
            db.insert(TABLE_VEHICLE, null, values);
        }
    }

    public String[] getAllVehiclesNames() {
        try (SQLiteDatabase db = databaseHelper.getReadableDatabase();
             Cursor cursor = db.query(TABLE_VEHICLE, new String[]{KEY_NAME}, null, null, null, null, KEY_SORT_ORDER_NO)) {
            // The array is sized from the row count and filled as moveToNext steps through the
            // rows; an empty table gives an empty array.
            String[] names = new String[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                names[i] = cursor.getString(0);
            }
            return names;
        }
    }
}
