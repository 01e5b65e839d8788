// Stand-in for the Baidu location SDK's BDLocation: one location result (type 161 = network fix,
// 62 = no fix), with city and address when the option asked for addresses.
package com.baidu.location;

public class BDLocation {
    int locType;
    double latitude;
    double longitude;
    String city;
    String addrStr;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
