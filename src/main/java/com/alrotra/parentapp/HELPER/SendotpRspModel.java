/*
 * The send-OTP reply: each row carries the OTP text and the numeric school id.
 */
package com.alrotra.parentapp.HELPER;

public class SendotpRspModel extends RspModel<SendotpRspModel.Otp> {

    public static class Otp {
        String otp;
        int schoolid;

        public String getOtp() {
            return otp;
        }

        public int getSchoolid() {
            return schoolid;
        }
    }
}
