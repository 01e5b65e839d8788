/*
 * Background Weibo friend search for the search screen. It shows progress dialog 1 and calls the
 * search API with two string parameters. Afterwards it dismisses the dialog and passes any error
 * to the activity's handler, or hands the result list to the activity. A null response only closes
 * the dialog.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.FriendApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.WeiboFriend;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

import java.util.ArrayList;
import java.util.List;

final class WeiboUserSearchTask extends ContextTask<String, Void, ApiData<List<WeiboFriend>>>{

    final WeiboUserSearchActivity activity;

  private WeiboUserSearchTask(WeiboUserSearchActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * The byte argument is unused; it only gives a package-visible way into the private constructor.
   */
  WeiboUserSearchTask(WeiboUserSearchActivity activity, byte unused) {
    this(activity);
  }

  @Override
  protected void onPreExecute(){
    super.onPreExecute();
    activity.showProgressDialog(1,activity.getString(R.string.loading_message_locating));
  }
  @Override
  protected ApiData<List<WeiboFriend>> doInBackground(String... params) {
    return FriendApi.searchWeiboFriends(activity.activity,params[0],params[1]);
  }
  @Override
  protected void onPostExecute(ApiData<List<WeiboFriend>> apiData) {
    super.onPostExecute(apiData);
    activity.dismissProgressDialog(1);
    if(apiData != null){
      if (apiData.getE() != null){
        if (!activity.handleError(apiData.getE())){
          // TODO Handle error
        }
      }else if (apiData.getData() != null){
        // The API's list must be an ArrayList, because it is cast to one before being handed over.
        WeiboUserSearchActivity.onSearchResults(activity, (ArrayList<WeiboFriend>) apiData.getData());
      }
    }
  }
}
