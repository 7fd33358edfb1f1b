package com.alrotra.parentapp.UTIL;

import com.alrotra.parentapp.HELPER.AttendanceRspModel;
import com.alrotra.parentapp.HELPER.BlockCardListRSPHelper;
import com.alrotra.parentapp.HELPER.ChildHelperRspModel;
import com.alrotra.parentapp.HELPER.LocationRspModel;
import com.alrotra.parentapp.HELPER.SendotpRspModel;
import com.alrotra.parentapp.HELPER.VerifyOtpRspModel;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Describes the HTTP calls for Retrofit. All seven send a POST to the same "ApiAll" path, with the
 * whole payload in a single "Data" query parameter. They differ only in the response model
 * Retrofit parses the reply into. verifyotp and insertToken share the same response type.
 */
public interface ApiInterface {


    @POST("ApiAll")
    Call<SendotpRspModel> sendotp(@Query("Data") String data);

    @POST("ApiAll")
    Call<VerifyOtpRspModel> verifyotp(@Query("Data") String data);

    @POST("ApiAll")
    Call<ChildHelperRspModel> getstudent(@Query("Data") String data);
    @POST("ApiAll")
    Call<AttendanceRspModel> getstudentattendace(@Query("Data") String data);
    @POST("ApiAll")
    Call<LocationRspModel> getlocation(@Query("Data") String data);

    @POST("ApiAll")
    Call<VerifyOtpRspModel> insertToken(@Query("Data") String data);
    @POST("ApiAll")
    Call<BlockCardListRSPHelper> blockcardlist(@Query("Data") String data);






}
