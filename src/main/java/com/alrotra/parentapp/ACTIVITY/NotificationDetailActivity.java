/*
 * Shows the full text of one notification, read from the "Message" entry that the notification
 * list writes into the "login" preferences just before opening this screen. The back image and the
 * system back action both reopen the list and close this screen.
 */
package com.alrotra.parentapp.ACTIVITY;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrotra.parentapp.R;

public class NotificationDetailActivity extends AppCompatActivity {

    SharedPreferences preferences;
    TextView txt_notificationdetail;
    String Message = "";
    ImageView img_ndback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationdetail);
        preferences = getSharedPreferences("login", MODE_PRIVATE);
        txt_notificationdetail=findViewById(R.id.txt_notificationdetail);
        img_ndback = findViewById(R.id.img_ndback);
        // If no message was stored, the default empty string leaves the text view blank.
        Message =preferences.getString("Message","");
        txt_notificationdetail.setText(Message);
        img_ndback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed() {
        try {
            // A fresh NotificationActivity is started rather than returning to an earlier
            // instance, because the list finished itself when it opened this screen; the new
            // instance reloads the list from the server.
            Intent intent = new Intent(NotificationDetailActivity.this,NotificationActivity.class);
            startActivity(intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
