// Stand-in for the Baidu Map SDK's MKGeneralListener: BMapManager reports network and key (permission) state here.
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
