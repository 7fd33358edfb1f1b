/*
 * Hosts a navigation drawer around a dashboard fragment and acts as the main screen once the
 * parent's contact number is stored under the "login" preferences. onCreate reads that number,
 * wires the toolbar, drawer toggle, notification icon and logo link, and loads the dashboard into
 * frame_layout. Drawer items open other screens or, for logout, blank the stored contact keys and
 * restart at login. The two request methods post the contact number to the server: one fills the
 * notification badge from the reply, the other only checks that the reply is JSON. Failures are
 * shown in a Snackbar and passed to ExceptionMethod, and Back asks before closing.
 */
package com.alrotra.parentapp.ACTIVITY;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.alrotra.parentapp.CONSTATNT.DeviceInfo;
import com.alrotra.parentapp.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout  drawerLayout;
    NavigationView navigationView;
    LinearLayout  ll_alrotra;
    Fragment      frag;
    View          parentLayout;
    /**
     * One dialog is shared by both request methods: each shows it after queuing its request, and
     * every response and error path dismisses it.
     */
    ProgressDialog progress;
    SharedPreferences sharedPreferences;
    protected static final String TAG = "Navigation Activity";
    /**
     * fatherContactno is read once in onCreate and is the only POST parameter sent.
     * notification_count keeps the last CNT read and stays null until a reply holds at least one
     * Data element.
     */
    String fatherContactno,notification_count;
    ImageView imgNotification;
    TextView txt_notification_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // Any exception during setup is caught and reported, so the activity stays open and fields
        // after the failing step stay null.
        try {
            drawerLayout = findViewById(R.id.drawer_layout);

            navigationView = findViewById(R.id.nav_view);
            Toolbar toolbar = findViewById(R.id.toolbar);
            txt_notification_count = findViewById(R.id.txt_notification_count);
            toolbar.setTitleTextColor(Color.WHITE);
                /*Set the toolbar as actionBar*/
            setSupportActionBar(toolbar);
            imgNotification = findViewById(R.id.imgNotification);
            // If no number was ever stored, the default is the empty string, and that empty value
            // is what the requests then send.
            sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
            fatherContactno =sharedPreferences.getString("Father_ContactNo","") ;
            navigationView.setNavigationItemSelectedListener(this);
            // A null tint list makes the menu icons draw in their own colours rather than one
            // shared tint.
            navigationView.setItemIconTintList(null);

            ll_alrotra = findViewById(R.id.ll_alrotra);

            navigationView.getHeaderView(0);

            // The toggle is added as a drawer listener so its icon follows the drawer as it
            // slides, and syncState sets its first state to match the drawer.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawerLayout, toolbar, R.string.nav_open, R.string.nav_close);
            drawerLayout.addDrawerListener(toggle);
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
            toggle.syncState();

            // The content root serves as the Snackbar anchor for every message in this class.
            parentLayout = findViewById(android.R.id.content);
            progress = new ProgressDialog(this);
            progress.setMessage("Please Wait...");
            progress.setCanceledOnTouchOutside(false);

            // Using replace rather than add means that when onCreate runs again, the new dashboard
            // takes the place of any fragment already in frame_layout instead of stacking on it.
            frag = new DashboardActivity();
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, frag).commit();


            ll_alrotra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = "https://vendor.example/";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    // Without a handler for the link, resolveActivity returns null and the tap
                    // does nothing instead of throwing ActivityNotFoundException.
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivity(i);
                    }
                }
            });

            imgNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NavigationActivity.this, NotificationActivity.class);
                    startActivity(intent);
                    // Finishing here takes this screen off the stack, so Back from the
                    // notification screen does not return to this instance.
                    finish();
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
            ExceptionMethod(NavigationActivity.this,e.toString(),"Navigation Activity,onCreate Method");
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        // R's ids are not constants, so the items are told apart with if rather than switch.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.home_page) {
                try {
                    // This starts a fresh NavigationActivity on top without finishing the current
                    // one, so each tap adds another instance to the stack.
                    Intent intent = new Intent(NavigationActivity.this, NavigationActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    progress.dismiss();
                    e.printStackTrace();
                    ExceptionMethod(NavigationActivity.this,e.toString(),"Navigation Activity,home_page click listener");
                }

        } else if (itemId == R.id.block_card) {
                try {
                    Intent intent = new Intent(NavigationActivity.this, BlockListCardActivity.class);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                    ExceptionMethod(NavigationActivity.this,e.toString(),"Navigation Activity,block_card click listener");
                }

        } else if (itemId == R.id.logout) {
                try{
                    Intent intent =new Intent(NavigationActivity.this, LoginActivity.class);
                        // Both contact keys are set to empty; only "Father_ContactNo" is read in
                        // this class. apply saves them in the background, and the write is already
                        // queued before the login screen starts.
                        SharedPreferences.Editor editor =sharedPreferences.edit();
                        editor.putString("fatherContact","");
                        editor.putString("Father_ContactNo","");
                        editor.apply();
                        // Logging out closes every screen of the session, so Back cannot return to one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                    ExceptionMethod(NavigationActivity.this,e.toString(),"Navigation Activity,logout click listener");
                }
        }
        // The drawer closes after every selection, including ids matched by no branch, and
        // returning true marks the item as selected.
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Posts the contact number to api_url plus "Get_Notification_count" and expects
     * {"Data":[{"CNT":...}]}. For example, {"Data":[{"CNT":"3"}]} shows the badge with "3", while
     * {"Data":[{"CNT":"0"}]} hides it.
     */
    public void getNotificationCount() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getString(R.string.api_url) + "Get_Notification_count", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // The dialog is dismissed before parsing, so it closes even when the reply is
                    // malformed.
                    progress.dismiss();
                    JSONObject object = new JSONObject(response);
                    System.out.println(response + "==Get_Notificationlist");
                    // A reply that is not JSON, or whose Data is missing or not an array, throws
                    // here and goes to the catch, which shows the Snackbar and leaves the badge
                    // unchanged.
                    JSONArray array = object.getJSONArray("Data");
                    // Only the last element's CNT is kept. If Data is empty, the previous value
                    // stays; if none was ever read, the badge stays hidden.
                    for (int a = 0; a < array.length(); a++) {
                        JSONObject countObject = array.getJSONObject(a);
                        // getString turns a numeric CNT into text, so 5 becomes "5" before the
                        // comparison below.
                        notification_count = countObject.getString("CNT");

                    }
                    // The comparison is on the string as the server returns it. Only "0", in any
                    // case, or no count at all hides the badge; any other text is shown as is.
                    if(notification_count == null || notification_count.equalsIgnoreCase("0")){

                        txt_notification_count.setVisibility(View.GONE);

                    } else {
                        txt_notification_count.setVisibility(View.VISIBLE);
                        txt_notification_count.setText(notification_count);
                    }

            }catch (Exception e) {
                    e.printStackTrace();
                    progress.dismiss();
                    Snackbar snackbar = Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    ExceptionMethod(NavigationActivity.this, e.toString(), "Navigation Activity, onErrorListener in GetChildSpineer Method");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    progress.dismiss();
                    Snackbar snackbar = Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    ExceptionMethod(NavigationActivity.this, error.toString(), "Navigation Activity, onErrorResponse in getNotification Method");
                } catch (Exception e) {
                    progress.dismiss();
                    e.printStackTrace();
                    Snackbar snackbar = Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    ExceptionMethod(NavigationActivity.this, e.toString(), "Navigation Activity, onErrorResponse in getNotification Method");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map into the POST body on each attempt, so the value
                // sent is whatever fatherContactno holds at that moment.
                Map<String, String> params = new HashMap<>();
                params.put("Father_ContactNo",fatherContactno);
                return params;
            }
        };

        // The first attempt waits 180000 ms. The single default retry then waits 180000 + 180000 ×
        // 1 = 360000 ms, since the backoff multiplier adds that share of the timeout each time.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        // Each call builds a new request queue rather than reusing a shared one.
        Volley.newRequestQueue(this).add(stringRequest);
        // Responses come back on the main thread after this line has run, so the dialog is always
        // shown before any callback dismisses it.
        progress.show();
    }
    /**
     * Has the same request shape as getNotificationCount but posts to "Get_Notification_UPDATE".
     * Nothing from the reply is read, and the badge and notification_count are not touched.
     */
    public void UpdateNotification() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getString(R.string.api_url) + "Get_Notification_UPDATE", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    progress.dismiss();
                    // The object is built only to check that the reply is valid JSON, and its
                    // content is discarded. A parse failure shows the Snackbar.
                    JSONObject object = new JSONObject(response);
                    System.out.println(response + "==Get_Notification_UPDATE");

                }catch (Exception e) {
                    e.printStackTrace();
                    progress.dismiss();
                    Snackbar snackbar = Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    ExceptionMethod(NavigationActivity.this, e.toString(), "Navigation Activity, onErrorListener in GetChildSpineer Method");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    progress.dismiss();
                    Snackbar snackbar = Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    ExceptionMethod(NavigationActivity.this, error.toString(), "Navigation Activity, onErrorResponse in getNotification Method");
                } catch (Exception e) {
                    progress.dismiss();
                    e.printStackTrace();
                    Snackbar snackbar = Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    ExceptionMethod(NavigationActivity.this, e.toString(), "Navigation Activity, onErrorResponse in getNotification Method");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Father_ContactNo",fatherContactno);
                return params;
            }
        };

        RetryPolicy retryPolicy = new DefaultRetryPolicy(180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        Volley.newRequestQueue(this).add(stringRequest);
        progress.show();
    }

    /**
     * Being static, this can report from any class that holds a Context. Its own try block stops a
     * failure in DeviceInfo from escaping into the catch block that called it.
     */
    public static void ExceptionMethod(Context context,String exception,String Tag){
        try{
            DeviceInfo deviceInfo = new DeviceInfo(context,exception,Tag);
            deviceInfo.sendData();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Back no longer closes the screen directly. "Yes" finishes it, while "No" has a null
        // listener and just closes the dialog, and setCancelable(true) lets Back or an outside
        // touch dismiss it too.
        new AlertDialog.Builder(this).setTitle("").setMessage("Do you want to Exit?").setCancelable(true)
                .setNegativeButton("No", null).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create().show();
    }
}
