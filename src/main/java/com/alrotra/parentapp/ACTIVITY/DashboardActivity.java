/*
 * Shows a parent's dashboard: the parent's name and photo from the "login" preferences, and a list
 * of the parent's children fetched from the server. onViewCreated finds views through the host
 * activity, starts a slide-in animation, then calls getKidsData. getKidsData posts one JSON
 * request through Retrofit and, on a successful reply, fills childHelperArrayList and hands it to
 * the inner Adapter. Each row's buttons write the chosen child's data into the same preferences
 * before opening HomePageActivity or AttendanceList and finishing the host activity.
 * sharedPreferences is set in onViewCreated and must be set before getKidsData or any row click
 * runs.
 */
package com.alrotra.parentapp.ACTIVITY;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.alrotra.parentapp.HELPER.ChildHelper;
import com.alrotra.parentapp.HELPER.ChildHelperRspModel;
import com.alrotra.parentapp.R;
import com.alrotra.parentapp.UTIL.ApiClient;
import com.alrotra.parentapp.UTIL.ApiInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosted as a Fragment; every view it touches is found through getActivity(), so the host activity
 * must hold these ids once the fragment's view is in place.
 */
public class DashboardActivity extends Fragment {
    protected static final String TAG = "Dashboard Activity";
    TextView txt_kids, txt_fathername;
    ActionBarDrawerToggle actionBarDrawerToggle;
    DrawerLayout drawerLayout;
    ProgressDialog progress;
    ImageView down_arrow, up_arrow, profile_pic;
    RelativeLayout rl_attendance;
    LinearLayout empty_image, ll_attendance;
    RequestQueue requestQueue;
    View parentLayout;
    RecyclerView recyclerview_student;
    /**
     * Starting alpha for txt_kids; 0 keeps it fully transparent until the entry animation fades it
     * in.
     */
    float alpha = 0;
    String zeroText = "0";
    int socketTimeout = 3 * 60000;
    String data = "100";
    /**
     * Filled by getKidsData and passed by reference to the Adapter, so the adapter shows exactly
     * this list; getKidsData appends to it without clearing it first.
     */
    ArrayList<ChildHelper> childHelperArrayList = new ArrayList<>();
    SharedPreferences sharedPreferences;
    ArrayList<HashMap<String, String>> locationArrayList = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> map;
    /**
     * Holds the last location request built by a row's locate button; it lives on the fragment,
     * not on each row.
     */
    JSONArray jsonArray = null;
    String fatherContactno,Father_image,Father_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.activity_dashboard, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All setup sits in one try. If any step throws, the steps after it are skipped, including
        // getKidsData, and the error is reported through NavigationActivity.ExceptionMethod with this
        // tag and method name.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Dashboard");
            // Views are looked up in the host activity's hierarchy rather than through the view
            // argument.
            txt_kids = getActivity().findViewById(R.id.txt_kids);
            down_arrow = getActivity().findViewById(R.id.down_arrow);
            up_arrow = getActivity().findViewById(R.id.arrow_up);
            rl_attendance = getActivity().findViewById(R.id.rl_attendance);
            requestQueue = Volley.newRequestQueue(getActivity());
            parentLayout = getActivity().findViewById(android.R.id.content);
            txt_fathername = getActivity().findViewById(R.id.txt_fathername);
            profile_pic = getActivity().findViewById(R.id.profile_pic);
            // The "login" file is shared with HomePageActivity, which
            // reads the "jsonarray" entry written here.
            sharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
            // Each entry defaults to an empty string when missing, so an absent name shows blank
            // text.
            fatherContactno = sharedPreferences.getString("Father_ContactNo", "");
            Father_image = sharedPreferences.getString("Father_image", "");
            Father_name = sharedPreferences.getString("Father_name", "");
            System.out.println("fathercontact===" + fatherContactno);
            progress = new ProgressDialog(getActivity());
            progress.setMessage("Please wait");
            progress.setCanceledOnTouchOutside(false);
            recyclerview_student = getActivity().findViewById(R.id.recyclerview_student);
            empty_image = getActivity().findViewById(R.id.empty_image);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerview_student.setLayoutManager(layoutManager);
            recyclerview_student.setNestedScrollingEnabled(false);
            txt_fathername.setText(Father_name);
            System.out.println("fathersName=="+Father_name);
            // Picasso rejects an empty path with an IllegalArgumentException, so a missing
            // Father_image lands in the catch below and getKidsData is not called; otherwise the
            // image is scaled to 250 by 250 pixels.
            Picasso.get().load(Father_image).resize(250, 250).into(profile_pic);
            // The label starts 300 pixels below its place and transparent, waits 300 ms, then
            // slides up and fades to full opacity over 300 ms, so it settles about 600 ms after
            // this runs.
            txt_kids.setTranslationY(300);
            txt_kids.setAlpha(alpha);
            txt_kids.animate().translationY(0).alpha(1).setDuration(300).setStartDelay(300).start();
            getKidsData();
        } catch (Exception e) {
            e.printStackTrace();
            NavigationActivity.ExceptionMethod(getActivity(), e.toString(), TAG + ",  onViewCreate Method");
        }
    }

    /**
     * Asks the server for the children linked to the stored contact and fills the list. enqueue
     * returns at once and the callbacks run later on the main thread, so the list stays unchanged
     * until a reply arrives.
     */
    public void getKidsData() {
        try {
            JSONArray sendDataArray = new JSONArray();
            JSONObject sendDataobject = new JSONObject();
            // The request reads the "Schoolid" and "fatherContact" entries, not the
            // Father_ContactNo value loaded in onViewCreated; a missing entry is sent as an empty
            // string.
            sendDataobject.put("schoolid",sharedPreferences.getString("Schoolid",""));
            sendDataobject.put("apiname", "studentdetailsafterparentlogin");
            sendDataobject.put("contact", sharedPreferences.getString("fatherContact",""));
            // The server takes a JSON array holding one object with schoolid, apiname and contact,
            // sent in its string form.
            sendDataArray.put(sendDataobject);
            System.out.println("sendstudentdata==" + sendDataArray.toString());

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<ChildHelperRspModel> call = apiService.getstudent(sendDataArray.toString());
            call.enqueue(new Callback<ChildHelperRspModel>() {
                @Override
                public void onResponse(Call<ChildHelperRspModel> call, Response<ChildHelperRspModel> response) {
                    System.out.println("send Data====11" + response.toString());
                    // isSuccessful means an HTTP status from 200 to 299; any other code falls to
                    // the generic message below.
                    if (response.isSuccessful()) {
                        progress.dismiss();
                        ChildHelperRspModel childHelperRspModel = response.body();
                        // Status is matched ignoring case, so "SUCCESS" and "success" both count.
                        if (childHelperRspModel.getStatus().equalsIgnoreCase("Success")) {
                            try {
                                // An empty data list skips the whole block, leaving the recycler
                                // and empty_image as they were.
                                if (!childHelperRspModel.getData().isEmpty()) {
                                    // Each server row is copied into a new ChildHelper: father
                                    // name, name, class, photo and id.
                                    for (int i = 0; i < childHelperRspModel.getData().size(); i++) {
                                        ChildHelper childHelper = new ChildHelper();
                                        childHelper.setFatherName(childHelperRspModel.getData().get(i).getFatherName());
                                        System.out.println("stdname==" + childHelperRspModel.getData().get(i).getName());
                                        childHelper.setName(childHelperRspModel.getData().get(i).getName());
                                        childHelper.setStudentClass(childHelperRspModel.getData().get(i).getStudentClass());
                                        childHelper.setStudentPhoto(childHelperRspModel.getData().get(i).getStudentPhoto());
                                        childHelper.setID(childHelperRspModel.getData().get(i).getID());
                                        childHelperArrayList.add(childHelper);
                                    }
                                    if (childHelperArrayList.size() > 0) {
                                        recyclerview_student.setVisibility(View.VISIBLE);
                                        // A new Adapter is built on every reply, bound to the same
                                        // fragment list.
                                        Adapter adapter = new Adapter(getActivity(), childHelperArrayList);
                                        recyclerview_student.setAdapter(adapter);
                                        empty_image.setVisibility(View.GONE);
                                    } else {
                                        recyclerview_student.setVisibility(View.GONE);
                                        empty_image.setVisibility(View.VISIBLE);
                                        Toast.makeText(getActivity(), sendDataobject.getString("Message"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A reply whose status is not Success shows the server's own message.
                            Snackbar snackbar = Snackbar.make(parentLayout, childHelperRspModel.getMessage(), Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    } else {
                        progress.dismiss();
                        Snackbar snackbar = Snackbar.make(parentLayout, "An error occurred. Please try again later.", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                }

                @Override
                public void onFailure(Call<ChildHelperRspModel> call, Throwable t) {
                    // Retrofit calls this for network errors and for failures while building the
                    // request or reading the reply; the throwable's text is shown.
                    progress.dismiss();
                    System.out.println(t.toString() + "==erroris");
                    Snackbar snackbar = Snackbar.make(parentLayout, t.toString(), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            });
        } catch (Exception e) {
            // Errors raised before the call is queued, such as a JSONException from put, are shown
            // as raw text.
            Snackbar snackbar = Snackbar.make(parentLayout, e.toString(), Snackbar.LENGTH_SHORT);
            snackbar.show();
            e.printStackTrace();
        }
    }

    /**
     * Inner, non-static class, so its click handlers reach the fragment's sharedPreferences,
     * jsonArray and getActivity().
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        Context context;
        ArrayList<ChildHelper> childHelperArrayList;

        public Adapter(Context context, ArrayList<ChildHelper> childHelperArrayList) {
            this.context = context;
            this.childHelperArrayList = childHelperArrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_studentlist, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            final ChildHelper childHelper = childHelperArrayList.get(i);
            System.out.println("sutdentname==" + childHelper.getName());
            viewHolder.txtName.setText(childHelper.getName());
            viewHolder.std_class.setText(childHelper.getStudentClass());
            System.out.println("studentphoto==" + childHelper.getStudentPhoto());
            // Each child's photo is loaded by Picasso and scaled to 250 by 250 pixels.
            Picasso.get().load(childHelper.getStudentPhoto()).resize(250, 250).into(viewHolder.kids_img);
            // Locate button: stores a location request for this child and opens the map screen.
            viewHolder.img_locatestudent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONArray requestArray = new JSONArray();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // The request targets the child at this row's position, e.g. row 0 sends
                        // the first child's id together with the stored school id.
                        jsonObject.put("studentid", childHelperArrayList.get(i).getID());
                        jsonObject.put("schoolid", sharedPreferences.getString("Schoolid",""));
                        jsonObject.put("apiname", "getconductorlocation");
                        requestArray.put(jsonObject);
                        jsonArray = requestArray;
                        System.out.println(jsonArray + "==JsonArray");
                        // HomePageActivity reads the request from the "jsonarray" preference;
                        // apply updates the in-memory preferences at once, so the new screen sees
                        // it before the disk write ends.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("jsonarray", String.valueOf(jsonArray));
                        editor.apply();
                        Intent intent = new Intent(getActivity(), HomePageActivity.class);
                        // The same string also goes into an intent extra of the same name.
                        intent.putExtra("jsonarray", String.valueOf(jsonArray));
                        startActivity(intent);
                        // Finishing the host takes it off the back stack; back on the map screen
                        // opens NavigationActivity instead.
                        getActivity().finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            viewHolder.attendance_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), AttendanceList.class);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The child's id as text, name and photo are saved under StudentId, stdName
                    // and stdphoto before AttendanceList starts and the host finishes.
                    editor.putString("StudentId", String.valueOf(childHelper.getID()));
                    editor.putString("stdName", childHelper.getName());
                    editor.putString("stdphoto", childHelper.getStudentPhoto());
                    editor.apply();
                    startActivity(intent);
                    getActivity().finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list passed in, which is the fragment's own list.
            return childHelperArrayList.size();
        }

        /**
         * Looks up each row's views once, when the row is created, so binding only sets values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView std_class, attendance_txt;
            ImageView kids_img,img_locatestudent;
            CardView cardView1;
            TextView txtName;

            public ViewHolder(View itemView) {
                super(itemView);
                std_class = itemView.findViewById(R.id.std_class);
                attendance_txt = itemView.findViewById(R.id.attendance_txt);
                kids_img = itemView.findViewById(R.id.kids_img);
                cardView1 = itemView.findViewById(R.id.card_student);
                txtName = itemView.findViewById(R.id.std_name);
                img_locatestudent = itemView.findViewById(R.id.img_locatestudent);
            }
        }

    }
}
