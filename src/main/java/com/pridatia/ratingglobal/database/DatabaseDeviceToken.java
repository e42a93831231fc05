/*
 * Stores rows of ten text values keyed by an integer Code in a local SQLite table, and offers
 * insert, lookup, list, update and delete on it. Each method except readAllDATA gets the database
 * from the helper, runs one statement, closes the database and turns any exception into a sentinel
 * (-1 for writes, null for reads), so callers must check return values rather than catch. The
 * table is created by onCreate the first time the database is opened. Lookups by Code, col1 or
 * col3 return the first matching row as an 11-element array in column order, while readAllDATA
 * hands back a live Cursor.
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

public class DatabaseDeviceToken extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "storagetokenglobalteblebase";
    /**
     * Raising this number makes onUpgrade run on the next open, which drops the table and every
     * stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "storagetokenglobaltabelblestable";

    /**
     * Integer primary key. Array results put it at index 0, and update and delete select rows by
     * it.
     */
    public static final String COLUMN_ID = "Code";

    /**
     * The ten TEXT columns; array results place col1 to col10 at indexes 1 to 10.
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

    public DatabaseDeviceToken(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // SQLite ignores the length in TEXT(100), so longer strings are stored whole.
        // AUTOINCREMENT keeps deleted Code values from being handed out again.
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME +
                " (Code INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "col1 TEXT(100), col2 TEXT(100), col3 TEXT(100), col4 TEXT(100), col5 TEXT(100), col6 TEXT(100), col7 TEXT(100), col8 TEXT(100), col9 TEXT(100), col10 TEXT(100)" + ");");



        Log.d("CREATE TABLE", "Create Table Successfully.");
    }

    /**
     * Arguments are shifted by one against the columns: col1 becomes Code, and colN fills column
     * col(N-1). For example, InsertData(null, "a", …) stores "a" in col1.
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

            // A null here lets SQLite assign the next Code. A value that is not an integer, or one
            // that is already used, makes the insert fail.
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

            // insert returns the new row id (equal to Code), or -1 when a constraint fails, for
            // example on a duplicate Code.
            rtn = db.insert(TABLE_NAME, null, values);
            // The database is closed after every call, so the next call reopens it through the
            // helper.
            db.close();
            return rtn;
        }catch (Exception ex){
            return -1 ;
        }
    }

    public String[] SelectDataCode(String CodeSERCH){

        try{
            String rtnStr[] = null;
            String WHERE = COLUMN_ID + "=?";

            SQLiteDatabase db = this.getReadableDatabase();
            // The "*" projection yields all 11 columns in creation order. Only the first matching
            // row is read; any others are ignored.
            Cursor cursor = db.query(TABLE_NAME, new String[]{"*"}, WHERE, new String[]{String.valueOf(CodeSERCH)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {

                // Sized from the cursor's column count (11 for this table), which matches indexes
                // 0 to 10 below.
                rtnStr = new String[cursor.getColumnCount()];

                rtnStr[0]= cursor.getString(0);
                rtnStr[1]= cursor.getString(1);
                rtnStr[2]= cursor.getString(2);
                rtnStr[3]= cursor.getString(3);
                rtnStr[4]= cursor.getString(4);
                rtnStr[5]= cursor.getString(5);
                rtnStr[6]= cursor.getString(6);
                rtnStr[7]= cursor.getString(7);
                rtnStr[8]= cursor.getString(8);
                rtnStr[9]= cursor.getString(9);
                rtnStr[10]= cursor.getString(10);
            }
            cursor.close();
            db.close();

            // Stays null when no row matches, so callers cannot tell "not found" from a caught
            // exception.
            return rtnStr;
        }catch (Exception ex){
            return null;
        }

    }

    public String[] SelectDataUser_accout(String user_accout){

        try{
            String rtnStr[] = null;

            SQLiteDatabase db = this.getReadableDatabase();
            // Exact text match on col1, which is the second argument passed to InsertData.
            Cursor cursor = db.query(TABLE_NAME, new String[]{"*"}, "col1=?", new String[]{String.valueOf(user_accout)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {

                rtnStr = new String[cursor.getColumnCount()];

                rtnStr[0]= cursor.getString(0);
                rtnStr[1]= cursor.getString(1);
                rtnStr[2]= cursor.getString(2);
                rtnStr[3]= cursor.getString(3);
                rtnStr[4]= cursor.getString(4);
                rtnStr[5]= cursor.getString(5);
                rtnStr[6]= cursor.getString(6);
                rtnStr[7]= cursor.getString(7);
                rtnStr[8]= cursor.getString(8);
                rtnStr[9]= cursor.getString(9);
                rtnStr[10]= cursor.getString(10);
            }
            cursor.close();
            db.close();

            return rtnStr;
        }catch (Exception ex){
            return null;
        }

    }

    public String[] SelectDataUser_password(String user_accout){

        try{
            String rtnStr[] = null;

            SQLiteDatabase db = this.getReadableDatabase();
            // Exact text match on col3, which is the fourth argument passed to InsertData, despite
            // the parameter's name.
            Cursor cursor = db.query(TABLE_NAME, new String[]{"*"}, "col3=?", new String[]{String.valueOf(user_accout)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {

                rtnStr = new String[cursor.getColumnCount()];

                rtnStr[0]= cursor.getString(0);
                rtnStr[1]= cursor.getString(1);
                rtnStr[2]= cursor.getString(2);
                rtnStr[3]= cursor.getString(3);
                rtnStr[4]= cursor.getString(4);
                rtnStr[5]= cursor.getString(5);
                rtnStr[6]= cursor.getString(6);
                rtnStr[7]= cursor.getString(7);
                rtnStr[8]= cursor.getString(8);
                rtnStr[9]= cursor.getString(9);
                rtnStr[10]= cursor.getString(10);
            }
            cursor.close();
            db.close();

            return rtnStr;
        }catch (Exception ex){
            return null;
        }

    }

    /**
     * Each row becomes a map keyed by the column-name constants, and Code is read back as a
     * string.
     */
    public ArrayList<HashMap<String, String>> SelectAllData(){

        try{
            ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

            String selectQuery = "SELECT  * FROM " + TABLE_NAME;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // An empty table skips the loop and returns an empty list, not null.
            if (cursor != null && cursor.moveToFirst()) {

                do {

                    HashMap<String, String> data = new HashMap<String, String>();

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
            // Null only on an exception, which is distinct from the empty list for an empty table.
            ArrayList<HashMap<String, String>> dataList = null;
            return dataList;
        }
    }

    /**
     * The arguments mirror InsertData: col1 picks the row by Code and is not written, and col2 to
     * col11 overwrite col1 to col10.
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
            // Returns the number of rows changed. This is 0 when no Code matches and at most 1,
            // because Code is the primary key.
            rtn = db.update(TABLE_NAME, values, WHERE, new String[]{String.valueOf(col1)});
            db.close();

            return rtn;
        }catch (Exception ex){
            return -1;
        }
    }

    public long DeleteData(String codeDEL){

        try{
            long rtn;
            SQLiteDatabase db = this.getWritableDatabase();
            String WHERE = COLUMN_ID + " = ?";
            // Returns 1 when a row with that Code was removed, 0 when none exists, and -1 on an
            // exception.
            rtn = db.delete(TABLE_NAME, WHERE, new String[]{String.valueOf(codeDEL)});
            db.close();

            return rtn;
        }catch (Exception ex){
            return -1 ;
        }
    }

    /**
     * Returns a cursor already moved to the first row, or sitting past the end when the table is
     * empty. The database stays open, and the caller must close the cursor.
     */
    public Cursor readAllDATA(){
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.close();
        // Projects Code and col1 to col9 only, so cursor indexes run 0 to 9 and col10 is not
        // included.
        Cursor cursor1 = db.query(TABLE_NAME,new String[]{COLUMN_ID,COL_1,COL_2,COL_3,COL_4,COL_5,COL_6,COL_7,COL_8,COL_9},null,null,null,null,null);

        if (cursor1 != null) {
            cursor1.moveToFirst();
        }
        return cursor1;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Dropping and recreating discards every existing row instead of migrating it.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(sqLiteDatabase);
    }
}
