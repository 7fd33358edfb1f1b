/*
 * Reports an error to the server's "Error" endpoint as a form-encoded POST through Volley. The
 * constructor stores the context, the error text and the screen name, and sendData reads them when
 * the request body is built. The two clock helpers build the timestamp that goes into that body.
 */
package com.alrotra.parentapp.CONSTATNT;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alrotra.parentapp.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {

    /**
     * Only exception and screenname are put into the request. softwareVersion and device are not
     * read anywhere in this class.
     */
    String exception = "";
    String screenname = "";
    String softwareVersion = "";
    String device = "";
    Context context;

    public DeviceInfo(Context ctx, String exception, String screenName) {
        context = ctx;
        this.exception = exception;
        this.screenname = screenName;
    }

    public void sendData() {
        try {
            // The URL is the api_url string resource with "Error" appended, so that resource has
            // to end with a separator.
            StringRequest strRequest = new StringRequest(Request.Method.POST, context.getString(R.string.api_url) + "Error",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println("Erroris:-" + response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error's string form is used as the log tag and a fixed word as the
                    // message.
                    Log.e(String.valueOf(error), "responseee");
                }
            }) {
                // Volley calls this when the request is sent, so the fields are read then rather
                // than when the request is built.
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", "");
                    params.put("IMEINumber", "");
                    params.put("description", exception);
                    params.put("softwareversion", "");
                    // The screen name passed to the constructor is sent under the "voicemail" key.
                    params.put("voicemail", screenname);
                    params.put("errorcode", "");
                    params.put("networkCountryISO", "");
                    params.put("SIMCountryISO", "");
                    params.put("brandname", "");
                    // The date and time come from two separate clock reads, such as a date
                    // followed by "02:05 PM".
                    params.put("errordate", getCurrentDate() + " " + getCurrentTime());
                    return params;
                }
            };
            // Each call creates a new request queue to carry this one request.
            Volley.newRequestQueue(context).add(strRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the current date as day/month/year, with two-digit day and month.
     */
    public String getCurrentDate() {
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Date dateobj = new Date();
        String date = df.format(dateobj);
        return date;
    }

    /**
     * Uses a 12-hour clock with a zero-padded hour and an AM/PM marker, so 14:05 becomes "02:05
     * PM".
     */
    public String getCurrentTime() {
        DateFormat dfTime = new SimpleDateFormat("hh:mm a");
        Date dateobjTime = new Date();
        String time = dfTime.format(dateobjTime);
        return time;
    }


}
