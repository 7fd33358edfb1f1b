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
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        new DeviceInfo(RuntimeEnvironment.getApplication(), "java.lang.IllegalStateException: boom", "Login screen").sendData();
        NavigationActivity.ExceptionMethod(RuntimeEnvironment.getApplication(), "java.io.IOException: gone", "Navigation Activity,onCreate Method");
        waitFor(() -> backend.errors.size() == 2);
        Map<String, String> first = backend.errors.get(0).get("voicemail").equals("Login screen") ? backend.errors.get(0) : backend.errors.get(1);
        Map<String, String> second = first == backend.errors.get(0) ? backend.errors.get(1) : backend.errors.get(0);
        assertEquals("java.lang.IllegalStateException: boom", first.get("description"));
        assertTrue(first.get("errordate").matches(today + " \\d\\d:\\d\\d [AaPp]\\.?[Mm]\\.?"));
        assertEquals("Navigation Activity,onCreate Method", second.get("voicemail"));
        assertEquals("java.io.IOException: gone", second.get("description"));
    }

    @Test
    public void dateTimeGivesTodayAndTheTime() {
        DateTime dateTime = new DateTime();
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), dateTime.getDate());
        assertTrue(dateTime.getTime().matches("\\d{1,2}:\\d\\d:\\d\\d [AaPp]\\.?[Mm]\\.?"));
    }
}
