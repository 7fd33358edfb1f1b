package com.alrotra.parentapp.HELPER;

/**
 * One notification of the school: its id, its text and the student it is for.
 */
public class NotificationHelper {

    String Notification_id;
    String Notification_message;
    String Student_id;

    public String getNotification_id() {
        return Notification_id;
    }

    public void setNotification_id(String notification_id) {
        Notification_id = notification_id;
    }

    public String getNotification_message() {
        return Notification_message;
    }

    public void setNotification_message(String notification_message) {
        Notification_message = notification_message;
    }

    public String getStudent_id() {
        return Student_id;
    }

    public void setStudent_id(String student_id) {
        Student_id = student_id;
    }
}
