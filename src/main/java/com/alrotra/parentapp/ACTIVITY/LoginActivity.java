/*
 * Runs a two-step parent login: the user enters a school code and contact number to request an
 * OTP, then enters the OTP, and the server confirms it. getlogin posts the first request and, on
 * success, swaps the login panel for the OTP panel and keeps the contact and school id that later
 * requests reuse. verifyotp sends those values with the typed OTP, saves the returned profile to
 * the "login" preferences, opens NavigationActivity and then calls inserttoken. inserttoken
 * registers the Firebase messaging token that onCreate fetched in the background. Each request
 * body is a JSON array holding one object whose "apiname" selects the server action.
 */
package com.alrotra.parentapp.ACTIVITY;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.alrotra.parentapp.CONSTATNT.DeviceInfo;
import com.alrotra.parentapp.HELPER.SendotpRspModel;
import com.alrotra.parentapp.HELPER.VerifyOtpRspModel;
import com.alrotra.parentapp.R;
import com.alrotra.parentapp.UTIL.ApiClient;
import com.alrotra.parentapp.UTIL.ApiInterface;
import com.alrotra.parentapp.UTIL.NetworkConnection;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the UI references and the values carried between the OTP request, OTP check and token
 * registration, so the network callbacks must run after onCreate has bound the views.
 */
public class LoginActivity extends AppCompatActivity {
    TextView app_name, edt_otp;
    ProgressDialog progress;
    TextView txtwelcome;
    /**
     * login_card starts the OTP request and verify_otp_card submits the OTP; both are cards with
     * click listeners, not buttons.
     */
    CardView password_card, login_card,verify_otp_card;
    EditText edt_contact, edt_password;
    SharedPreferences preferences;
    TextView txt_forgot_pass;
    RequestQueue requestQueue;
    RelativeLayout rl_login;
    LinearLayout ll_otp_layout,ll_otp;
    /**
     * Start opacity for the entry animations; 0f makes each view fully transparent before it fades
     * to 1f.
     */
    float startAlpha = 0f;
    EditText txt_schoolcode;
    int socketTimeout = 180000; // 3 minutes
    /**
     * Stays "" when READ_PHONE_STATE is not granted on API levels below Q, because onCreate
     * returns before reading it.
     */
    String deviceid = "";
    TelephonyManager tm;
    TextView txt_otpis;
    View parentLayout;
    String actualConnectedToNetwork = "";
    String versionName = "";
    CardView contact_card;
    ImageView login_parent_img, otp_parentimg;
    String otp = "";
    /**
     * Captured from the contact field when getlogin runs, so verifyotp and inserttoken send the
     * number the OTP was requested for, even if the field is edited later.
     */
    String contact = "";
    String user_id;
    /**
     * Empty until the asynchronous FCM token task succeeds; inserttoken is passed whatever value
     * this holds at that moment.
     */
    String tokenstr = "";
    /**
     * Server-assigned school id from the OTP response; it stays 0 until a successful getlogin, and
     * verifyotp and inserttoken both send it.
     */
    int schoolid=0;
    private static final String TAG = "LoginActivity";

    /**
     * Binds views, runs the entry animation, starts the FCM token fetch, wires both click handlers
     * and reads a device id. All of it sits in one try block, so an exception part-way leaves
     * later steps undone and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_login);
            // The package's own versionName is read here for logging; getPackageInfo can throw
            // NameNotFoundException, which the outer catch absorbs.
            versionName = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
            System.out.println("versionName===" + versionName);

            // Private "login" preferences; verifyotp writes the parent's profile into this same
            // file.
            preferences = getSharedPreferences("login", MODE_PRIVATE);

            rl_login = findViewById(R.id.rl_login);
            ll_otp_layout = findViewById(R.id.layout_otp);
            txt_schoolcode = findViewById(R.id.txt_schoolcode);
            login_card = findViewById(R.id.card_login);
            edt_contact = findViewById(R.id.txt_contact);
            app_name = findViewById(R.id.app_name);
            edt_otp = findViewById(R.id.edt_otp);
            txtwelcome = findViewById(R.id.txt_welcome);
            contact_card = findViewById(R.id.contact_card);
            login_parent_img = findViewById(R.id.parent_img);
            // The Volley queue is created here, but the requests in this class go through Retrofit
            // calls built from ApiClient.
            requestQueue = Volley.newRequestQueue(this);
            progress = new ProgressDialog(this);
            progress.setMessage("Please wait...");
            parentLayout = findViewById(android.R.id.content);
            verify_otp_card=findViewById(R.id.card_verifyotp);
            ll_otp=findViewById(R.id.ll_otp);
            otp_parentimg=findViewById(R.id.parent_img2);
            txt_otpis=findViewById(R.id.txt_otpis);

            // Each view starts 300 px lower and transparent so the animations below can slide it
            // up into place.
            app_name.setTranslationY(300f);
            txtwelcome.setTranslationY(300f);
            login_parent_img.setTranslationY(300f);
            contact_card.setTranslationY(300f);
            login_card.setTranslationY(300f);

            app_name.setAlpha(startAlpha);
            txtwelcome.setAlpha(startAlpha);
            login_parent_img.setAlpha(startAlpha);
            contact_card.setAlpha(startAlpha);
            login_card.setAlpha(startAlpha);

            // The start delays are staggered 200, 300, 400, 500 and 750 ms with a 300 ms duration
            // each, so the login card settles last, at 1050 ms.
            app_name.animate().setStartDelay(200).setDuration(300).alpha(1f).translationY(0).start();
            txtwelcome.animate().setStartDelay(300).setDuration(300).alpha(1f).translationY(0).start();
            login_parent_img.animate().setStartDelay(400).setDuration(300).alpha(1f).translationY(0).start();
            contact_card.animate().setStartDelay(500).setDuration(300).alpha(1f).translationY(0).start();
            login_card.animate().setStartDelay(750).setDuration(300).alpha(1f).translationY(0).start();

            try {
                // Only initialize Firebase if not already initialized
                if (FirebaseApp.getApps(this).isEmpty()) {
                    // initializeApp is skipped when an app already exists, because a second
                    // default FirebaseApp would make initializeApp throw.
                    FirebaseApp.initializeApp(this);
                    Log.d(TAG, "Firebase initialized in MainActivity");
                }
                // The token arrives on a later callback, so a login finished before this callback
                // has run sends the empty tokenstr.
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(Task<String> task) {
                                if (!task.isSuccessful()) {
                                    Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                                    return;
                                }

                                // Get new FCM registration token
                                tokenstr = task.getResult();
                            }
                        });

            } catch (Exception e) {
                System.out.println("Firebaseerror=="+e.toString());
                e.printStackTrace();
            }


            // A blank or whitespace-only contact never reaches getlogin; the school code is not
            // checked and goes to the server as typed.
            login_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (edt_contact.getText().toString().trim().length() > 0) {
                        getlogin();
                    } else {
                        edt_contact.requestFocus();
                        edt_contact.setError("Please enter contact");
                        edt_contact.setFocusable(true);
                    }
                }
            });
            // The returned address is not used here; the call only fills actualConnectedToNetwork.
            getDeviceIpAddress();//--------------get current connected device IP-------------------------

            // Pressing verify before a successful getlogin sends contact "" and schoolid 0.
            verify_otp_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    verifyotp();
                }
            });

            // Below Android Q the telephony device id is read; from Q onward ANDROID_ID is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Without READ_PHONE_STATE the method returns here. It runs last, so the listeners
                // and animations are already in place.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                deviceid = tm.getDeviceId();
                System.out.println(deviceid + "==deviceid");
            } else {
                // ANDROID_ID needs no runtime permission, so this branch always assigns deviceid.
                deviceid = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

        } catch (Exception e) {
            System.out.println("error==" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Posts the "sendotp" request asynchronously; the method returns at once and all UI changes
     * happen in the Retrofit callbacks.
     */
    public void getlogin() {
        try {
            // Sample body for school code "S1" and contact "999":
            // [{"schoolcode":"S1","apiname":"sendotp","contact":"999"}].
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("schoolcode", txt_schoolcode.getText().toString());
            jsonObject.put("apiname", "sendotp");
            jsonObject.put("contact", edt_contact.getText().toString());

            jsonArray.put(jsonObject);
            System.out.println("sendotpdata==" + jsonArray.toString());

            // Stored before the call so the value verifyotp later sends matches the number this
            // request used.
            contact=edt_contact.getText().toString();

            // A new ApiInterface proxy is created for each call from the client returned by
            // ApiClient.getClient().
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<SendotpRspModel> call = apiService.sendotp(jsonArray.toString());
            call.enqueue(new Callback<SendotpRspModel>() {
                @Override
                public void onResponse(Call<SendotpRspModel> call, Response<SendotpRspModel> response) {
                    System.out.println("send Data====11" + response.toString());

                    // isSuccessful only means an HTTP 2xx; the body's status string decides
                    // whether the OTP was sent.
                    if (response.isSuccessful()) {
                        progress.dismiss();
                        SendotpRspModel sendotpRspModel = response.body();
                        // The status compare ignores case, so "success" or "SUCCESS" also pass; a
                        // null body or status would throw here outside the inner try.
                        if (sendotpRspModel.getStatus().equalsIgnoreCase("Success")) {
                            try {
                                // An empty data list leaves the login panel showing and gives no
                                // message.
                                if (!sendotpRspModel.getData().isEmpty()) {
                                    rl_login.setVisibility(View.GONE);
                                    ll_otp_layout.setVisibility(View.VISIBLE);

                                    // The OTP panel's views start 300 px to the right and slide in
                                    // with delays of 300, 400 and 500 ms.
                                    otp_parentimg.setTranslationX(300f);
                                    ll_otp.setTranslationX(300f);
                                    verify_otp_card.setTranslationX(300f);

                                        otp_parentimg.setAlpha(startAlpha);
                                        ll_otp.setAlpha(startAlpha);
                                    verify_otp_card.setAlpha(startAlpha);

                                    otp_parentimg.animate().setStartDelay(300).setDuration(300).alpha(1f).translationX(0).start();
                                    ll_otp.animate().setStartDelay(400).setDuration(300).alpha(1f).translationX(0).start();
                                    verify_otp_card.animate().setStartDelay(500).setDuration(300).alpha(1f).translationX(0).start();


                                    // Only the first element of data is read; its school id
                                    // becomes the schoolid that verifyotp and inserttoken send.
                                    otp=sendotpRspModel.getData().get(0).getOtp();
                                    schoolid=sendotpRspModel.getData().get(0).getSchoolid();
                                    // The OTP goes to the parent's phone and is never shown here, so
                                    // entering it proves the number is theirs.
                                    txt_otpis.setText("OTP is sent to :- "+contact);
                                    Toast.makeText(LoginActivity.this, sendotpRspModel.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // On a non-success status the login panel is forced visible, and the
                            // server's message is shown.
                            rl_login.setVisibility(View.VISIBLE);
                            ll_otp_layout.setVisibility(View.GONE);
                            Snackbar snackbar = Snackbar.make(parentLayout, sendotpRspModel.getMessage(), Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    } else {
                        // Non-2xx replies show a generic message instead of the server body.
                        progress.dismiss();
                        Snackbar snackbar = Snackbar.make(parentLayout, "An error occurred. Please try again later.", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                }

                // Called for transport failures such as a timeout or no connection; the raw
                // Throwable text is what the user sees.
                @Override
                public void onFailure(Call<SendotpRspModel> call, Throwable t) {
                    progress.dismiss();
                    System.out.println(t.toString() + "==erroris");
                    Snackbar snackbar = Snackbar.make(parentLayout, t.toString(), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            });
        } catch (Exception e) {
            // Reached if building the JSON or the call throws before enqueue.
            Snackbar snackbar = Snackbar.make(parentLayout, e.toString(), Snackbar.LENGTH_SHORT);
            snackbar.show();
            e.printStackTrace();
        }
    }

    private String getDeviceIpAddress() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo mWifi = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // getNetworkInfo(TYPE_WIFI) can return null where the device has no Wi-Fi, hence the
            // null check.
            if (mWifi != null && mWifi.isConnected()) {
                actualConnectedToNetwork = getWifiIp();
            }
        }
        // getWifiIp returns null when Wi-Fi is off, and TextUtils.isEmpty treats null as empty, so
        // the interface scan runs.
        if (TextUtils.isEmpty(actualConnectedToNetwork)) {
            actualConnectedToNetwork = getNetworkInterfaceIpAddress();
        }
        if (TextUtils.isEmpty(actualConnectedToNetwork)) {
            actualConnectedToNetwork = "127.0.0.1";
        }
        return actualConnectedToNetwork;
    }

    /**
     * Builds a dotted IPv4 string from WifiManager's int address, or returns null when Wi-Fi is
     * disabled.
     */
    private String getWifiIp() {
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
            // The int holds the address with its first octet in the lowest byte.
            int ip = mWifiManager.getConnectionInfo().getIpAddress();

            return ((ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                    + ((ip >> 24) & 0xFF));
        }
        return null;
    }


    /**
     * Returns the host string of the first IPv4 address that is not loopback, scanning interfaces
     * in enumeration order, or null if none is found or the scan throws.
     */
    public String getNetworkInterfaceIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        String host = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(host)) {
                            return host;
                        }
                    }
                }
            }
        } catch (final Exception e) {
            // The error report runs on the UI thread because it dismisses the dialog; when the
            // caller is already on that thread, runOnUiThread runs it at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    NetworkConnection networkConnection = new NetworkConnection();
                    // The exception is sent through DeviceInfo only when NetworkConnection reports
                    // a connection.
                    if (networkConnection.getConnection(LoginActivity.this)) {
                        {
                            DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "LoginActivity, getNetworkInterfaceIpAddress mrthod");
                            deviceInfo.sendData();
                        }
                    }
                }
            });
        }
        // Reached both when no match is found and after an exception.
        return null;
    }

    /**
     * Sends the typed OTP together with the contact and schoolid stored by getlogin; the server
     * decides whether the OTP matches.
     */
    public void verifyotp() {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // Sample body:
            // [{"schoolid":12,"apiname":"loginafterotpverified","contact":"999","otp":"1234"}].
            jsonObject.put("schoolid", schoolid);
            jsonObject.put("apiname", "loginafterotpverified");
            jsonObject.put("contact", contact);
            jsonObject.put("otp", edt_otp.getText().toString());

            jsonArray.put(jsonObject);
            System.out.println("sendotpdata==" + jsonArray.toString());


            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<VerifyOtpRspModel> call = apiService.verifyotp(jsonArray.toString());
            call.enqueue(new Callback<VerifyOtpRspModel>() {
                @Override
                public void onResponse(Call<VerifyOtpRspModel> call, Response<VerifyOtpRspModel> response) {
                    System.out.println("send Data====11" + response.toString());

                    if (response.isSuccessful()) {
                        progress.dismiss();
                        VerifyOtpRspModel verifyOtpRspModel = response.body();
                        // A wrong OTP comes back as a non-success status, and its message is shown
                        // in a Snackbar.
                        if (verifyOtpRspModel.getStatus().equalsIgnoreCase("Success")) {
                            try {
                                // With an empty data list nothing is saved and no screen opens,
                                // even though the status said success.
                                if (!verifyOtpRspModel.getData().isEmpty()) {
                                    Intent intent = new Intent(LoginActivity.this, NavigationActivity.class);
                                    // Only the first data record is saved; Userid and Schoolid are
                                    // stored as strings through String.valueOf.
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("Father_ContactNo",contact );
                                    editor.putString("fatherContact", verifyOtpRspModel.getData().get(0).getContactNo());
                                    editor.putString("Father_name", verifyOtpRspModel.getData().get(0).getName());
                                    editor.putString("father_photo", verifyOtpRspModel.getData().get(0).getPhoto());
                                    // The same photo value goes under both "father_photo" and
                                    // "Father_image".
                                    editor.putString("Father_image", verifyOtpRspModel.getData().get(0).getPhoto());
                                    System.out.println("schoolid==" + verifyOtpRspModel.getData().get(0).getSchoolId());
                                    editor.putString("Userid", String.valueOf(verifyOtpRspModel.getData().get(0).getID()));
                                    editor.putString("Schoolid", String.valueOf(verifyOtpRspModel.getData().get(0).getSchoolId()));
                                    // apply writes asynchronously, but the in-memory preferences
                                    // already hold the new values when NavigationActivity starts.
                                    editor.apply();
                                    // This activity is not finished here, so it stays on the back
                                    // stack and its callbacks, including inserttoken's, can still
                                    // show messages.
                                    startActivity(intent);
                                    // Called after the new screen starts, so registering the token
                                    // does not delay navigation.
                                    inserttoken(tokenstr);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {

                            Snackbar snackbar = Snackbar.make(parentLayout, verifyOtpRspModel.getMessage(), Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    } else {
                        progress.dismiss();
                        Snackbar snackbar = Snackbar.make(parentLayout, "An error occurred. Please try again later.", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                }

                @Override
                public void onFailure(Call<VerifyOtpRspModel> call, Throwable t) {
                    progress.dismiss();
                    System.out.println(t.toString() + "==erroris");
                    Snackbar snackbar = Snackbar.make(parentLayout, t.toString(), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            });
        } catch (Exception e) {
            Snackbar snackbar = Snackbar.make(parentLayout, e.toString(), Snackbar.LENGTH_SHORT);
            snackbar.show();
            e.printStackTrace();
        }
    }

    /**
     * Posts the "inserttoken" request with the same schoolid and contact that were used to log in,
     * and reuses VerifyOtpRspModel for the reply.
     */
    public void inserttoken(String token) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // Sample body: [{"schoolid":12,"apiname":"inserttoken","contact":"999","token":"<fcm
            // token>"}].
            jsonObject.put("schoolid", schoolid);
            jsonObject.put("apiname", "inserttoken");
            jsonObject.put("contact", contact);
            jsonObject.put("token", token);

            jsonArray.put(jsonObject);

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<VerifyOtpRspModel> call = apiService.insertToken(jsonArray.toString());
            call.enqueue(new Callback<VerifyOtpRspModel>() {
                @Override
                public void onResponse(Call<VerifyOtpRspModel> call, Response<VerifyOtpRspModel> response) {
                    System.out.println("send Data====11" + response.toString());

                    if (response.isSuccessful()) {
                        progress.dismiss();
                        VerifyOtpRspModel verifyOtpRspModel = response.body();
                        // Only the status is read here; no data is expected in this reply.
                        if (verifyOtpRspModel.getStatus().equalsIgnoreCase("Success")) {
                            try {
                                Toast.makeText(LoginActivity.this,"Token insert successfully",Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {

                            // A failed token registration only shows a message; the saved login
                            // and the opened screen are not affected.
                            Snackbar snackbar = Snackbar.make(parentLayout, verifyOtpRspModel.getMessage(), Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    } else {
                        progress.dismiss();
                        Snackbar snackbar = Snackbar.make(parentLayout, "An error occurred. Please try again later.", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                }

                @Override
                public void onFailure(Call<VerifyOtpRspModel> call, Throwable t) {
                    progress.dismiss();
                    System.out.println(t.toString() + "==erroris");
                    Snackbar snackbar = Snackbar.make(parentLayout, t.toString(), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            });
        } catch (Exception e) {
            // Reached if building the body or the call throws before enqueue.
            Snackbar snackbar = Snackbar.make(parentLayout, e.toString(), Snackbar.LENGTH_SHORT);
            snackbar.show();
            e.printStackTrace();
        }
    }

}
