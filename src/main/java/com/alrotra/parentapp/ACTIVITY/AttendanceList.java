/*
 * Shows one student's attendance records for a chosen date range in a scrolling list. onCreate
 * reads the student's id, name and photo from the "login" preferences, wires the two date fields
 * and the back button, and makes a first request before any date is picked. Each date pick stores
 * the day as a year/month/day string in fromdate or todate and calls std_attendance again, whose
 * Retrofit callback refills the shared list and gives it to the inner Adapter. The to-date picker
 * opens only once a from date exists, because it parses fromdate to set its earliest allowed day.
 */
package com.alrotra.parentapp.ACTIVITY;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.alrotra.parentapp.HELPER.AttendaceHelper;
import com.alrotra.parentapp.HELPER.AttendanceRspModel;
import com.alrotra.parentapp.R;
import com.alrotra.parentapp.UTIL.ApiClient;
import com.alrotra.parentapp.UTIL.ApiInterface;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceList extends AppCompatActivity {
    /**
     * Content root used as the anchor for every Snackbar this screen shows.
     */
    View parentLayout;
    protected static final String TAG = "Attendance Activity";
    RecyclerView recy_attendance;
    ProgressDialog progress;
    LinearLayout  empty_image;
    String std_id;
    SharedPreferences preferences;
    /**
     * Shared between std_attendance and Adapter: the adapter holds this same object, so its rows
     * are whatever the latest successful response left here.
     */
    ArrayList<AttendaceHelper> attendanceListArrayList = new ArrayList<>();
    TextView txt_stdName;
    ImageView stdprofile_pic, img_back;
    int socketTimeout = 180000;
    TextView from_date;
    TextView to_date;
    /**
     * Empty until a date is picked and sent as they are, so the first request carries empty
     * strings for both; once set they hold year/month/day with no zero padding.
     */
    String fromdate = "" ,todate= "" ;
    String stdName;
    String stdImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_attendancelist);
            img_back = findViewById(R.id.img_back);
            stdprofile_pic = findViewById(R.id.stdprofile_pic);
            txt_stdName = findViewById(R.id.txt_stdName);
            from_date = findViewById(R.id.from_date);
            to_date = findViewById(R.id.to_date);

            // Keys missing from preferences come back as empty strings, so an absent StudentId is
            // sent as an empty id rather than raising an error.
            preferences = getSharedPreferences("login", MODE_PRIVATE);
            std_id = preferences.getString("StudentId", "");
            stdName = preferences.getString("stdName", "");
            stdImage = preferences.getString("stdphoto", "");
            System.out.println("StudentId==" + std_id);


        parentLayout = findViewById(android.R.id.content);
        recy_attendance = findViewById(R.id.recy_attendance);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recy_attendance.setLayoutManager(layoutManager);
        recy_attendance.setNestedScrollingEnabled(false);

          progress = new ProgressDialog(AttendanceList.this);
        progress.setMessage("Please wait...");
        progress.setCanceledOnTouchOutside(false);

        txt_stdName.setText(stdName);

        empty_image=findViewById(R.id.empty_image);
            try {
                // Picasso loads the photo in the background and scales it to 250x250 pixels; any
                // exception thrown while starting the load is caught so the rest of the setup
                // still runs.
                Picasso.get().load(stdImage)
                        .resize(250, 250)

                   .into(stdprofile_pic);
            } catch (Exception e) {
                e.printStackTrace();
            }

            from_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FromDatePickerDialog();

                }
            });


            to_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The to-date picker needs fromdate to set its minimum day, so it opens only
                    // after a from date has been chosen; otherwise a toast asks for one.
                    if (!fromdate.equalsIgnoreCase("")) {
                        ToDatePickerDialog();

                    } else {
                        Toast.makeText(AttendanceList.this, "Please Select from date",
                                Toast.LENGTH_SHORT).show();

                    }





                }
            });

            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The back icon and the system back button both start NavigationActivity and
                    // finish this screen instead of only closing it.
                    Intent intent = new Intent(AttendanceList.this, NavigationActivity.class);
                    startActivity(intent);
                    finish();

                }
            });
          // This first load runs with fromdate and todate still empty.
          std_attendance();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, NavigationActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }


    /**
     * Opens a picker that starts on today and allows no later day; choosing a date stores it,
     * shows it in from_date and reloads the list at once, without checking todate.
     */
    private void FromDatePickerDialog() {
        try {

            final Calendar calendar = Calendar.getInstance();

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DATE);
            long maxDate = calendar.getTimeInMillis();
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayofmonth) {
                    // DatePicker months are zero-based, hence the +1: picking the fifth day of the
                    // third month in year Y stores "Y/3/5".
                    fromdate = year + "/" + (month + 1) + "/" + dayofmonth;

                    // The captured calendar is reused only to format the chosen day for display as
                    // "dd MMM yyyy", e.g. "05 Mar Y".
                    calendar.set(year, month, dayofmonth);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

                    String selectedDate = sdf.format(calendar.getTime());

                    from_date.setText(selectedDate);
                    std_attendance();
                }

            }, year, month, dayOfMonth);

            // maxDate is read when the dialog opens, so no day after today can be chosen.
            datePickerDialog.getDatePicker().setMaxDate(maxDate);
            datePickerDialog.show();


        } catch (Exception e1) {

            e1.printStackTrace();
        }

    }

    /**
     * Works like the from picker, but its allowed range runs from the stored from date up to
     * today, and it also reloads the list as soon as a day is chosen.
     */
    private void ToDatePickerDialog() {
        try {

            final Calendar calendar = Calendar.getInstance();

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DATE);
            long maxDate = calendar.getTimeInMillis();

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayofmonth) {

                    // Same unpadded year/month/day form as fromdate, with the zero-based month
                    // shifted by one.
                    todate = year + "/" + (month + 1) + "/" + dayofmonth;
                    calendar.set(year, month, dayofmonth);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

                    String selectedDate = sdf.format(calendar.getTime());

                    to_date.setText(selectedDate);
                    std_attendance();
                }

            }, year, month, dayOfMonth);

            // The "to" date may not be earlier than the selected "from" date
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            try {

                // A stored "Y/3/5" still parses against the two-digit pattern, because
                // SimpleDateFormat accepts single digits for MM and dd when the fields are
                // separated by "/"; the calendar then sits at midnight of the from day.
                calendar.setTime(sdf.parse(fromdate));
            } catch (ParseException e1) {

                // If parsing fails, the calendar keeps the current time, so the earliest allowed
                // day becomes today and today is the only day that can be picked.
                e1.printStackTrace();
            }

            // The bounds are read from the calendar now; when the listener later moves that
            // calendar to the chosen day, the bounds already set on the picker do not change.
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(maxDate);

            datePickerDialog.show();


        } catch (Exception e1) {

            e1.printStackTrace();
        }

    }
    /**
     * Sends a one-element JSON array, serialized as a string, holding the school, student, date
     * range and API name. Results replace the shared list, which is cleared when they arrive.
     */
    public void std_attendance() {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("schoolid", preferences.getString("Schoolid", ""));
            jsonObject.put("studentid", std_id);
            jsonObject.put("fromdate", fromdate);
            jsonObject.put("todate", todate);
            // The endpoint name is fixed; only the school, student and the two dates change
            // between requests.
            jsonObject.put("apiname", "studentschoolentry");


            jsonArray.put(jsonObject);
            System.out.println("sendstudentattendancedata==" + jsonArray.toString());

            // The request runs in the background through enqueue, and Retrofit on Android delivers
            // the callbacks on the main thread, so they can change views directly.
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<AttendanceRspModel> call = apiService.getstudentattendace(jsonArray.toString());
            call.enqueue(new Callback<AttendanceRspModel>() {
                @Override
                public void onResponse(Call<AttendanceRspModel> call, Response<AttendanceRspModel> response) {
                    System.out.println("send Data====11" + response.toString());

                    // isSuccessful is true only for HTTP codes 200 to 299; any other code takes
                    // the generic error branch below.
                    if (response.isSuccessful()) {
                        progress.dismiss();

                        AttendanceRspModel attendanceRspModel = response.body();
                        // Only a status equal to "Success", ignoring case, fills the list; any
                        // other status hides the list, shows the empty image and shows the
                        // server's message.
                        if (attendanceRspModel.getStatus().equalsIgnoreCase("Success")) {
                            try {
                                // The adapter keeps a reference to this same list object, so it
                                // is cleared here, just before a new adapter takes it; the rows
                                // of an earlier or overlapping request are replaced, not added to.
                                attendanceListArrayList.clear();

                                // Each row copies just date, day and status from the response item
                                // into a new AttendaceHelper.
                                for (int i = 0; i < attendanceRspModel.getData().size(); i++) {
                                    AttendaceHelper attendaceHelper = new AttendaceHelper();

                                    attendaceHelper.setDate(attendanceRspModel.getData().get(i).getDate());
                                    attendaceHelper.setDay(attendanceRspModel.getData().get(i).getDay());
                                    attendaceHelper.setStatus(attendanceRspModel.getData().get(i).getStatus());

                                    attendanceListArrayList.add(attendaceHelper);
                                }
                                // A "Success" reply with no data rows ends here with the empty
                                // image shown instead of the list.
                                if (attendanceListArrayList.size() > 0) {

                                    // A new adapter is set on every successful load, so the list
                                    // redraws from the refreshed data.
                                    final Adapter adapter = new Adapter(AttendanceList.this, attendanceListArrayList);

                                    recy_attendance.setAdapter(adapter);
                                    recy_attendance.setVisibility(View.VISIBLE);
               empty_image.setVisibility(View.GONE);
                                } else {
                                    recy_attendance.setVisibility(View.GONE);
                                    empty_image.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            recy_attendance.setVisibility(View.GONE);
                            empty_image.setVisibility(View.VISIBLE);
                            Snackbar snackbar = Snackbar
                                    .make(parentLayout, attendanceRspModel.getMessage(), Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }

                    } else {
                        // On an HTTP error neither the list nor the empty image changes
                        // visibility, so rows from the previous load stay on screen.
                        progress.dismiss();
                        Snackbar snackbar = Snackbar
                                .make(parentLayout, "An error occurred. Please try again later.", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }

                }

                @Override
                public void onFailure(Call<AttendanceRspModel> call, Throwable t) {
                    // Network or conversion failures land here; the Throwable's text is shown as
                    // it is.
                    progress.dismiss();
                    System.out.println(t.toString() + "==erroris");
                    Snackbar snackbar = Snackbar
                            .make(parentLayout, t.toString(), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            });
        } catch (Exception e) {
            // Exceptions while building the JSON or the call are shown to the user as their text.
            Snackbar snackbar = Snackbar
                    .make(parentLayout, e.toString(), Snackbar.LENGTH_SHORT);
            snackbar.show();
            e.printStackTrace();
        }

    }

    /**
     * Binds one layout_attendacelist row per AttendaceHelper, showing its date, day and status as
     * text; its item count is read from the list it was given, which is the activity's shared
     * list.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView txt_date, txt_status, txt_day;
   CardView atten_card;
            public ViewHolder(View itemView) {

                super(itemView);
                atten_card = itemView.findViewById(R.id.atten_card);
                txt_date = itemView.findViewById(R.id.txt_date);
                txt_day = itemView.findViewById(R.id.txt_day);
                txt_status = itemView.findViewById(R.id.txt_status);


            }

        }

        Context context;
        ArrayList<AttendaceHelper> attendaceHelperArrayList;


        public Adapter(Context context, ArrayList<AttendaceHelper> attendaceHelperArrayList) {
            this.context = context;
            this.attendaceHelperArrayList = attendaceHelperArrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches each row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_attendacelist, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final AttendaceHelper attendaceHelper = attendaceHelperArrayList.get(position);

            holder.txt_date.setText(attendaceHelper.getDate());

            holder.txt_day.setText(attendaceHelper.getDay());
            holder.txt_status.setText(attendaceHelper.getStatus());
        }

        @Override
        public int getItemCount() {
            // Reads the shared list's current size on each call, so clearing and refilling that
            // list changes what this reports.
            return attendaceHelperArrayList.size();

        }


    }
}
