/*
 * Gson fills the Parent rows from the reply's ID, Name, ContactNo, Photo and SchoolId keys; all
 * are strings, and the class only gives getters.
 */
package com.alrotra.parentapp.HELPER;

/**
 * The logged-in parent; also the reply to inserttoken, which has no rows.
 */
public class VerifyOtpRspModel extends RspModel<VerifyOtpRspModel.Parent> {

    /**
     * Static nested, so Gson can build it without an enclosing reply object.
     */
    public static class Parent {
        String ID;
        String Name;
        String ContactNo;
        String Photo;
        String SchoolId;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public String getContactNo() {
            return ContactNo;
        }

        public String getPhoto() {
            return Photo;
        }

        public String getSchoolId() {
            return SchoolId;
        }
    }
}
