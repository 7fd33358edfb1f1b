/*
 * Keeps notifications in a local SQLite database at schema version 1. onCreate makes two tables:
 * NotificationList holds each notification's id, message and student id, and MaxNotificatioID
 * holds stored id strings. Rows are added and removed through the insert and delete methods,
 * getLastId reads the highest notification id, and getDataDescending returns the newest rows
 * first.
 */
package com.alrotra.parentapp.HELPER;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private final Context context;
    static String DATABASE_NAME = "BanyanParentApp12";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except ID is text, so notification ids are stored as strings.
        db.execSQL("CREATE TABLE NotificationList(ID INTEGER primary key AUTOINCREMENT,Notification_id varchar(100),NotifiactionData varchar(200),Student_id varchar(200))");
        db.execSQL("CREATE TABLE MaxNotificatioID(ID INTEGER primary key AUTOINCREMENT,Notification_id varchar(100))");
    }

    /**
     * Because the version is 1, existing tables stay as they are whenever this runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }

    public long insertNotification(NotificationHelper notificationHelper) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Notification_id", notificationHelper.getNotification_id());
        contentValues.put("NotifiactionData", notificationHelper.getNotification_message());
        contentValues.put("Student_id", notificationHelper.getStudent_id());
        // Returns the new row ID, or -1 if the insert fails.
        return sqLiteDatabase.insert("NotificationList", null, contentValues);
    }

    public long insertLstid(String lastid) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Notification_id", lastid);
        return sqLiteDatabase.insert("MaxNotificatioID", null, contentValues);
    }

    public int getLastId() {
        int lastId = -1;

        // Read the highest stored Notification_id, compared as a number and not as the text the
        // column holds; -1 when nothing can be read, as from an empty table
        SQLiteDatabase db = getReadableDatabase();
        // With the stored ids "9" and "10", a text comparison would pick "9", while the cast picks
        // 10.
        String query = "SELECT MAX(CAST(Notification_id AS INTEGER)) FROM NotificationList";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            lastId = cursor.getInt(0);
        }
        cursor.close();
        // Closes the database handle, which the other methods here leave open.
        db.close();

        return lastId;
    }

    /**
     * Passing a null where clause removes every row, and the returned count is the number of rows
     * removed.
     */
    public long deleteallnotifiaction() {
        SQLiteDatabase db = getWritableDatabase();
        String tableName = "NotificationList";

        // Execute the delete query
        return db.delete(tableName, null, null);

    }

    public long deletelastnotifiaction() {
        SQLiteDatabase db = getWritableDatabase();
        String tableName = "MaxNotificatioID";

        // Execute the delete query
        return db.delete(tableName, null, null);

    }

    /**
     * Returns an open cursor over every column, newest insert first, so the caller must close it.
     */
    public Cursor getDataDescending() {
        String query = "SELECT * FROM NotificationList ORDER BY ID DESC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        return cursor;
    }


}
