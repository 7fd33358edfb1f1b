/*
 * Robolectric tests of DatabaseHelper's SQLite tables. Notifications built from NotificationHelper
 * are stored, read newest first and deleted, with the returned row ids and delete counts checked.
 * The separate last-id table is filled and emptied.
 */
package com.alrotra.parentapp;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.alrotra.parentapp.HELPER.DatabaseHelper;
import com.alrotra.parentapp.HELPER.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Each test expects row ids to start at 1, so each works on an empty database.
     */
    DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Builds a notification from the three strings and returns the row id that insertNotification
     * gives.
     */
    long insert(String id, String message, String studentId) {
        NotificationHelper notification = new NotificationHelper();
        notification.setNotification_id(id);
        notification.setNotification_message(message);
        notification.setStudent_id(studentId);
        return database.insertNotification(notification);
    }

    @Test
    public void storesNotificationsAndReadsThemNewestFirst() {
        // Row ids come out as 1, 2, 3 in insert order. getLastId gives the highest Notification_id
        // as a number: 9 after ids 7 and 9, then 10 after id 10.
        assertEquals(1, insert("7", "first", "101"));
        assertEquals(2, insert("9", "second", "102"));
        assertEquals(9, database.getLastId());
        assertEquals(3, insert("10", "third", "101"));
        assertEquals(10, database.getLastId());
        // Newest first: the rows come in the order 10, 9, 7, so the second row is "second" for
        // student 102 and the third is id 7.
        try (Cursor cursor = database.getDataDescending()) {
            cursor.moveToFirst();
            cursor.moveToNext();
            assertEquals("second", cursor.getString(cursor.getColumnIndex("NotifiactionData")));
            assertEquals("102", cursor.getString(cursor.getColumnIndex("Student_id")));
            cursor.moveToNext();
            assertEquals("7", cursor.getString(cursor.getColumnIndex("Notification_id")));
        }
        // Deleting returns the number of rows removed, three here, and a later read is empty.
        assertEquals(3, database.deleteallnotifiaction());
        try (Cursor cursor = database.getDataDescending()) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void keepsAndClearsTheLastId() {
        // insertLstid returns row ids 1 and 2. The first delete removes both rows and a second
        // delete finds none.
        assertEquals(1, database.insertLstid("12"));
        assertEquals(2, database.insertLstid("15"));
        assertEquals(2, database.deletelastnotifiaction());
        assertEquals(0, database.deletelastnotifiaction());
    }
}
