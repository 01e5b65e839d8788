// Stand-in for the Baidu Map SDK's MKGeneralListener: BMapManager reports the key (permission) state here.
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetPermissionState(int error);
}
