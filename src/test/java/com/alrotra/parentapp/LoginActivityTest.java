/*
 * Robolectric tests of the login flow. The screen is launched from the manifest's launcher entry,
 * and a school code and contact are entered to ask for an OTP. The backend keeps each sent OTP
 * under "school id/contact", so the test can read it and type it back. A correct OTP saves the
 * login preferences, starts the dashboard and sends the messaging token. The tests also cover a
 * blank contact, an unknown contact or school code, and a wrong OTP.
 */
package com.alrotra.parentapp;

import static com.alrotra.parentapp.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrotra.parentapp.ACTIVITY.LoginActivity;
import com.alrotra.parentapp.ACTIVITY.NavigationActivity;
import com.alrotra.parentapp.HELPER.MyApplication;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    SchoolBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.fresh();
    }

    /** The launcher entry of the manifest, started as the device starts it. */
    static LoginActivity launch() throws Exception {
        // Resolving the launcher intent checks the manifest as well; the cast fails if the
        // launcher entry is not LoginActivity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alrotra.parentapp");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (LoginActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void startsWithTheLoginScreen() throws Exception {
        LoginActivity activity = launch();
        // The manifest's application class runs, and Firebase is initialised before the screen
        // opens.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(!FirebaseApp.getApps(activity).isEmpty());
        // The screen starts on the login form, with the OTP form hidden.
        assertTrue(activity.findViewById(R.id.rl_login).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_otp).getVisibility());
    }

    /**
     * Fills the school code and contact, then taps the login card; the reply may still be coming.
     */
    static LoginActivity askOtp(String schoolCode, String contact) throws Exception {
        LoginActivity activity = launch();
        ((EditText) activity.findViewById(R.id.txt_schoolcode)).setText(schoolCode);
        ((EditText) activity.findViewById(R.id.txt_contact)).setText(contact);
        activity.findViewById(R.id.card_login).performClick();
        return activity;
    }

    /** The OTP that the stand-in texts to the parent, once the reply is in. */
    String sentOtp(LoginActivity activity) throws Exception {
        // Text in txt_otpis means the reply was handled. The OTP is then read from the backend
        // under school id 1 for SCH001 and the contact.
        TextView otpIs = activity.findViewById(R.id.txt_otpis);
        waitFor(() -> otpIs.getText().length() > 0);
        return backend.otps.get("1/9876543210");
    }

    @Test
    public void asksForAnOtp() throws Exception {
        LoginActivity activity = askOtp("SCH001", "9876543210");
        // A four-digit OTP. The screen names only the contact it went to.
        assertTrue(sentOtp(activity).matches("\\d{4}"));
        // The OTP reaches the phone, not the screen.
        assertEquals("OTP is sent to :- 9876543210", ((TextView) activity.findViewById(R.id.txt_otpis)).getText().toString());
        // The reply also toasts, and the OTP form replaces the login form.
        assertEquals("OTP sent", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.layout_otp).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_login).getVisibility());
    }

    @Test
    public void refusesAnEmptyOrUnknownContact() throws Exception {
        // A contact of only a space counts as empty: the field shows an error and no OTP form
        // appears, even after settle.
        LoginActivity activity = askOtp("SCH001", " ");
        assertEquals("Please enter contact", ((EditText) activity.findViewById(R.id.txt_contact)).getError().toString());
        Backend.settle();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_otp).getVisibility());

        // The backend's reasons are shown on screen, found anywhere in the window's view tree: an
        // unregistered contact, then an unknown school code.
        LoginActivity unknown = askOtp("SCH001", "9000000001");
        waitFor(() -> Backend.shows(unknown.getWindow().getDecorView(), "This contact is not registered with the school"));
        LoginActivity badCode = askOtp("NOSUCH", "9876543210");
        waitFor(() -> Backend.shows(badCode.getWindow().getDecorView(), "Unknown school code"));
        assertEquals(View.GONE, badCode.findViewById(R.id.layout_otp).getVisibility());
    }

    @Test
    public void logsInWithTheOtp() throws Exception {
        LoginActivity activity = askOtp("SCH001", "9876543210");
        ((EditText) activity.findViewById(R.id.edt_otp)).setText(sentOtp(activity));
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity below.
        activity.findViewById(R.id.card_verifyotp).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(NavigationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences preferences = activity.getSharedPreferences("login", 0);
        // The same keys and values that Backend.loggedIn writes for the other tests: both contact
        // keys, name, photo, Userid 11 and Schoolid 1.
        assertEquals("9876543210", preferences.getString("Father_ContactNo", ""));
        assertEquals("9876543210", preferences.getString("fatherContact", ""));
        assertEquals("Ravi Kumar", preferences.getString("Father_name", ""));
        assertEquals("http://127.0.0.1:8765/photo.png", preferences.getString("Father_image", ""));
        assertEquals("11", preferences.getString("Userid", ""));
        assertEquals("1", preferences.getString("Schoolid", ""));
        // The token Firebase gives this app must reach the parent's row in the backend, which is
        // polled until it matches.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        waitFor(() -> token.equals(Backend.row("parents", "ContactNo", "9876543210").get("token").getAsString()));
    }

    @Test
    public void refusesAWrongOtp() throws Exception {
        LoginActivity activity = askOtp("SCH001", "9876543210");
        String otp = sentOtp(activity);
        ((EditText) activity.findViewById(R.id.edt_otp)).setText(otp.equals("1234") ? "4321" : "1234");
        activity.findViewById(R.id.card_verifyotp).performClick();
        // A wrong OTP shows the backend's message, starts nothing and leaves Userid unsaved.
        waitFor(() -> Backend.shows(activity.getWindow().getDecorView(), "Invalid OTP"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", activity.getSharedPreferences("login", 0).getString("Userid", ""));
    }
}
