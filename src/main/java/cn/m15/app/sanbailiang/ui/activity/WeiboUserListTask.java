/*
 * Background task that loads one page of Weibo friends for the user-list screen. Progress dialog 1
 * is shown before the request and dismissed afterwards. On success the page index is stored on the
 * activity and the friends are handed to it. An error goes to the activity's error handler, and a
 * null response does nothing beyond closing the dialog.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.FriendApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.WeiboFriend;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class WeiboUserListTask extends ContextTask<String, Void, ApiData<PagableData<WeiboFriend, String>>>{

    final WeiboUserListActivity activity;

  private WeiboUserListTask(WeiboUserListActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  WeiboUserListTask(WeiboUserListActivity activity, byte unused) {
    this(activity);
  }

  @Override
  protected void onPreExecute(){
    super.onPreExecute();
    activity.showProgressDialog(1,activity.getString(R.string.loading_message_locating));
  }
  @Override
  protected ApiData<PagableData<WeiboFriend, String>> doInBackground(String... params) {
    // Needs at least two string parameters, because fewer makes the indexing throw
    // ArrayIndexOutOfBoundsException.
    return FriendApi.getWeiboFriends(activity.context,params[0],params[1]);
  }
  @Override
  protected void onPostExecute(ApiData<PagableData<WeiboFriend, String>> apiData) {
    super.onPostExecute(apiData);
    activity.dismissProgressDialog(1);
    if(apiData != null){
      if (apiData.getE() != null){
        if (!activity.handleError(apiData.getE())){
          // TODO Handle error
        }
      }else if (apiData.getData() != null){
        PagableData<WeiboFriend,String> data = apiData.getData();
        // The page index from the response is kept as the activity's nextCursor.
        activity.nextCursor = data.getPageIndex();
        WeiboUserListActivity.onContactsLoaded(activity,data.getData());
      }
    }
  }
}
