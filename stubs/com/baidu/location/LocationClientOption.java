// Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient locates with.
package com.baidu.location;

public class LocationClientOption {
    String addrType = "";

    public void setPriority(int priority) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
    }
}
