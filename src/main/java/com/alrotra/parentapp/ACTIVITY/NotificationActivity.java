/*
 * Shows the parent's notifications in a list that is loaded from the server when the screen opens.
 * onCreate reads the father's contact number from the "login" preferences and starts two POST
 * requests with it. getNotification replaces the local notification tables and fills the
 * RecyclerView through the inner Adapter, while UpdateNatification only checks that its reply is
 * JSON. Every request in the class shares one non-cancelable progress dialog, which each request
 * shows after queuing and dismisses in its callbacks. Tapping a row's view-more text passes the
 * message to NotificationDetailActivity through the same preferences and closes this screen.
 */
package com.alrotra.parentapp.ACTIVITY;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.alrotra.parentapp.CONSTATNT.DeviceInfo;
import com.alrotra.parentapp.HELPER.ChildHelper;
import com.alrotra.parentapp.HELPER.DatabaseHelper;
import com.alrotra.parentapp.HELPER.NotificationHelper;
import com.alrotra.parentapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {

    View parentLayout;
    String studentname_str,studentid_str,lastid,fatherContactno;
    Spinner spinner_childList;
    SharedPreferences sharedPreferences;
    ImageView img_ntback;
    /**
     * One dialog shared by every request in this class; because it is made non-cancelable, it
     * stays up until one of the callbacks dismisses it.
     */
    ProgressDialog progress;
    private static final String TAG = "NotificationActivity";
    RecyclerView rcv_notificationList;
    LinearLayout empty_image;
    ArrayList<ChildHelper> childHelperArrayList = new ArrayList<>();
    /**
     * Backing list for the notification rows. The same object is handed to each new Adapter, so
     * clearing it here also empties the list the adapter shows.
     */
    ArrayList<NotificationHelper> notificationHelperArrayList = new ArrayList<>();
    JSONArray studentarray = null;
    DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        img_ntback = findViewById(R.id.img_ntback);
        lastid = "0";
        parentLayout = findViewById(android.R.id.content);
        rcv_notificationList = findViewById(R.id.rcv_notificationList);
        empty_image = findViewById(R.id.empty_image);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcv_notificationList.setLayoutManager(layoutManager);
        // If the contact number was never saved it is an empty string, and
        // that value is still sent to both endpoints.
        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        fatherContactno =sharedPreferences.getString("Father_ContactNo","");
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        databaseHelper = new DatabaseHelper(this);
        // The back image and onBackPressed both start a new NavigationActivity and finish this
        // one, rather than popping back to whatever screen lies below.
        img_ntback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(NotificationActivity.this,NavigationActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Both requests start at once and share the progress dialog, so the dialog is dismissed by
        // whichever reply arrives first, which may come before the list is filled.
        getNotification(lastid,fatherContactno);
        UpdateNatification();
    }

    // Fills the list from the notifications stored in the local database
    public void getNotificationList() {
        notificationHelperArrayList.clear();
        // Each of the cursor's rows becomes one NotificationHelper, read by column name, in the
        // order the cursor returns them.
        Cursor res = databaseHelper.getDataDescending();
        // A null cursor or one with no rows takes the outer else branch and shows the empty-state
        // layout instead of the list.
        if (res != null && res.getCount() > 0) {
            res.moveToFirst();
            for (int i = 0; i < res.getCount(); i++) {
                NotificationHelper notificationHelper = new NotificationHelper();
                notificationHelper.setNotification_id(res.getString(res.getColumnIndex("Notification_id")));
                notificationHelper.setNotification_message(res.getString(res.getColumnIndex("NotifiactionData")));
                notificationHelper.setStudent_id(res.getString(res.getColumnIndex("Student_id")));
                notificationHelperArrayList.add(notificationHelper);
                res.moveToNext();
            }
            System.out.println(notificationHelperArrayList.size() + "==sizeeeeeeeee");

            if (notificationHelperArrayList.size() > 0) {
                Adapter adapter = new Adapter(NotificationActivity.this, notificationHelperArrayList);
                rcv_notificationList.setAdapter(adapter);
                empty_image.setVisibility(View.GONE);
            } else {
                rcv_notificationList.setVisibility(View.GONE);
                empty_image.setVisibility(View.VISIBLE);
            }
        } else {
            rcv_notificationList.setVisibility(View.GONE);
            empty_image.setVisibility(View.VISIBLE);
        }
        // The cursor is closed on both paths once its rows have been copied into helper objects,
        // which keep no link to it.
        if (res != null) {
            res.close();
        }
    }

    /**
     * Posts to the Get_Notification endpoint and rebuilds the list from the reply's "Data" array.
     * The mobileno argument is sent under the "studentid" key, with "Userid" fixed at "0".
     */
    public void getNotification(String lastid, String mobileno) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.api_url)+"Get_Notification", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                progress.dismiss();
                    notificationHelperArrayList.clear();
                // The local notification cache is cleared before showing the server list
                databaseHelper.deleteallnotifiaction();
                    databaseHelper.deletelastnotifiaction();
                // Parsing happens after both local tables are emptied, so a reply that is not JSON
                // or lacks "Data" ends in the catch block with the tables already cleared.
                JSONObject jsonObject = new JSONObject(response);
                System.out.println(response + "==Get_Notificationlist");
                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {

                    // Each element maps Id to the notification id, messagedata to the message and
                    // empid to the student id; a missing key throws and abandons the rest of the
                    // reply.
                    JSONObject dataobject = jsonArray.getJSONObject(i);
                    NotificationHelper notificationHelper = new NotificationHelper();
                    notificationHelper.setNotification_id(dataobject.getString("Id"));
                    notificationHelper.setNotification_message(dataobject.getString("messagedata"));
                    notificationHelper.setStudent_id(dataobject.getString("empid"));
                    notificationHelperArrayList.add(notificationHelper);
                }
                // An empty "Data" array hides the RecyclerView and shows the empty-state layout
                // instead.
                if(notificationHelperArrayList.size()>0){
                    Adapter adapter = new Adapter(NotificationActivity.this,notificationHelperArrayList);
                    rcv_notificationList.setAdapter(adapter);
                    empty_image.setVisibility(View.GONE);
                } else     {
                    rcv_notificationList.setVisibility(View.GONE);
                    empty_image.setVisibility(View.VISIBLE);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    progress.dismiss();
                    Snackbar snackbar = Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    NavigationActivity.ExceptionMethod(NotificationActivity.this, e.toString(), "NotificationActivity, onErrorListener in GetChildSpineer Method");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, including timeouts and server error codes, is reported to
                // the user as a connection problem and passed to
                // NavigationActivity.ExceptionMethod with the error text.
                try {
                    progress.dismiss();
                    Snackbar snackbar = Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    NavigationActivity.ExceptionMethod(NotificationActivity.this,error.toString(),"NotificationActivity, onErrorResponse in getNotification Method");
                } catch (Exception e) {
                    progress.dismiss();
                    e.printStackTrace();
                    Snackbar snackbar = Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    NavigationActivity.ExceptionMethod(NotificationActivity.this,e.toString(),"NotificationActivity, onErrorResponse in getNotification Method");
                }
            }
        })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("Userid", "0");
                params.put("studentid", mobileno);
                params.put("api_key", getResources().getString(R.string.api_key));
                return params;

            }
        };
        // Each attempt may wait 180000 ms (three minutes) before timing out; the retry count and
        // backoff multiplier keep Volley's defaults.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        // A new request queue is created on each call rather than shared across the class, and
        // each queue starts its own dispatcher threads.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        // show() runs after the request is queued. Volley posts callbacks to the main thread, so
        // no callback can dismiss the dialog before this line returns.
        progress.show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(NotificationActivity.this,NavigationActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Binds each NotificationHelper's message to a layout_notification card. It keeps a reference
     * to the list it receives, not a copy.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder>{

        Context context;
        ArrayList<NotificationHelper> notificationHelperArrayList;
        public Adapter(Context context, ArrayList<NotificationHelper> arrayList){
            this.context = context;
            notificationHelperArrayList = arrayList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification,parent,false);
            Adapter.ViewHolder viewHolder = new Adapter.ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Declared final so the click listener below captures the item bound at this position.
            final NotificationHelper notificationHelper = notificationHelperArrayList.get(position);
            holder.txt_notification.setText(notificationHelper.getNotification_message());
            holder.txt_viewmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restyles only this card's views as read (normal typeface, white background);
                    // nothing in the item itself records the change.
                    holder.txt_notification.setTypeface(holder.txt_notification.getTypeface(), Typeface.NORMAL);
                    holder.card_notification.setBackgroundColor(Color.parseColor("#ffffff"));
                    Intent intent = new Intent(NotificationActivity.this,NotificationDetailActivity.class);
                    // The message travels through the "login" preferences instead of an Intent
                    // extra. commit() writes synchronously, so NotificationDetailActivity finds
                    // the value when its onCreate reads the same key.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("Message",notificationHelper.getNotification_message());
                    editor.commit();
                    startActivity(intent);
                    // This screen is finished, and the detail screen's back action starts a new
                    // NotificationActivity, which fetches the list from the server again.
                    finish();
                }
            });

        }

        @Override
        public int getItemCount() {
            return notificationHelperArrayList.size();
        }

        /**
         * Holds the message text, view-more text and card views, looked up once per inflated row
         * so that binding does not repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{

            TextView txt_notification,txt_viewmore;
            CardView card_notification;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                txt_notification = itemView.findViewById(R.id.txt_notification);
                txt_viewmore =itemView.findViewById(R.id.txt_viewmore);
                card_notification = itemView.findViewById(R.id.card_notification);
            }
        }
    }

    /**
     * Posts the contact number under "mobileno" to Get_Notificationupdate. The reply is parsed
     * only to confirm that it is a JSON object, and nothing from it is used; a reply that is not
     * JSON is reported through DeviceInfo.
     */
    public void UpdateNatification() {
        try {
                StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.api_url) + "Get_Notificationupdate", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progress.dismiss();
                            System.out.println("Insert_Token002=" + response);
                            JSONObject jsonObject = new JSONObject(response);
                        } catch (final Exception e) {
                            progress.dismiss();
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NotificationActivity, Exception in Response.onResponse function in inserttoken Method");
                                    deviceInfo.sendData();
                                }
                            });


                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // Every failure of this request, whatever its cause, shows the same
                            // "Authentication Failed..." message and sends the error text through
                            // DeviceInfo.
                            Snackbar snackbar = Snackbar.make(parentLayout, "Authentication Failed...", Snackbar.LENGTH_LONG);
                            snackbar.show();
                            DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), error.toString(), "NotificationActivity, Response.ErrorListener Method in inserttoken Method");
                            deviceInfo.sendData();
                            progress.dismiss();
                        } catch (final Exception e) {
                            progress.dismiss();

                            e.printStackTrace();
                            Snackbar snackbar = Snackbar.make(parentLayout, "Authentication Failed...", Snackbar.LENGTH_LONG);
                            snackbar.show();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NotificationActivity, Exception in Response.ErrorListener Method in inserttoken Method");
                                    deviceInfo.sendData();
                                }
                            });
                        }
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("mobileno", fatherContactno);
                        params.put("api_key", getString(R.string.api_key));
                        return params;
                    }
                };

                RetryPolicy retryPolicy = new DefaultRetryPolicy(180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                stringRequest.setRetryPolicy(retryPolicy);
                RequestQueue requestQueue = Volley.newRequestQueue(this);
                requestQueue.add(stringRequest);
                progress.show();
            } catch(final Exception e){
                progress.dismiss();
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "NotificationActivity, Exception in in inserttoken Method");
                        deviceInfo.sendData();

                    }
                });
            }

        }

        /**
         * Posts a notification id and a student id to Insert_Notification. The reply must carry
         * "Status"; any status other than "Success" (compared ignoring case) shows the server's
         * "Message", while success shows nothing.
         */
        public void insertNotification(String notification_id,String student_id){
            StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.api_url)+"Insert_Notification", new Response.Listener<String>() {
                @Override
                public void onResponse(String response){
                    try {
                        progress.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        System.out.println(response + "==Insert_Notification");
                        if (!jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                            Snackbar snackbar = Snackbar.make(parentLayout, jsonObject.getString("Message"), Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                        NavigationActivity.ExceptionMethod(NotificationActivity.this, e.toString(), "NotificationActivity,  onResponse in Create_notifiction Method");
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        progress.dismiss();
                        System.out.println(error+"==erroris");
                        // The snackbar shows the VolleyError's own toString text, which starts
                        // with its class name, rather than a fixed message.
                        Snackbar snackbar = Snackbar.make(parentLayout, String.valueOf(error), Snackbar.LENGTH_SHORT);
                        snackbar.show();
                        NavigationActivity.ExceptionMethod(NotificationActivity.this,error.toString(),"NotificationActivity,  onErrorResponse in Create_notifiction Method");

                    }catch (Exception e){
                        progress.dismiss();
                        e.printStackTrace();
                        Snackbar snackbar = Snackbar.make(parentLayout, String.valueOf(error), Snackbar.LENGTH_SHORT);
                        snackbar.show();
                        NavigationActivity.ExceptionMethod(NotificationActivity.this,e.toString(),"NotificationActivity,  onErrorResponse in Create_notifiction Method");
                    }
                }
            })

            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Notificationid",notification_id);
                    params.put("studentid",student_id);
                    params.put("api_key",getResources().getString(R.string.api_key));

                    return params;
                }
            };
            // Uses the same three-minute timeout and default retries as the other requests, again
            // on a fresh queue.
            RetryPolicy retryPolicy = new DefaultRetryPolicy(180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(retryPolicy);
            RequestQueue requestQueue = Volley.newRequestQueue(this);

            requestQueue.add(stringRequest);
            progress.show();
        }
    }
