package com.alrotra.parentapp.HELPER;

import java.util.List;

/**
 * The backend's reply to an ApiAll call, as Gson reads it: a Status ("Success" or another word), a
 * Message that says why, and the Data rows.
 */
public class RspModel<T> {

    String Status;
    String Message;
    List<T> Data;

    public String getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public List<T> getData() {
        return Data;
    }
}
