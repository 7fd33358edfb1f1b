/*
 * Robolectric tests of the attendance screen against the local SchoolBackend, which is reloaded
 * for each test. Setup logs in, taps the attendance text in the dashboard's first child row and
 * waits for the first four rows. The tests pick dates through the DatePickerDialog and wait for
 * the list to reload. They also check the prompt for a missing from-date, the empty state and the
 * back button.
 */
package com.alrotra.parentapp;

import static com.alrotra.parentapp.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.parentapp.ACTIVITY.AttendanceList;
import com.alrotra.parentapp.ACTIVITY.NavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolBackend;

@RunWith(RobolectricTestRunner.class)
public class AttendanceListTest {

    /**
     * Kept so that the first test can hold the backend's monitor around a date pick.
     */
    SchoolBackend backend;
    AttendanceList activity;
    RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        backend = Backend.fresh();
        Backend.loggedIn();
        // The assert checks that this dashboard tap starts AttendanceList; its intent then carries
        // the child to the screen.
        Intent intent = Backend.fromDashboardRow(0, R.id.attendance_txt);
        assertEquals(AttendanceList.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(AttendanceList.class, intent).setup().get();
        rows = activity.findViewById(R.id.recy_attendance);
        // Replies come back through Retrofit on the main looper, so waitFor idles that looper
        // until the first reply's four rows are laid out.
        waitFor(() -> rows.getChildCount() == 4);
    }

    /**
     * Reads a view's text in a laid-out row; row is a child index of the RecyclerView, not an
     * adapter position.
     */
    String cell(int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Opens the date dialog from the field, sets the date and presses OK. month is zero-based as
     * in DatePicker, so 11 means December: pick(R.id.from_date, 2026, 11, 2) makes the field read
     * "02 Dec 2026". Idling runs the listener's posted work.
     */
    void pick(int viewId, int year, int month, int day) {
        activity.findViewById(viewId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheChildsAttendanceForTheChosenDates() throws Exception {
        // The header shows the child's name. Rows show the date as yyyy/MM/dd with its weekday and
        // the status.
        assertEquals("Asha Kumar", ((TextView) activity.findViewById(R.id.txt_stdName)).getText().toString());
        assertEquals("2026/12/01", cell(0, R.id.txt_date));
        assertEquals("Tuesday", cell(0, R.id.txt_day));
        assertEquals("Absent", cell(1, R.id.txt_status));

        // Until the stand-in answers, the rows shown keep their list.
        synchronized (backend) {
            pick(R.id.from_date, 2026, 11, 2);
            // The count is read while the monitor is still held.
            assertEquals(4, rows.getAdapter().getItemCount());
        }
        // The field is already formatted as dd MMM yyyy. Once the reply lands, a from-date of 2
        // Dec leaves three rows, the first dated 2026/12/02.
        assertEquals("02 Dec 2026", ((TextView) activity.findViewById(R.id.from_date)).getText().toString());
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("2026/12/02", cell(0, R.id.txt_date));
        // A to-date of 3 Dec narrows the range to 2 and 3 Dec, so two rows remain and the second
        // is 2026/12/03.
        pick(R.id.to_date, 2026, 11, 3);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("2026/12/03", cell(1, R.id.txt_date));
    }

    @Test
    public void asksForTheFromDateFirstAndShowsAnEmptyRange() throws Exception {
        // Tapping the to-date before any from-date only toasts; no dialog is created.
        activity.findViewById(R.id.to_date).performClick();
        assertEquals("Please Select from date", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // From 11 Dec on the data has no rows, so the list is hidden, the empty image shows and
        // the message appears somewhere in the window's view tree.
        pick(R.id.from_date, 2026, 11, 11);
        waitFor(() -> activity.findViewById(R.id.empty_image).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.getVisibility());
        assertTrue(Backend.shows(activity.getWindow().getDecorView(), "No attendance found"));
    }

    @Test
    public void backLeadsToTheDashboard() {
        // Back finishes this screen and starts the dashboard.
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(NavigationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
