/*
 * Wraps the account endpoints: logout, OAuth login, binding and unbinding, user lookup, real-name
 * check and profile change. Each request method builds a JSONObject, sends it through postRequest,
 * checks for HTTP 200 and then the "return" code, and puts either the result or the caught
 * exception into an ApiData. The stored AccountInfo in "MyUserInfo.bin" is the shared state.
 * oauthLogin writes it, the bind and unbind calls edit its OAuth list, and getSession, getTsbUid
 * and the other getters read it, so the session-based calls depend on an earlier successful login.
 * Static helpers also turn seller and verification codes into badges, labels, a security score and
 * a credit level.
 */
package cn.m15.app.sanbailiang.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.AccountInfo;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.entity.UserInfo;
import cn.m15.app.sanbailiang.errors.ResultException;
import cn.m15.app.sanbailiang.util.FileStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods; postRequest, toCodeError and toMessageError are inherited, since they
 * are called unqualified and are not defined here.
 */
public final class AccountApi extends HttpApi {

	/**
	 * Sends the stored uid under the stored session and returns data 0 on success; the local
	 * account file is left as it is.
	 */
	public static ApiData logout(Context ctx){

		// Each getter reloads the account file; with no stored account, both session and uid are
		// "".
		String session = getSession(ctx);
		String uid = getTsbUid(ctx);
		ApiData apiData = new ApiData();
		
       
		// A JSONException from put is swallowed, so the request still goes out without that field;
		// the same pattern recurs in the other request builders.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", uid);
		} catch (JSONException e) {
		}

		try {
			// Passes the session as the fourth argument and false as the last, whereas oauthLogin
			// passes a timestamp and true.
			HttpResponse httpResponse=postRequest(ctx, "logout",jsonObject, session,false);
			String returnValue=EntityUtils.toString(httpResponse.getEntity());
			if(httpResponse.getStatusLine().getStatusCode()==200){
				JSONObject json=new JSONObject(returnValue);
				// Uses getInt, so a missing "return" key throws JSONException and becomes an
				// error; the other methods use optInt, which yields 0 and counts as success.
				int code=json.getInt("return");
				if(code==0){
					   apiData.setData(0);
				}
				else{
					apiData.setE(toCodeError(code));

				}
			}else{
				// A non-200 response is reported with the status line text, such as "HTTP/1.1 500
				// Internal Server Error".
				apiData.setE(toMessageError(httpResponse.getStatusLine().toString()));
			}
	    } catch (IOException e) {
				apiData.setE(e);
		} catch (JSONException e) {
				apiData.setE(e);
		} catch (ResultException e) {
				apiData.setE(e);
		}
		return apiData;
	}
	/**
	 * Needs no stored session: the current time in seconds goes in the session slot with the last
	 * flag true. On return code 0 it builds an AccountInfo from the reply and saves it as the
	 * logged-in account. The returned data is just 0, not the account.
	 */
	public static ApiData oauthLogin(Context ctx,OauthData oauthData,
			String avatar,String verified,String verifyType,String vDesc,String followTsb,String shareTsb){

		// Milliseconds divided down to whole seconds, e.g. 1234567890123 becomes 1234567890.
		long timestamp = System.currentTimeMillis() / 1000;



		ApiData apiData = new ApiData();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("app_id", 8);
			jsonObject.put("app_version", "3.2.2");
			jsonObject.put("oauth_type", oauthData.getType());
			jsonObject.put("oauth_token", oauthData.getToken());
			jsonObject.put("oauth_token_secret", oauthData.getSecret());
			jsonObject.put("oauth_uid", oauthData.getUid());
			jsonObject.put("screenname", oauthData.getName());
			jsonObject.put("refresh_token", oauthData.getRefreshToken());
			jsonObject.put("taobao_session", oauthData.getTaoBaoSession());
			// buildOauthExtra returns a string, so "info" is sent as a JSON-encoded string rather
			// than a nested object.
			jsonObject.put("info",buildOauthExtra(oauthData));
			
			// Each optional field is sent only when non-null and non-empty; otherwise its key is
			// absent from the body.
			if(!TextUtils.isEmpty(avatar))
				jsonObject.put("avatar", avatar);
			if(!TextUtils.isEmpty(verified))
			    jsonObject.put("verified", verified);
			if(!TextUtils.isEmpty(verifyType))
				jsonObject.put("verify_type", verifyType);
			if(!TextUtils.isEmpty(followTsb))
				jsonObject.put("follow_tsb", followTsb);
			if(!TextUtils.isEmpty(shareTsb))
				jsonObject.put("share_tsb", shareTsb);
			if(!TextUtils.isEmpty(vDesc))
				jsonObject.put("v_desc", vDesc);

		} catch (JSONException e) {
		}
		try {
			HttpResponse httpResponse=postRequest(ctx, "oauth_login",jsonObject, String.valueOf(timestamp),true);
			String returnValue=EntityUtils.toString(httpResponse.getEntity());
			if(httpResponse.getStatusLine().getStatusCode()==200){
				JSONObject json=new JSONObject(returnValue);
				if(json.length()>0){
					// A reply without "return" gives 0 here and is treated as a successful login.
					int code=json.optInt("return");
					if(code==0){
						AccountInfo info =new AccountInfo();
						info.setTsbUid(json.optString("user_id"));
						info.setTaobaoUid(json.optString("seller_id"));
						info.setWeiboUid(json.optString("weibo_uid"));
						info.setUsername(json.optString("username"));
						info.setEmail(json.optString("email"));
						info.setPhone(json.optString("phone"));
						info.setAddress(json.optString("address"));
						info.setNickType(json.optInt("nick_type"));
						info.setSession(json.optString("session"));
						info.setAvatar(json.optString("avatar"));
						info.setTaobaoName(json.optString("taobao_name"));
						info.setVerified(json.optInt("verified"));
						info.setVerifyType(json.optInt("verify_type"));
						info.setVDesc(json.optString("v_desc"));
						info.setFollowerCount(json.optInt("followers_count"));
						info.setFriendCount(json.optInt("friends_count"));
						info.setSellerType(json.optInt("seller_type"));
						info.setBindSina(json.optInt("bind_sina"));
						info.setBindTaobao(json.optInt("bind_taobao"));
						info.setBindPhone(json.optInt("bind_phone"));
						info.setBindEmail(json.optInt("bind_email"));
						info.setPushVersion(json.optInt("push_version"));
						info.setUpdateEmail(json.optInt("update_email"));
						info.setAllowPush(json.optInt("allow_push"));
						// parseOauthList also writes the Sina uid to preferences as a side effect.
						info.setOauthData(parseOauthList(ctx, json.optJSONArray("oauth")));
						// The account file is replaced only on success, so a failed login keeps
						// any previous account.
						FileStorage.saveObject(ctx, "MyUserInfo.bin",info);
						apiData.setData(0);
					}
					else{
						apiData.setE(toCodeError(code));

					}
				}
			}else{
				apiData.setE(toMessageError(httpResponse.getStatusLine().toString()));
			}
			
		} catch (IOException e) {
			apiData.setE(e);
		} catch (JSONException e) {
			apiData.setE(e);
		} catch (ResultException e) {
			apiData.setE(e);
		}
		return apiData;
	}

	/**
	 * Turns the reply's "oauth" array into OauthData entries; a null array yields an empty list.
	 * Every element must be a JSON object for the cast to work.
	 */
	public static ArrayList parseOauthList(Context ctx,JSONArray array) {
		ArrayList oauthList = new ArrayList<OauthData>();
		
		if(array != null){
			for(int i=0;i < array.length();i++){
				JSONObject obj = (JSONObject) array.opt(i);
				OauthData oauth = new OauthData();
				oauth.setType(obj.optInt("oauth_type"));
				oauth.setToken(obj.optString("oauth_token"));
				oauth.setSecret(obj.optString("oauth_token_secret"));
				oauth.setUid(obj.optString("oauth_uid"));
				oauth.setName(obj.optString("screenname"));
				oauth.setRefreshToken(obj.optString("refresh_token"));
				oauth.setTaoBaoSession(obj.optString("taobao_session"));
				
				// "info" is itself a JSON string, the mirror of buildOauthExtra; if it fails to
				// parse, only a stack trace is printed and expireIn and mobileToken keep their
				// defaults.
				String extra = obj.optString("info");
				if(!TextUtils.isEmpty(extra)){
					try {
						JSONObject info = new JSONObject(extra);
						oauth.setExpireIn(info.optLong("expired_in"));
						oauth.setMobileToken(info.optString("taobao_mobile_token"));
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				// Type 1 entries also store their uid under "sina_uid" in "base_pref"; commit
				// writes synchronously, and if several type 1 entries exist, the last one wins.
				if(oauth.getType() == 1){
					String sina_uid = oauth.getUid();
					SharedPreferences.Editor editor = ctx.getSharedPreferences("base_pref", Context.MODE_PRIVATE).edit();
					editor.putString("sina_uid", sina_uid);
					editor.commit();
				}

				oauthList.add(oauth);
			}
		}
		
		return oauthList;
	}
	
	/**
	 * Binds or refreshes one OAuth account for the logged-in user. On success, data is the
	 * server's echoed oauth_type, and the locally stored entry of that type is replaced with the
	 * oauthData passed in, not with server data.
	 */
	public static ApiData oauthUpdate(Context ctx,OauthData oauthData,
			String avatar,String verified,String verifyType,String vDesc,String followTsb,String shareTsb){
		
		String session = getSession(ctx);
		
		ApiData apiData = new ApiData();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("oauth_type", oauthData.getType());
			jsonObject.put("oauth_token", oauthData.getToken());
			jsonObject.put("oauth_token_secret", oauthData.getSecret());
			// Types 4 and 16 send the uid under "open_id"; every other type uses "oauth_uid".
			if(4 == oauthData.getType() || 16 == oauthData.getType())// for open_id 兼容
			    jsonObject.put("open_id", oauthData.getUid());
			else
				jsonObject.put("oauth_uid", oauthData.getUid());
			
			jsonObject.put("screenname", oauthData.getName());
			jsonObject.put("refresh_token", oauthData.getRefreshToken());
			jsonObject.put("taobao_session", oauthData.getTaoBaoSession());
			jsonObject.put("info",buildOauthExtra(oauthData));
			
			if(!TextUtils.isEmpty(avatar))
				jsonObject.put("avatar", avatar);
			if(!TextUtils.isEmpty(verified))
			    jsonObject.put("verified", verified);
			if(!TextUtils.isEmpty(verifyType))
				jsonObject.put("verify_type", verifyType);
			if(!TextUtils.isEmpty(followTsb))
				jsonObject.put("follow_tsb", followTsb);
			if(!TextUtils.isEmpty(shareTsb))
				jsonObject.put("share_tsb", shareTsb);
			if(!TextUtils.isEmpty(vDesc))
				jsonObject.put("v_desc", vDesc);

		} catch (JSONException e) {
		}
		try {
			HttpResponse httpResponse=postRequest(ctx, "oauth_update",jsonObject, session,false);
			String returnValue=EntityUtils.toString(httpResponse.getEntity());
			if(httpResponse.getStatusLine().getStatusCode()==200){
				JSONObject json=new JSONObject(returnValue);
				if(json.length()>0){
					int code=json.optInt("return");
					if(code==0){
						// optInt gives 0 if the reply omits oauth_type.
						apiData.setData(json.optInt("oauth_type"));
						// The local list changes only after the server accepts the update.
						replaceOauthEntry(ctx, oauthData);
						
					}
					else{
						apiData.setE(toCodeError(code));

					}
				}
			}else{
				apiData.setE(toMessageError(httpResponse.getStatusLine().toString()));
			}
			
		} catch (IOException e) {
			apiData.setE(e);
		} catch (JSONException e) {
			apiData.setE(e);
		} catch (ResultException e) {
			apiData.setE(e);
		}
		return apiData;
	}

	/**
	 * Builds the "info" string: expired_in always, plus taobao_mobile_token only for type 32. For
	 * example, type 32 with expireIn 3600 and token "t" gives a string such as
	 * {"expired_in":3600,"taobao_mobile_token":"t"}.
	 */
	private static String buildOauthExtra(OauthData oauth){
        JSONObject infoJson = new JSONObject();
		try {
			
			infoJson.put("expired_in", oauth.getExpireIn());
			
			if(oauth.getType() == 32)
			    infoJson.put("taobao_mobile_token", oauth.getMobileToken());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return infoJson.toString();
	}
	
	/**
	 * Drops at most one stored entry of the same type, appends the new one and saves; nothing
	 * happens when no account is stored.
	 */
	private static void replaceOauthEntry(Context ctx,OauthData data){
		AccountInfo info = loadAccountInfo(ctx);
		if (info != null) {
			ArrayList oauthList = info.getOauthData();
			Iterator iterator = oauthList.iterator();
			
			while(iterator.hasNext()){
				OauthData oauth = (OauthData) iterator.next();
				if(data.getType() == oauth.getType()){
					// Removing through the list and breaking at once means the iterator is never
					// advanced after the change, which avoids a ConcurrentModificationException.
					oauthList.remove(oauth);
					break;
				}
				
			}
			// The new entry always goes to the end, so the list order can change.
			oauthList.add(data);
			info.setOauthData(oauthList);
			// A newly bound Sina or Taobao account shows on the Me tab's badges.
			if(1 == data.getType())
				info.setBindSina(1);
			else if(32 == data.getType())
				info.setBindTaobao(1);
			FileStorage.saveObject(ctx, "MyUserInfo.bin",info);
		}
	}
	
/**
 * Unbinds the stored account of the given type. With no stored entry it returns an error without
 * any network call. Otherwise it empties the name (type 32) or the uid (other types) and posts to
 * the same "oauth_update" endpoint as oauthUpdate.
 */
public static ApiData unbindOauth(Context ctx,int type){
		
		String session = getSession(ctx);
		OauthData oauthData = findOauthData(ctx, type);
		if(oauthData == null){
			ApiData missing = new ApiData();
			missing.setE(toMessageError("no oauth data for type " + type));
			return missing;
		}
		if(type==32){
			oauthData.setName("");
		}else{
			oauthData.setUid("");
		}

		ApiData apiData = new ApiData();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("oauth_type", oauthData.getType());
			jsonObject.put("oauth_token", oauthData.getToken());
			jsonObject.put("oauth_token_secret", oauthData.getSecret());
			// Only type 4 uses "open_id" here, while oauthUpdate also does so for type 16.
			if(4 == type)// for open_id 兼容
			    jsonObject.put("open_id", oauthData.getUid());
			else
				jsonObject.put("oauth_uid", oauthData.getUid());
			
			jsonObject.put("screenname", oauthData.getName());
			jsonObject.put("refresh_token", oauthData.getRefreshToken());
			jsonObject.put("taobao_session", oauthData.getTaoBaoSession());


		} catch (JSONException e) {
		}
		try {
			HttpResponse httpResponse=postRequest(ctx, "oauth_update",jsonObject, session,false);
			String returnValue=EntityUtils.toString(httpResponse.getEntity());
			if(httpResponse.getStatusLine().getStatusCode()==200){
				JSONObject json=new JSONObject(returnValue);
				int code=json.optInt("return");
				if(code==0){
					apiData.setData(json.optInt("oauth_type"));
					// Removes the local entry of the type the server echoes; if the reply lacks
					// oauth_type, this looks for type 0 instead.
					removeOauthEntry(ctx, (Integer)apiData.getData());
				}
				else{
					apiData.setE(toCodeError(code));

				}
			}else{
				apiData.setE(toMessageError(httpResponse.getStatusLine().toString()));
			}
			
		} catch (IOException e) {
			apiData.setE(e);
		} catch (JSONException e) {
			apiData.setE(e);
		} catch (ResultException e) {
			apiData.setE(e);
		}
		return apiData;
	}
	
	/**
	 * Removes the first stored entry of this type, clears the Sina (1) or Taobao (32) bind flag
	 * and saves; nothing happens without a stored account.
	 */
	private static void removeOauthEntry(Context ctx, int type){
		AccountInfo info = loadAccountInfo(ctx);
		if(info != null){
			ArrayList oauthList = info.getOauthData();
			Iterator iterator = oauthList.iterator();
	
			while(iterator.hasNext()){
				OauthData oauth = (OauthData) iterator.next();
				if(type == oauth.getType()){
					oauthList.remove(oauth);
					break;
				}
			}

			info.setOauthData(oauthList);
			if(1 == type)
				info.setBindSina(0);
			else if(32 == type)
				info.setBindTaobao(0);
			
			FileStorage.saveObject(ctx, "MyUserInfo.bin",info);
		}
	}
	
	/**
	 * Fetches another user's profile into a UserInfo returned as data; nothing is stored locally.
	 */
	public static ApiData queryUser(Context ctx,String uid){
		
		String session = getSession(ctx);
		ApiData apiData = new ApiData();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", uid);
			
		} catch (JSONException e) {
		}
		try {
			HttpResponse httpResponse=postRequest(ctx, "user_query",jsonObject, session,false);
			String returnValue=EntityUtils.toString(httpResponse.getEntity());
			if(httpResponse.getStatusLine().getStatusCode()==200){
				JSONObject json=new JSONObject(returnValue);
				if(json.length()>0){
					int code=json.optInt("return");
					if(code==0){
						UserInfo userInfo = new UserInfo();
						userInfo.setTsbUid(json.optString("user_id"));
						userInfo.setUsername(json.optString("username"));
						String avatar = json.optString("avatar");
						// An avatar without a .jpg or .png ending gets ".jpg" appended, e.g. "abc"
						// becomes "abc.jpg" while "abc.png" stays; an empty avatar stays empty.
						if(!TextUtils.isEmpty(avatar) && !avatar.endsWith(".jpg") && !avatar.endsWith(".png"))
							avatar += ".jpg"; 
						userInfo.setAvatar(avatar);
						userInfo.setAddress(json.optString("address"));
						userInfo.setTaobaoName(json.optString("taobao_name"));
						userInfo.setIsFriend(json.optInt("is_friend"));
						userInfo.setSellerType(json.optInt("seller_type"));
						userInfo.setVerified(json.optInt("verified"));
						userInfo.setVerifyType(json.optInt("verify_type"));
						userInfo.setFriendCount(json.optInt("friends_count"));
						userInfo.setFollowerCount(json.optInt("followers_count"));
						userInfo.setBindSina(json.optInt("bind_sina"));
						userInfo.setBindTaobao(json.optInt("bind_taobao"));
						userInfo.setBindPhone(json.optInt("bind_phone"));
						userInfo.setBindEmail(json.optInt("bind_email"));
						userInfo.setVDesc(json.optString("v_desc"));
						userInfo.setPushVersion(json.optInt("push_version"));
						userInfo.setWeiboUid(json.optString("weibo_uid"));
						
						
						apiData.setData(userInfo);
					}
					else{
						apiData.setE(toCodeError(code));

					}
				}
				
			}else{
				apiData.setE(toMessageError(httpResponse.getStatusLine().toString()));
			}
			
		} catch (IOException e) {
			apiData.setE(e);
		} catch (JSONException e) {
			apiData.setE(e);
		} catch (ResultException e) {
			apiData.setE(e);
		}
		return apiData;
	}
	
	/**
	 * The session parameter is a Taobao session sent in the body, while the stored session
	 * authenticates the request; data is is_realname, or 0 if absent.
	 */
	public static ApiData checkRealName(Context ctx,String screenname,String session){
		
		String mySession = getSession(ctx);
		ApiData apiData = new ApiData();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("screenname", screenname);
			jsonObject.put("taobao_session", session);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			HttpResponse httpResponse=postRequest(ctx, "check_taobao_realname",jsonObject, mySession,false);
			String returnValue=EntityUtils.toString(httpResponse.getEntity());
			if(httpResponse.getStatusLine().getStatusCode()==200){
				JSONObject json=new JSONObject(returnValue);
				if(json.length()>0){
					int code=json.optInt("return");
					// Boxing and then unboxing gives the same test as code == 0.
					if((Integer.valueOf(code))==0){ 
						apiData.setData(json.optInt("is_realname"));
					}else{
						apiData.setE(toCodeError(code));
					}
				}
			}else{
				apiData.setE(toMessageError(httpResponse.getStatusLine().toString()));
			}
			
		} catch (IOException e) {
			apiData.setE(e);
		} catch (JSONException e) {
			apiData.setE(e);
		} catch (ResultException e) {
			apiData.setE(e);
		}
		return apiData;
	}
	
	/**
	 * A null email or phone removes that key from the body, since org.json's put with a null value
	 * drops the key; the stored account is not updated.
	 */
	public static ApiData changeProfile(Context ctx,String email,String phone){
		
		String session = getSession(ctx);
		ApiData apiData = new ApiData();
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("email", email);
			jsonObject.put("phone", phone);
			
		} catch (JSONException e) {
		}
		try {
			HttpResponse httpResponse=postRequest(ctx, "profile",jsonObject, session,false);
			String returnValue=EntityUtils.toString(httpResponse.getEntity());
			if(httpResponse.getStatusLine().getStatusCode()==200){
				JSONObject json=new JSONObject(returnValue);
				if(json.length()>0){
					int code=json.optInt("return");
					if(code==0){
						apiData.setData(0);
						
					}
					else{
						apiData.setE(toCodeError(code));

					}
				}
			}else{
				apiData.setE(toMessageError(httpResponse.getStatusLine().toString()));
			}
			
		} catch (IOException e) {
			apiData.setE(e);
		} catch (JSONException e) {
			apiData.setE(e);
		} catch (ResultException e) {
			apiData.setE(e);
		}
		return apiData;
	}
		
    /**
     * Seller type is checked before verification, so the order decides the badge. sellerType "2"
     * with verified "1" shows the zgw icon, and verified "1" with verify_type "220" hides the
     * badge because the 220 branch is never reached. INVISIBLE keeps the view's layout space.
     */
    public static void setUserBadge(ImageView userBadge, String sellerType, String user_verified, String verify_type){
		
		userBadge.setVisibility(View.VISIBLE);
		
		if("1".equals(sellerType)) {  //1-淘身边小编, 2-放心购
			userBadge.setImageResource(R.drawable.icon_user_tsb_xb);
		}else if("2".equals(sellerType)) {
			userBadge.setImageResource(R.drawable.icon_user_tsb_zgw);
		}else if("1".equals(user_verified)) {
			if("0".equals(verify_type))    //微博认证的V用户 user_verified = 1 verify_type = 0
				userBadge.setImageResource(R.drawable.icon_user_v);
			else userBadge.setVisibility(View.INVISIBLE);
		}else if("220".equals(verify_type)) {  //微博认证的达人 verify_type = 220
			userBadge.setImageResource(R.drawable.icon_user_darn);
		}else {
		    userBadge.setVisibility(View.INVISIBLE);	
		}
		
	}
	
    /**
     * Follows the same branch order as setUserBadge; verified "1" with any verify_type other than
     * "0" falls through to the default label.
     */
    public static String getUserTypeLabel(String sellerType, String user_verified, String verify_type){

		if("1".equals(sellerType)) {  //1-淘身边小编, 2-放心购
			return "淘身边小编";
		}else if("2".equals(sellerType)) {
			return "放心购";
		}else if("1".equals(user_verified)) {
			if("0".equals(verify_type))    //微博认证的V用户 user_verified = 1 verify_type = 0
				return "微博认证的V用户";
		}else if("220".equals(verify_type)) {  //微博认证的达人 verify_type = 220
			return "微博认证的达人用户";
		}
		
		return "淘身边用户";
	
	}
	
    /**
     * Each flag counts only when exactly 1. All six give 45+20+45+45+20+15 = 190, and Sina plus
     * mobile gives 90.
     */
    public static int getSecurityScore(int sinaAuth,int taobaoAuth, int mobileAuth, int alipayAuth, int zhifubaoAuth, int bankAuth) {
		int score = 0;
		if(sinaAuth == 1)
			score = score + 45;
		if(taobaoAuth == 1)
			score = score + 20;
		if(mobileAuth == 1)
			score = score + 45;
		if(alipayAuth == 1)
			score = score + 45;
		if(zhifubaoAuth == 1)
			score = score + 20;
		if(bankAuth == 1)
			score = score + 15;
		
		return score;
	}

	/**
	 * Below 31 is low, 31 to 59 medium, 60 to 80 high and 81 or more super high; negatives fall
	 * into low, and the top two levels share star_03.
	 */
	public static void setCreditLevel(ImageView image, TextView text,int creditLevel){

		if(creditLevel < 31){
			image.setImageResource(R.drawable.star_01);
			text.setText("信用等级: 低");
		}else if(creditLevel < 60){
			image.setImageResource(R.drawable.star_02);
			text.setText("信用等级: 中");
		}else if(creditLevel < 81){
			image.setImageResource(R.drawable.star_03);
			text.setText("信用等级: 高");
		}else{
			image.setImageResource(R.drawable.star_03);
			text.setText("信用等级: 超高");
		}
	}
	
	/**
	 * Overwrites the whole stored account, which every getter below then reads.
	 */
	public static void saveAccountInfo(Context ctx,AccountInfo info){
		FileStorage.saveObject(ctx, "MyUserInfo.bin", info);
		
	}
	
	/**
	 * Returns the first stored entry of the type, or null when no account is stored or none
	 * matches.
	 */
	public static OauthData findOauthData(Context ctx,int type){
		AccountInfo info = loadAccountInfo(ctx);
		if (info!=null) {
			ArrayList list = info.getOauthData();
			Iterator it = list.iterator();
			while(it.hasNext()){
				OauthData data = (OauthData) it.next();
				if(type==data.getType()){
					return data;
				}
			}
		}
		return null;
	}

	/**
	 * Logged in means only that the account file loads as non-null; the session itself is not
	 * checked.
	 */
	public static boolean isLoggedIn(Context ctx){
		AccountInfo info = loadAccountInfo(ctx);
		if (info!=null) {
			return true;
		}
		return false;
	}
	
	/**
	 * expireIn is compared directly with System.currentTimeMillis(), so it must hold an absolute
	 * time in milliseconds; a missing entry counts as invalid.
	 */
	public static boolean isOauthValid(Context ctx,int type){
		OauthData data = findOauthData(ctx, type);
		
		if(data != null && System.currentTimeMillis() < data.getExpireIn())
			return true;
		else return false;
		
	}

	/**
	 * Returns null when nothing is stored, which every caller here checks before use.
	 */
	public static AccountInfo loadAccountInfo(Context ctx){
		return (AccountInfo) FileStorage.loadObject(ctx, "MyUserInfo.bin");
	}

	public static String getEmail(Context context){
		AccountInfo info = loadAccountInfo(context);
		return info == null?"":info.getEmail();
	}

	public static String getPhone(Context context){
		AccountInfo info = loadAccountInfo(context);
		return info == null?"":info.getPhone();
	}

	public static String getAvatar(Context context){
		AccountInfo info = loadAccountInfo(context);
		return info == null?"":info.getAvatar();
	}

	public static String getTsbUid(Context context){
		AccountInfo info = loadAccountInfo(context);
		return info == null?"":info.getTsbUid();
	}

	/**
	 * An empty session is what the request methods send when no account is stored.
	 */
	public static String getSession(Context context){
		AccountInfo info = loadAccountInfo(context);
		return info == null?"":info.getSession();
	}
}
