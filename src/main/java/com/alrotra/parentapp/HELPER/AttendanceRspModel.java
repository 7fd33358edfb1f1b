/*
 * Gson reads attendance replies into AttendaceHelper rows through RspModel's Status, Message and
 * Data.
 */
package com.alrotra.parentapp.HELPER;

public class AttendanceRspModel extends RspModel<AttendaceHelper> {
}
