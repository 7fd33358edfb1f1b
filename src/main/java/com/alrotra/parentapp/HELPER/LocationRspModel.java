/*
 * The bus location reply: each Data row gives a latitude, a longitude and an address, all as
 * strings that Gson fills from the JSON.
 */
package com.alrotra.parentapp.HELPER;

public class LocationRspModel extends RspModel<LocationRspModel.Location> {

    public static class Location {
        String Latitude;
        String Longitude;
        String Address;

        public String getLatitude() {
            return Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public String getAddress() {
            return Address;
        }
    }
}
