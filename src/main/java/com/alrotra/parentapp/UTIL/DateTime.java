package com.alrotra.parentapp.UTIL;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the current clock as text in the forms the app uses.
 */
public class DateTime {
    public String getDate() {
        // Year first, for example "2024/03/05".
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        Date dateobj = new Date();
        String date = df.format(dateobj);
        return date;
    }

    public String getTime() {
        String time = "";
        try {
            // The hour is not padded and seconds are included, for example "2:05:09 PM". If
            // formatting throws, the method returns an empty string.
            DateFormat dfTime = new SimpleDateFormat("h:mm:ss a");

            Date dateobjTime = new Date();

            time = dfTime.format(dateobjTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
}
