/*
 * Robolectric tests that DeviceInfo.sendData and NavigationActivity.ExceptionMethod each post an
 * error report to the backend. Each report carries the error text as description, the screen in
 * the voicemail field and an errordate of today's dd/MM/yyyy with an hour:minute and am/pm. A
 * second test checks DateTime's date and time formats.
 */
package com.alrotra.parentapp;

import static com.alrotra.parentapp.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrotra.parentapp.ACTIVITY.NavigationActivity;
import com.alrotra.parentapp.CONSTATNT.DeviceInfo;
import com.alrotra.parentapp.UTIL.DateTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import schoolserver.SchoolBackend;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    SchoolBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.fresh();
    }

    @Test
    public void reportsReachTheBackendWithScreenAndTime() throws Exception {
        // Formatted with the same dd/MM/yyyy pattern that the report date starts with.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        new DeviceInfo(RuntimeEnvironment.getApplication(), "java.lang.IllegalStateException: boom", "Login screen").sendData();
        NavigationActivity.ExceptionMethod(RuntimeEnvironment.getApplication(), "java.io.IOException: gone", "Navigation Activity,onCreate Method");
        // Both posts run on network threads, so the test polls until the backend holds two
        // reports.
        waitFor(() -> backend.errors.size() == 2);
        assertEquals("java.lang.IllegalStateException: boom", report("Login screen").get("description"));
        // The am/pm part may read AM or a.m., depending on the locale's format.
        assertTrue(report("Login screen").get("errordate").matches(today + " \\d\\d:\\d\\d [AaPp]\\.?[Mm]\\.?"));
        assertEquals("java.io.IOException: gone", report("Navigation Activity,onCreate Method").get("description"));
    }

    /** The report the stand-in got for this screen; the two posts may arrive in either order. */
    Map<String, String> report(String screen) {
        // Reports are matched by the screen text that the voicemail field carries.
        for (Map<String, String> report : backend.errors) {
            if (screen.equals(report.get("voicemail"))) {
                return report;
            }
        }
        throw new AssertionError("no report for " + screen);
    }

    @Test
    public void dateTimeGivesTodayAndTheTime() {
        DateTime dateTime = new DateTime();
        // getDate is today as yyyy/MM/dd. getTime is hours of one or two digits, then minutes,
        // seconds and am/pm.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), dateTime.getDate());
        assertTrue(dateTime.getTime().matches("\\d{1,2}:\\d\\d:\\d\\d [AaPp]\\.?[Mm]\\.?"));
    }
}
