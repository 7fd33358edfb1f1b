package com.alrotra.parentapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.parentapp.ACTIVITY.NavigationActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolBackend;

/** The backend stand-in, started once for all tests and reloaded from its data file for each. */
public final class Backend {

    private static final Path DATA = Paths.get("stubs/backend/data.json");
    private static SchoolBackend backend;

    public static synchronized SchoolBackend fresh() throws Exception {
        if (backend == null) {
            backend = new SchoolBackend(DATA);
            backend.start();
        } else {
            backend.load(DATA);
        }
        // A device installs the manifest's providers before the app starts; Robolectric leaves it
        // to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return backend;
    }

    /** Runs the main looper until the condition holds; the network works on its own threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Gives a reply that may still be coming the time to arrive, and runs it: for checking that none came. */
    public static void settle() throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view in a child's row of the dashboard, as the parent does; gives what it starts. */
    public static Intent fromDashboardRow(int row, int viewId) throws InterruptedException {
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        RecyclerView students = navigation.findViewById(R.id.recyclerview_student);
        waitFor(() -> students.getChildCount() == 2);
        students.getChildAt(row).findViewById(viewId).performClick();
        assertTrue(navigation.isFinishing());
        return shadowOf(navigation).getNextStartedActivity();
    }

    /** The "login" preferences as LoginActivity leaves them for the first parent of the data. */
    public static SharedPreferences loggedIn() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
        preferences.edit().putString("Father_ContactNo", "9876543210").putString("fatherContact", "9876543210")
                .putString("Father_name", "Ravi Kumar").putString("Father_image", "http://127.0.0.1:8765/photo.png")
                .putString("Userid", "11").putString("Schoolid", "1").commit();
        return preferences;
    }

    public static JsonObject row(String table, String key, String value) {
        for (JsonElement row : backend.data.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether a TextView with this text is in the tree, e.g. a Snackbar's. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
