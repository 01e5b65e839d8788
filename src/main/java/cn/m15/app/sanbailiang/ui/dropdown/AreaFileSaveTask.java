/*
 * Runs AreaApi.isNetworkAvailable with the owning fragment's activity on a background thread. Back
 * on the UI thread, it deletes the cached "area.bin" file when the returned ApiData has a non-null
 * getE().
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.AreaApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.util.FileStorage;

final class AreaFileSaveTask extends AsyncTask {
    final HouseFilterFragment owner;

    private AreaFileSaveTask(HouseFilterFragment fragment) {
        owner = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] as) {
        return AreaApi.isNetworkAvailable(owner.getActivity());
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // A null result, or one whose getE() is null, leaves the file in place.
        ApiData data = (ApiData) obj;
        super.onPostExecute(data);
        if (data != null && data.getE() != null)
            FileStorage.removeFile(owner.getActivity(), "area.bin");
    }

    AreaFileSaveTask(HouseFilterFragment householdfilterfragment, byte byte0) {
        this(householdfilterfragment);
    }
}
