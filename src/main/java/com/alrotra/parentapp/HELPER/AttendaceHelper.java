package com.alrotra.parentapp.HELPER;

/**
 * One attendance row of a child: the date, its day and the status.
 */
public class AttendaceHelper {

    String Date;
    String Day;
    String Status;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
