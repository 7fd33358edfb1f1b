/*
 * Lets a parent pick one of their children and block one of the cards issued to that child.
 * onCreate sets up the views and calls GetChildSpineer, which fetches the children and fills the
 * spinner. Picking a child calls getBlockCardlist, which fills the recycler view through the inner
 * Adapter. Each row's block button asks for confirmation and then calls BlockCard; a successful
 * reply empties the list and shows a dialog leading to NavigationActivity. Every request is sent
 * through Retrofit as a one-element JSON array in string form, and the callbacks write the shared
 * lists and views of this activity.
 */
package com.alrotra.parentapp.ACTIVITY;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.alrotra.parentapp.HELPER.BlockCardListHelper;
import com.alrotra.parentapp.HELPER.BlockCardListRSPHelper;
import com.alrotra.parentapp.HELPER.ChildHelper;
import com.alrotra.parentapp.HELPER.ChildHelperRspModel;
import com.alrotra.parentapp.R;
import com.alrotra.parentapp.UTIL.ApiClient;
import com.alrotra.parentapp.UTIL.ApiInterface;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the child list and card list that the network callbacks fill, plus the views they toggle;
 * every request reads its school id from the same "login" preferences, so a session must have been
 * saved there first.
 */
public class BlockListCardActivity  extends AppCompatActivity {
    private static final String TAG = "BlockCardActivity";
    AlertDialog.Builder alertdialog;
    ProgressDialog progress;
    RecyclerView recyclerview_cardlist;
    RequestQueue requestQueue;
    View parentLayout;
    ImageView img_bback_btn;
    SharedPreferences sharedPreferences;
    CardView father_card, mother_card;
    float v = 0.0f;
    String dataa = "102";
    String studentid_str, studentname_str, fatherContactno;
    /**
     * Backs the child spinner: index 0 is a "---Select Child---" placeholder and each later index
     * is a child from the last successful student reply, so spinner positions map straight onto
     * this list.
     */
    ArrayList<ChildHelper> childHelperArrayList = new ArrayList<>();
    Spinner spinner_studentList;
TextView txt_block;
    LinearLayout llblock_card,empty_image;
    /**
     * Rows of the card list; the same list object is handed to each Adapter, so clearing or
     * filling it here changes what the bound adapter shows once it is notified or replaced.
     */
    ArrayList<BlockCardListHelper> blockCardListHelperArrayList = new ArrayList<>();

    int socketTimeout = 180000;
    int socketimout = 180000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById lookups below search this layout, so it has to be set before them.
        setContentView(R.layout.activity_bstudentlist);
        try {
            requestQueue = Volley.newRequestQueue(this);
            progress = new ProgressDialog(this);
            progress.setCanceledOnTouchOutside(false);
            progress.setMessage("Please wait...");
            parentLayout = findViewById(android.R.id.content);
            // Read once here and reused by every request builder; a missing key yields an empty
            // string, which is then sent as is.
            sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
            fatherContactno = sharedPreferences.getString("Father_ContactNo", "");
            System.out.println(fatherContactno + "==fatherContactno");
            img_bback_btn = findViewById(R.id.img_bback_btn);
            recyclerview_cardlist = findViewById(R.id.recyclerview_cardlist);
            empty_image = findViewById(R.id.empty_image);
            // The recycler view lays out no rows until a layout manager is set; this one stacks
            // them vertically.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerview_cardlist.setLayoutManager(layoutManager);
            // Turns off nested scrolling, so the list does not pass its scroll gestures to an
            // enclosing scrolling parent.
            recyclerview_cardlist.setNestedScrollingEnabled(false);
            spinner_studentList = findViewById(R.id.spinner_studentList);
            // Starts the chain: the card list is only requested after a child is picked in the
            // spinner this call fills.
            GetChildSpineer();

            img_bback_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes the on-screen back arrow through the same onBackPressed override as
                    // the system back key.
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks for the cards issued to one student and shows them, or the empty image when there are
     * none; each call replaces the rows of the previous child.
     */
    public void getBlockCardlist(String student_id) {
        try {

            // The body is a JSON array holding a single object whose apiname field selects the
            // server action; all three requests here use this shape.
            JSONArray jsonArray = new JSONArray();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("schoolid", sharedPreferences.getString("Schoolid", ""));
            jsonObject.put("apiname", "cardsissuedtostudent");
            jsonObject.put("studentid", student_id);
            jsonArray.put(jsonObject);
            System.out.println("sendblocklistdata==" + jsonArray.toString());
            // create builds a fresh Retrofit service on each call from the client that ApiClient
            // returns.
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<BlockCardListRSPHelper> call = apiService.blockcardlist(jsonArray.toString());
            // enqueue returns at once; the request runs in the background and its outcome arrives
            // in one of the two callbacks below.
            call.enqueue(new Callback<BlockCardListRSPHelper>() {
                @Override
                public void onResponse(Call<BlockCardListRSPHelper> call, Response<BlockCardListRSPHelper> response) {
                    System.out.println("send Data====11" + response.toString());
                    if (response.isSuccessful()) {
                        // Clearing happens before the status check, so any 2xx reply drops the
                        // previous child's rows whether or not the server then reports success.
                        blockCardListHelperArrayList.clear();
                        progress.dismiss();
                        BlockCardListRSPHelper blockCardListRSPHelper = response.body();
                        // Status is matched without regard to case, so "SUCCESS" or "success" also
                        // count as success.
                        if (blockCardListRSPHelper.getStatus().equalsIgnoreCase("Success")) {
                            try {
                                // An empty data list shows the empty image, as no cards does.
                                for (int i = 0; i < blockCardListRSPHelper.getData().size(); i++) {
                                    BlockCardListHelper blockCardListHelper = new BlockCardListHelper();
                                    // The card number, the issued-to name and the ids that
                                    // BlockCard sends are copied into each row.
                                    blockCardListHelper.setCardNo(blockCardListRSPHelper.getData().get(i).getCardNo());
                                    blockCardListHelper.setCardissuedto(blockCardListRSPHelper.getData().get(i).getCardissuedto());
                                    blockCardListHelper.setStudentId(blockCardListRSPHelper.getData().get(i).getStudentId());
                                    blockCardListHelper.setCardId(blockCardListRSPHelper.getData().get(i).getCardId());
                                    blockCardListHelperArrayList.add(blockCardListHelper);
                                }
                                if (blockCardListHelperArrayList.size() > 0) {
                                    // A fresh adapter is bound on each successful load, but it
                                    // wraps the same list object, so a later clear in BlockCard
                                    // reaches it.
                                    Adapter adapter = new Adapter(BlockListCardActivity.this, blockCardListHelperArrayList);
                                    recyclerview_cardlist.setAdapter(adapter);
                                    recyclerview_cardlist.setVisibility(View.VISIBLE);
                                    empty_image.setVisibility(View.GONE);
                                } else {
                                    recyclerview_cardlist.setVisibility(View.GONE);
                                    empty_image.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The list was cleared above, so the last child's rows go with it.
                            recyclerview_cardlist.setVisibility(View.GONE);
                            empty_image.setVisibility(View.VISIBLE);
                            Snackbar snackbar = Snackbar.make(parentLayout, blockCardListRSPHelper.getMessage(), Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    } else {
                        // A non-2xx HTTP reply leaves the previous rows and visibility as they
                        // were and shows a generic message.
                        progress.dismiss();
                        Snackbar snackbar = Snackbar.make(parentLayout, "An error occurred. Please try again later.", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                }

                @Override
                public void onFailure(Call<BlockCardListRSPHelper> call, Throwable t) {
                    // Network and response-parsing failures end here, and the throwable's own text
                    // is what the user sees.
                    progress.dismiss();
                    System.out.println(t.toString() + "==erroris");

                    Snackbar snackbar = Snackbar.make(parentLayout, t.toString(), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            });

        } catch (Exception e) {
            // Covers failures while building the JSON or the Retrofit service, before any request
            // is sent.
            Snackbar snackbar = Snackbar.make(parentLayout, e.toString(), Snackbar.LENGTH_SHORT);
            snackbar.show();
            e.printStackTrace();
        }
    }


    /**
     * Fetches the children tied to the father's contact number and binds them to the spinner with
     * a selection listener that loads the chosen child's cards.
     */
    public void GetChildSpineer() {
        try {

            JSONArray jsonArray = new JSONArray();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("schoolid", sharedPreferences.getString("Schoolid", ""));
            jsonObject.put("apiname", "studentdetailsafterparentlogin");
            // The contact is read fresh from preferences here rather than taken from the
            // fatherContactno field.
            jsonObject.put("contact", sharedPreferences.getString("Father_ContactNo", ""));
            jsonArray.put(jsonObject);
            System.out.println("sendstudentdata==" + jsonArray.toString());
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<ChildHelperRspModel> call = apiService.getstudent(jsonArray.toString());
            call.enqueue(new Callback<ChildHelperRspModel>() {
                @Override
                public void onResponse(Call<ChildHelperRspModel> call, Response<ChildHelperRspModel> response) {
                    System.out.println("send Data====11" + response.toString());
                    if (response.isSuccessful()) {

                        progress.dismiss();
                        ChildHelperRspModel childHelperRspModel = response.body();
                        if (childHelperRspModel.getStatus().equalsIgnoreCase("Success")) {
                            try {
                                // With no children the list and spinner keep their old state and
                                // no message is shown.
                                if (!childHelperRspModel.getData().isEmpty()) {
                                    // Cleared only once data is known to be present, so a repeated
                                    // call rebuilds the list instead of adding a second
                                    // placeholder and duplicate children.
                                    childHelperArrayList.clear();
                                    // The placeholder sits at index 0 so the spinner opens on a
                                    // prompt instead of on a real child.
                                    ChildHelper placeholder = new ChildHelper();
                                    placeholder.setStd_id("0");
                                    placeholder.setName("---Select Child---");

                                    childHelperArrayList.add(placeholder);
                                    for (int i = 0; i < childHelperRspModel.getData().size(); i++) {
                                        ChildHelper childHelper = new ChildHelper();
                                        System.out.println("stdname==" + childHelperRspModel.getData().get(i).getName());
                                        childHelper.setName(childHelperRspModel.getData().get(i).getName());
                                        childHelper.setID(childHelperRspModel.getData().get(i).getID());
                                        childHelperArrayList.add(childHelper);
                                    }
                                    // ArrayAdapter shows each item's toString() text, so the
                                    // spinner labels depend on how ChildHelper renders itself.
                                    ArrayAdapter<ChildHelper> adapter = new ArrayAdapter<>(BlockListCardActivity.this, android.R.layout.simple_spinner_item, childHelperArrayList);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinner_studentList.setAdapter(adapter);
                                    // The listener reads childHelperArrayList by position, which
                                    // lines up with the adapter because both use the same list in
                                    // the same order.
                                    spinner_studentList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // String.valueOf turns the id into text so it can be
                                            // compared with "0" and sent as the studentid field.
                                            studentid_str = String.valueOf(childHelperArrayList.get(position).getID());
                                            studentname_str = childHelperArrayList.get(position).getName();
                                            // An id of "0" sends no request, so the card list
                                            // keeps whatever rows it last showed.
                                            if (!studentid_str.equalsIgnoreCase("0")) {
                                                getBlockCardlist(studentid_str);
                                            }
                                            System.out.println(studentid_str + "==studentid_str");


                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // For a non-success status the server's own message is shown and the
                            // spinner is left as it was.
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
     * Sends the "blockcard" request with the creating user's id, the student id and the card id. It
     * goes through the same endpoint method, and gets the same response type, as the list call.
     */
    public void BlockCard(String student_id, String cardid) {
        try {

            JSONArray jsonArray = new JSONArray();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("schoolid", sharedPreferences.getString("Schoolid", ""));
            jsonObject.put("apiname", "blockcard");
            // createuser carries the logged-in user's id from the "Userid" preference; an absent
            // key sends an empty string.
            jsonObject.put("createuser", sharedPreferences.getString("Userid", ""));
            jsonObject.put("studentid", student_id);
            jsonObject.put("cardid", cardid);
            jsonArray.put(jsonObject);
            System.out.println("sendstudentdata==" + jsonArray.toString());
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<BlockCardListRSPHelper> call = apiService.blockcardlist(jsonArray.toString());
            call.enqueue(new Callback<BlockCardListRSPHelper>() {
                @Override
                public void onResponse(Call<BlockCardListRSPHelper> call, Response<BlockCardListRSPHelper> response) {
                    System.out.println("send Data====11" + response.toString());
                    if (response.isSuccessful()) {
                        progress.dismiss();
                        BlockCardListRSPHelper blockCardListRSPHelper = response.body();
                        if (blockCardListRSPHelper.getStatus().equalsIgnoreCase("Success")) {
                            // The bound adapter shares this list, so it is told when the rows go.
                            // A refused block keeps them, to try again.
                            blockCardListHelperArrayList.clear();
                            // getAdapter() is not null here because BlockCard is only reached from
                            // a row button, and rows exist only after getBlockCardlist has bound
                            // an adapter. After the clear and notify, the adapter reports zero
                            // rows.
                            recyclerview_cardlist.getAdapter().notifyDataSetChanged();
                            // On success a dialog with the server's message is shown, and its only
                            // button leaves for NavigationActivity.
                            showSuccessDialog(blockCardListRSPHelper.getMessage());
                        } else {
                            // A refused block shows the server's message while the rows stay
                            // listed.
                            Snackbar snackbar = Snackbar.make(parentLayout, blockCardListRSPHelper.getMessage(), Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    } else {
                        progress.dismiss();
                        Snackbar snackbar = Snackbar.make(parentLayout, "An error occurred. Please try again later.", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                }

                @Override
                public void onFailure(Call<BlockCardListRSPHelper> call, Throwable t) {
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
     * Shows a modal dialog with the given message that back and outside taps cannot close, so its
     * OK button is the only way out.
     */
    private void showSuccessDialog(String msg) {
        try {
            final Dialog dialog = new Dialog(BlockListCardActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            dialog.setContentView(R.layout.layoutdialog);
            // Dialog lookups search the content view, so they must follow setContentView or they
            // return null.
            TextView d_ok = dialog.findViewById(R.id.d_ok);
            TextView title = dialog.findViewById(R.id.title);
            title.setText(msg);
            d_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // OK opens NavigationActivity without finishing this activity, then closes
                        // the dialog and the progress dialog.
                        Intent intent = new Intent(BlockListCardActivity.this, NavigationActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                       progress.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A non-static inner class, so its click handlers can build dialogs on the activity and call
     * BlockCard directly.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        Context context;
        /**
         * Holds the reference passed in, not a copy, so it shadows the activity field of the same
         * name but points at the same list.
         */
        ArrayList<BlockCardListHelper> blockCardListHelperArrayList;

        public Adapter(Context context, ArrayList<BlockCardListHelper> blockCardListHelperArrayList) {
            this.context = context;
            this.blockCardListHelperArrayList = blockCardListHelperArrayList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing false for attachToRoot lets the RecyclerView add the row itself, while the
            // parent still supplies layout parameters.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_cardblock, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;

        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The row object is captured by the click listeners below, so the block request uses
            // the ids of the card shown when this row was bound.
            BlockCardListHelper blockCardListHelper = blockCardListHelperArrayList.get(position);
            holder.txt_blockcardname.setText(blockCardListHelper.getCardissuedto());
            // Tapping the block text opens a Yes/No confirmation; only Yes sends the block
            // request.
            holder.txt_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder alertdialog = new AlertDialog.Builder(BlockListCardActivity.this);
                    alertdialog.setTitle("Block Card")
                            .setMessage("Do you want to block this card");
                    alertdialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The student and card ids come from the server's card row, not from
                            // the current spinner selection.
                            BlockCard(blockCardListHelper.getStudentId(), blockCardListHelper.getCardId());
                            // The button turns red at once, before the server answers, and stays
                            // red whatever the reply.
                            holder.txt_block.setBackgroundColor(Color.parseColor("#FF0000"));
                        }
                    }).create().show();
                }
            });

        }

        @Override
        public int getItemCount() {
            // Reads the shared list live, so after BlockCard clears it and notifies, the count
            // drops to zero.
            return blockCardListHelperArrayList.size();
        }

        /**
         * Looks up each row's views once when the row is inflated, so binding does not repeat the
         * lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_blockcardname, txt_block;
            LinearLayout llcard_block;
            CircleImageView img_blockcardimage;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                txt_blockcardname = itemView.findViewById(R.id.txt_blockcardname);
                llcard_block = itemView.findViewById(R.id.llcard_block);
                img_blockcardimage = itemView.findViewById(R.id.img_blockcardimage);
                txt_block = itemView.findViewById(R.id.txt_block);
            }
        }
    }

    /**
     * Builds a Block Card confirmation that back cannot cancel; No dismisses it and Yes runs an
     * empty handler, so either button only closes the dialog.
     */
    public void alertbox() {
// build alert dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

// set message of alert dialog
        dialogBuilder.setCancelable(false)
                .setTitle("Block Card")
                .setMessage("Do you want to block this card")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

// create alert dialog
        AlertDialog alertDialog = dialogBuilder.create();

// show alert dialog
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back opens NavigationActivity every time; super.onBackPressed() is not called, so this
        // method does not finish the activity.
        Intent intent = new Intent(BlockListCardActivity.this, NavigationActivity.class);
        startActivity(intent);
    }

}
