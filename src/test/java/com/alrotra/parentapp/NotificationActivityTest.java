/*
 * Robolectric tests for NotificationActivity and NotificationDetailActivity against a freshly
 * reset backend and a stored login. They cover loading the list, marking its entries read, opening
 * one entry and coming back, and the empty state. They also cover recording a sent notification
 * and merging locally stored notifications into the list. Backend calls finish later, so checks
 * poll with waitFor, and some read the backend's JSON data directly.
 */
package com.alrotra.parentapp;

import static com.alrotra.parentapp.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.parentapp.ACTIVITY.NotificationActivity;
import com.alrotra.parentapp.ACTIVITY.NotificationDetailActivity;
import com.alrotra.parentapp.HELPER.DatabaseHelper;
import com.alrotra.parentapp.HELPER.NotificationHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolBackend;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    SchoolBackend backend;
    SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        // The backend is kept so tests can inspect its data, such as the "sent" array, without
        // going through the app.
        backend = Backend.fresh();
        preferences = Backend.loggedIn();
    }

    /**
     * Reads a TextView's text from any row or window by view id.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheNotificationsAndOpensOne() throws Exception {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_notificationList);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Parent-teacher meeting on Saturday at 10 am.", text(list.getChildAt(1), R.id.txt_notification));
        // Merely loading the list is expected to mark both of the parent's notifications read on
        // the backend.
        waitFor(() -> Backend.row("notifications", "Id", "1").get("read").getAsBoolean()
                && Backend.row("notifications", "Id", "2").get("read").getAsBoolean());

        // "View more" finishes the list and starts the detail screen. That intent is then replayed
        // into a new detail activity, so the message arrives through the intent as in the app.
        list.getChildAt(1).findViewById(R.id.txt_viewmore).performClick();
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), intent.getComponent().getClassName());
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
        assertEquals("Parent-teacher meeting on Saturday at 10 am.", text(detail.getWindow().getDecorView(), R.id.txt_notificationdetail));
        // The back image finishes the detail screen and starts the list again instead of only
        // returning to it.
        detail.findViewById(R.id.img_ndback).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(NotificationActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheEmptyViewWithoutNotifications() throws Exception {
        // The stored contact is replaced before the activity is built, so the list loads for a
        // contact that is expected to have no notifications; commit() writes it synchronously.
        preferences.edit().putString("Father_ContactNo", "9000000001").commit();
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.empty_image).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rcv_notificationList).getVisibility());
    }

    @Test
    public void recordsASentNotification() throws Exception {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        activity.insertNotification("2", "102");
        // A known id is appended to the backend's "sent" array with both form values as strings.
        waitFor(() -> backend.data.getAsJsonArray("sent").size() == 1);
        JsonObject sent = backend.data.getAsJsonArray("sent").get(0).getAsJsonObject();
        assertEquals("2", sent.get("Notificationid").getAsString());
        assertEquals("102", sent.get("studentid").getAsString());

        activity.insertNotification("99", "102");
        // An id unknown to the backend is rejected with "Unknown notification", and the activity
        // is expected to show that message on screen.
        waitFor(() -> Backend.shows(activity.getWindow().getDecorView(), "Unknown notification"));
        // The count stays at 1, so the rejected call appended nothing.
        assertEquals(1, backend.data.getAsJsonArray("sent").size());
    }

    @Test
    public void listsTheLocalNotificationsNewestFirst() throws Exception {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_notificationList);
        waitFor(() -> list.getChildCount() == 2);
        DatabaseHelper database = new DatabaseHelper(activity);
        for (String message : new String[] {"older", "newer", "newest"}) {
            NotificationHelper notification = new NotificationHelper();
            notification.setNotification_message(message);
            // Rows go into the app's local database in the order older, newer, newest.
            database.insertNotification(notification);
        }
        // The list is reloaded by hand because inserting into the database does not refresh it.
        activity.getNotificationList();
        waitFor(() -> list.getChildCount() == 3);
        // The newest local row comes first and the oldest last, so the list reverses insertion
        // order.
        assertEquals("newest", text(list.getChildAt(0), R.id.txt_notification));
        assertEquals("older", text(list.getChildAt(2), R.id.txt_notification));
    }
}
