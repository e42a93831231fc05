/*
 * Stores rows of text in a local SQLite file through SQLiteOpenHelper, which creates the table on
 * first open and rebuilds it on a version change. Each data method opens the database itself and
 * closes it before returning, so callers hold no connection between calls. Failures never throw
 * out of the class: insert and update report -1 and the select reports null, while an empty table
 * gives an empty list.
 */
package com.pridatia.ratingglobal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One SQLite table keyed by the Code integer, with ten free text columns, in the form of
 * DatabaseDeviceToken. It keeps the six channel slots of the compare screen in col1 to col6.
 */
public class DatabaseCharnelAll extends SQLiteOpenHelper {

    /**
     * Changing the file name makes the helper open a new, empty file.
     */
    private static final String DATABASE_NAME = "storagecharnelallglobalteblebase";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "storagecharnelallglobaltabelblestable";

    /**
     * Must match the column name in the CREATE TABLE text below, which uses the literal and not
     * this constant.
     */
    public static final String COLUMN_ID = "Code";

    /**
     * Order matters because SelectAllData reads columns by index: Code at 0 and col1 to col10 at 1
     * to 10.
     */
    public static final String COL_1 = "col1";
    public static final String COL_2 = "col2";
    public static final String COL_3 = "col3";
    public static final String COL_4 = "col4";
    public static final String COL_5 = "col5";
    public static final String COL_6 = "col6";
    public static final String COL_7 = "col7";
    public static final String COL_8 = "col8";
    public static final String COL_9 = "col9";
    public static final String COL_10 = "col10";

    public DatabaseCharnelAll(Context context) {
        // Raising the version runs onUpgrade on the next open.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // SQLite ignores the (100) length, so longer text is stored whole.
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME +
                " (Code INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "col1 TEXT(100), col2 TEXT(100), col3 TEXT(100), col4 TEXT(100), col5 TEXT(100), col6 TEXT(100), col7 TEXT(100), col8 TEXT(100), col9 TEXT(100), col10 TEXT(100)" + ");");

        Log.d("CREATE TABLE", "Create Table Successfully.");
    }

    /**
     * Parameters are shifted by one against the columns, as in DatabaseDeviceToken: col1 goes
     * into Code (null lets SQLite assign it) and colN+1 goes into COL_N.
     */
    public long InsertData(String col1,
                           String col2,
                           String col3,
                           String col4,
                           String col5,
                           String col6,
                           String col7,
                           String col8,
                           String col9,
                           String col10,
                           String col11){

        try{
            long rtn;
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            // A null value lets SQLite assign Code; a Code already in the table breaks the primary
            // key, and insert then returns -1.
            values.put(COLUMN_ID,col1);
            values.put(COL_1,col2);
            values.put(COL_2,col3);
            values.put(COL_3,col4);
            values.put(COL_4,col5);
            values.put(COL_5,col6);
            values.put(COL_6,col7);
            values.put(COL_7,col8);
            values.put(COL_8,col9);
            values.put(COL_9,col10);
            values.put(COL_10,col11);

            // Returns the new row id, which equals the Code that was given or assigned.
            rtn = db.insert(TABLE_NAME, null, values);
            db.close();
            return rtn;
        }catch (Exception ex){
            return -1 ;
        }
    }

    public ArrayList<HashMap<String, String>> SelectAllData(){

        try{
            ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

            String selectQuery = "SELECT  * FROM " + TABLE_NAME;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // On an empty table moveToFirst is false, so the loop is skipped and an empty list,
            // not null, is returned.
            if (cursor != null && cursor.moveToFirst()) {

                do {

                    HashMap<String, String> data = new HashMap<String, String>();

                    // getString gives null for a NULL column and gives the integer Code as text,
                    // for example "1".
                    data.put(COLUMN_ID,cursor.getString(0));
                    data.put(COL_1,cursor.getString(1));
                    data.put(COL_2,cursor.getString(2));
                    data.put(COL_3,cursor.getString(3));
                    data.put(COL_4,cursor.getString(4));
                    data.put(COL_5,cursor.getString(5));
                    data.put(COL_6,cursor.getString(6));
                    data.put(COL_7,cursor.getString(7));
                    data.put(COL_8,cursor.getString(8));
                    data.put(COL_9,cursor.getString(9));
                    data.put(COL_10,cursor.getString(10));

                    dataList.add(data);

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            return dataList;
        }catch (Exception ex){
            // Null marks a failure, so callers must tell it apart from the empty list of an empty
            // table.
            ArrayList<HashMap<String, String>> dataList = null;
            return dataList;
        }
    }

    /**
     * The same one-step shift as InsertData: col1 picks the row by Code, col2 to col11 overwrite
     * col1 to col10.
     */
    public long UpdateData(String col1,
                           String col2,
                           String col3,
                           String col4,
                           String col5,
                           String col6,
                           String col7,
                           String col8,
                           String col9,
                           String col10,
                           String col11){

        try{
            long rtn;
            // Code is the primary key, so this filter matches at most one row.
            String WHERE = COLUMN_ID + " = ?";
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(COL_1,col2);
            values.put(COL_2,col3);
            values.put(COL_3,col4);
            values.put(COL_4,col5);
            values.put(COL_5,col6);
            values.put(COL_6,col7);
            values.put(COL_7,col8);
            values.put(COL_8,col9);
            values.put(COL_9,col10);
            values.put(COL_10,col11);
            // Returns the number of changed rows: 1 when the Code exists and 0 when it does not. A
            // null col1 becomes the text "null", which matches no integer Code and gives 0. All
            // ten columns are overwritten, and a null argument stores NULL.
            rtn = db.update(TABLE_NAME, values, WHERE, new String[]{String.valueOf(col1)});
            db.close();

            return rtn;
        }catch (Exception ex){
            return -1;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Drops the table with all its rows before recreating it, so no data survives a version
        // change.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(sqLiteDatabase);
    }
}
