/*
 * Robolectric tests for NavigationActivity, each run on a freshly reset backend with a login
 * already stored in preferences. They drive the drawer menu, the notification bell, the vendor
 * link, the back button, the unread badge and the dashboard lists. Each test then checks the
 * screens started, the stored contacts or the views that fill in. Calls that go to the backend
 * finish later, so those checks poll with waitFor rather than asserting at once.
 */
package com.alrotra.parentapp;

import static com.alrotra.parentapp.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.parentapp.ACTIVITY.BlockListCardActivity;
import com.alrotra.parentapp.ACTIVITY.DashboardActivity;
import com.alrotra.parentapp.ACTIVITY.LoginActivity;
import com.alrotra.parentapp.ACTIVITY.NavigationActivity;
import com.alrotra.parentapp.ACTIVITY.NotificationActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    SharedPreferences preferences;
    NavigationActivity activity;

    @Before
    public void setUp() throws Exception {
        // The backend is reset and the login stored before the activity is built, so the activity
        // starts inside a session.
        Backend.fresh();
        // The same preferences object is kept so the logout check can read what the activity wrote
        // to it.
        preferences = Backend.loggedIn();
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    /**
     * Each call takes one intent off Robolectric's queue of started activities, so successive
     * calls match successive menu actions in order; it gives null when nothing was started.
     */
    String next() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void drawerLeadsToEachScreen() {
        // The activity opens on the dashboard, shown as a fragment in frame_layout with a matching
        // title.
        assertEquals("Dashboard", activity.getSupportActionBar().getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof DashboardActivity);
        NavigationView navigationView = activity.findViewById(R.id.nav_view);

        navigationView.getMenu().performIdentifierAction(R.id.home_page, 0);
        // The home item starts NavigationActivity again rather than switching fragments in place.
        assertEquals(NavigationActivity.class.getName(), next());
        navigationView.getMenu().performIdentifierAction(R.id.block_card, 0);
        assertEquals(BlockListCardActivity.class.getName(), next());
        navigationView.getMenu().performIdentifierAction(R.id.logout, 0);
        // The logout intent is read directly, not through next(), because its flags are checked as
        // well as its target.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // No screen of the session is left to go back to, nor its contact.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A getString default of null means a removed key would give null, so "" shows both
        // contact keys were overwritten with empty strings.
        assertEquals("", preferences.getString("fatherContact", null));
        assertEquals("", preferences.getString("Father_ContactNo", null));

        // The bell opens the notification list and finishes this screen.
        activity.findViewById(R.id.imgNotification).performClick();
        assertEquals(NotificationActivity.class.getName(), next());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vendorLinkOpensOnlyWhenSomethingCanTakeIt() {
        // Before any handler is registered, nothing resolves the VIEW intent and the click starts
        // nothing.
        activity.findViewById(R.id.ll_alrotra).performClick();
        assertNull(next());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The registered intent must match the one the activity queries, a VIEW of this exact URL,
        // or the package manager still reports no handler.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/")), browser);
        activity.findViewById(R.id.ll_alrotra).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://vendor.example/", intent.getDataString());
    }

    @Test
    public void backAsksBeforeExiting() {
        activity.onBackPressed();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's positive click only takes effect once the main looper has run its queued
        // work, so the finishing check comes after idling it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badgeShowsTheUnreadCountUntilRead() throws Exception {
        TextView badge = activity.findViewById(R.id.txt_notification_count);
        // The count arrives from the backend later, so the badge is polled until it shows; the
        // fresh data is expected to hold two unread notifications for this parent.
        activity.getNotificationCount();
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        activity.UpdateNotification();
        // Waiting on the backend's own row ensures the read mark has landed before the count is
        // asked for again.
        waitFor(() -> Backend.row("notifications", "Id", "2").get("read").getAsBoolean());
        activity.getNotificationCount();
        // With nothing unread, the badge is hidden rather than showing 0.
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void dashboardShowsTheParentAndEachChild() throws Exception {
        RecyclerView students = activity.findViewById(R.id.recyclerview_student);
        // The two student rows appear only after the backend answers and the RecyclerView lays
        // them out.
        waitFor(() -> students.getChildCount() == 2);
        assertEquals("Ravi Kumar", ((TextView) activity.findViewById(R.id.txt_fathername)).getText().toString());
        assertEquals("Asha Kumar", ((TextView) students.getChildAt(0).findViewById(R.id.std_name)).getText().toString());
        assertEquals("5-A", ((TextView) students.getChildAt(0).findViewById(R.id.std_class)).getText().toString());
        assertEquals("Kiran Kumar", ((TextView) students.getChildAt(1).findViewById(R.id.std_name)).getText().toString());
        ImageView photo = activity.findViewById(R.id.profile_pic);
        ImageView kid = students.getChildAt(1).findViewById(R.id.kids_img);
        // Photos load separately from the text, so both image views are polled until they hold
        // bitmaps.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && kid.getDrawable() instanceof BitmapDrawable);
    }
}
