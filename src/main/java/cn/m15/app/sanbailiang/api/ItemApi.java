/*
 * Wraps the item-publishing HTTP endpoints: publishing, updating and deleting items, posts and
 * images, and fetching, caching and parsing seller templates. Every network method follows the
 * same path. It builds a JSONObject of parameters, sends it through the inherited postMultipart or
 * postRequest helpers, and turns the response into an ApiData that carries either a result object
 * or an exception. Templates fetched from the server are written to templates.bin, which
 * getCachedTemplates and getTemplateVersion read back. A "has new" flag is also kept in the
 * base_pref preferences.
 */
package cn.m15.app.sanbailiang.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.FieldItem;
import cn.m15.app.sanbailiang.entity.Pair;
import cn.m15.app.sanbailiang.entity.PublishData;
import cn.m15.app.sanbailiang.entity.PublishForm;
import cn.m15.app.sanbailiang.entity.Template;
import cn.m15.app.sanbailiang.entity.TemplateGroup;
import cn.m15.app.sanbailiang.entity.UpdateData;
import cn.m15.app.sanbailiang.entity.UploadImageData;
import cn.m15.app.sanbailiang.errors.ErrorCodeException;
import cn.m15.app.sanbailiang.errors.ResultException;
import cn.m15.app.sanbailiang.util.FileStorage;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemApi extends HttpApi {
	
	/**
	 * Maps server error identifiers, such as "isv.invalid-parameter:title", to user-facing Chinese
	 * messages. Some identifiers share the same text, for example the three "too many items"
	 * permission keys.
	 */
	public static final HashMap errorMessages = new HashMap();
	static{
		errorMessages.put("isv.taobao-user-not-exist:sellerId", "亲，您的淘宝账号已不存在，请重新绑定淘宝账号");
		errorMessages.put("isv.invalid-parameter:title", "亲，您宝贝的标题长度必须在1-30个字之间，请修改后重试");
		errorMessages.put("isv.invalid-parameter:catId", "亲，您宝贝的分类选择不正确，请修改后重试");
		errorMessages.put("isv.invalid-parameter-desc", "亲，您宝贝的描述长度必须在5-25000个字之间，请修改后重试");
		errorMessages.put("isv.invalid-parameter:tags", "亲，您宝贝的标签不能超过5个，请修改后重试");
		errorMessages.put("isv.invalid-parameter:tags too long", "亲，您宝贝的单个标签超出指定长度，请修改后重试");
		errorMessages.put("isv.invalid-parameter:price", "亲，您宝贝的价格必须 >0 且 <100，000，000，请修改后重试");
		errorMessages.put("isv.invalid-parameter:post_fee", "亲，您宝贝的运费必须 >0 且 <1000，请修改后重试");
		errorMessages.put("isv.invalid-parameter:org_price", "亲，您宝贝的原价必须 >0 且 <100，000，000，请修改后重试");
		errorMessages.put("isv.invalid-parameter:stuffStatus", "亲，您宝贝的成色选择不正确，请修改后重试");
		errorMessages.put("isv.invalid-parameter:offlined", "亲，您宝贝的交易方式选择不正确，请修改后重试");
		errorMessages.put("isv.invalid-parameter-phone", "亲，您填写的手机号码不符合规范，请正确填写");
		errorMessages.put("isv.invalid-parameter:contacter", "亲，您填写的联系人不符合规范，请正确填写");
		errorMessages.put("isv.invalid-parameter:other_con", "亲，您填写的其他联系人项不符合规范，请正确填写");
		errorMessages.put("isv.invalid-parameter:increment", "亲，您拍卖宝贝的商品加价幅度范围必须 >0 且 <100，000，000，请修改后重试");
		errorMessages.put("isv.invalid-parameter:duration", "亲，您拍卖宝贝的拍卖周期选择不正确，请修改后重试");
		errorMessages.put("isv.invalid-parameter:item_type", "亲，您宝贝的商品类型（一口价、拍卖）选择不正确，请修改后重试");
		errorMessages.put("isv.invalid-parameter:division information", "亲，您填写的地址不正确，请重新填写正确的地址");
		errorMessages.put("isv.title-include-forbid-word", "亲，您宝贝的标题中包含敏感、色情、违禁词汇，请修改后重新发布");
		errorMessages.put("isv.tags-include-forbid-word", "亲，您宝贝的标签中包含敏感、色情、违禁词汇，请修改后重新发布");
		errorMessages.put("isv.contacter-include-forbid-word", "亲，您宝贝的联系人中包含敏感、色情、违禁词汇，请修改后重新发布");
		errorMessages.put("isv.desc-include-forbid-word", "亲，您宝贝的描述中包含敏感、色情、违禁词汇，请修改后重新发布");
		errorMessages.put("isv.alipay-user-not-exist-by:sellerId", "亲，您的淘宝账号还未绑定支付宝账号，不能发布宝贝");
		errorMessages.put("isv.invalid-permission-authentication", "亲，您的淘宝账号还未通过支付宝实名认证，不能发布宝贝");
		errorMessages.put("isv.invalid-permission-xiaoer", "亲，您的淘宝账号是小二账号，不能发布宝贝");
		errorMessages.put("isv.invalid-permission-seller", "亲，我们只允许个人卖家发布闲置宝贝，商家不能发布宝贝呦");
		errorMessages.put("isv.invalid-permission-more-than-onehandrand", "亲，您发布的闲置宝贝过多，总数已经超出淘宝限制，请删除一些后再来发布吧");
		errorMessages.put("isv.invalid-permission-more-than-fifty", "亲，您发布的闲置宝贝过多，总数已经超出淘宝限制，请删除一些后再来发布吧");
		errorMessages.put("isv.invalid-permission-catgory-more-than-maxnum", "亲，您发布的闲置宝贝过多，总数已经超出淘宝限制，请删除一些后再来发布吧");
		errorMessages.put("isp.api-parse-error", "亲，很抱歉，淘宝服务器出现网络错误，请重新发布再试试吧");
		errorMessages.put("isv.attribute-some-parameters-cant-be-blank", "亲，您的微博账号信息不完整，请完整后重试");
		errorMessages.put("isv.attribute-some-parameters-is-invalid", "亲，您的微博账号信息不符合规范，请规范后重试");
		
	}
	/**
	 * Publishes a new item and returns ApiData. On success it holds a PublishData with the item,
	 * internal, photo id and photo URL. Otherwise it holds an exception describing the HTTP, JSON,
	 * IO or server-code failure.
	 */
	public static ApiData publishItem(Context context, PublishForm form){
		
		// Authenticates with the account session token, unlike fetchTemplates, which uses the
		// device id hash.
		String token = AccountApi.getSession(context);
		//Add params
		JSONObject params = new JSONObject();
		try {
			
			params.put("title", form.getTitle());
			params.put("cat_id", form.getCat_id());
			params.put("price", form.getPrice());
			params.put("division_id", form.getDivisionId());
			params.put("desc", form.getDesc());
			params.put("phone", form.getPhone());
			params.put("item_type", form.getItem_type());
			params.put("stuff_status", form.getStuff_status());
			params.put("offlined", form.getOfflined());
			// The optional fields are added only when non-empty, so the server sees them as absent
			// rather than as empty strings.
			if(!TextUtils.isEmpty(form.getAttribute())) {
				params.put("attribute", form.getAttribute());
			}
			if(!TextUtils.isEmpty(form.getPost_fee())){
				params.put("post_fee", form.getPost_fee());
			}
			if(!TextUtils.isEmpty(form.getOrg_price())){
				params.put("org_price", form.getOrg_price());
			}
			if(!TextUtils.isEmpty(form.getGps())){
				params.put("gps", form.getGps());
			}
			// Template id and zone id are sent only when they hold a value. A zero id (or a
			// negative template id) means "none" and is left out.
			if(form.getTid() > 0){
				params.put("template_id", form.getTid());
			}
			if(!TextUtils.isEmpty(form.getPoiId())){
				params.put("poi_id", form.getPoiId());
			}
			if(form.getZoneId() != 0){
				params.put("zone_id", form.getZoneId());
			}
			params.put("app_id", 8);
			// The char literals widen to int, so JSONObject.put(String, int) is chosen and the
			// server receives 1 when getShare() is positive and 0 otherwise.
			params.put("update_taobao", form.getShare() > 0 ? '\001' : '\0');
			
		} catch (JSONException e) {
			// A JSONException while building parameters is only printed. The request still goes
			// out with whatever parameters were added before the failure.
			e.printStackTrace();
		}
		ApiData data = new ApiData();
		try{
			// The main image is sent as a multipart part named "major_img", alongside the JSON
			// parameters.
			HttpResponse resp = postMultipart(context, "publish_item", params, new Pair("major_img", form.getMajor_img()), token);
			String ret = EntityUtils.toString(resp.getEntity());
			// Only HTTP 200 is parsed as JSON. Any other status becomes a message error built from
			// the status line text.
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject json = new JSONObject(ret);
				// optInt returns 0 when "return" is missing or not a number, so a 200 reply
				// without that key is treated as success.
				int code = json.optInt("return");
				if (code == 0) {
					PublishData pdata = new PublishData();
					pdata.setTaobaoId(json.optString("item_id"));
					pdata.setTsbId(json.optString("tsb_id"));
					pdata.setPhotoId(json.optString("photo_id"));
					pdata.setPhotoUrl(json.optString("photo_url"));
					data.setData(pdata);
				} else {
					// The server's "info" text is URL-decoded as UTF-8 and attached to the code
					// error, so the caller can show the server's own wording.
					ErrorCodeException error = toCodeError(code);
					error.setErrorMessage(URLDecoder.decode(json.optString("info"), "UTF-8"));
					data.setE(error);
				}
			} else {
				data.setE(toMessageError(resp.getStatusLine().toString()));
			}
		} catch (IOException e) {
			// All three failure kinds are stored on the ApiData instead of being thrown, so
			// callers must check for an error before reading the data.
			data.setE(e);
		}  catch (JSONException e) {
			data.setE(e);
		} catch (ResultException e) {
			data.setE(e);
		}
		return data;
	}
	
	/**
	 * Updates an existing item identified by both itemId and tsbId and returns an UpdateData on
	 * success. Unlike publishItem, it always sends "attribute" (even when empty), and never sends
	 * app_id or zone_id.
	 */
	public static ApiData updateItem(Context context, String itemId, String tsbId, PublishForm form){
		
		String token = AccountApi.getSession(context);
		//Add params
		JSONObject params = new JSONObject();
		try {
			params.put("item_id", itemId);
			params.put("tsb_id", tsbId);
			
			params.put("title", form.getTitle());
			params.put("cat_id", form.getCat_id());
			params.put("price", form.getPrice());
			params.put("division_id", form.getDivisionId());
			params.put("desc", form.getDesc());
			params.put("phone", form.getPhone());
			params.put("item_type", form.getItem_type());
			params.put("stuff_status", form.getStuff_status());
			params.put("offlined", form.getOfflined());
			params.put("attribute", form.getAttribute());
			// Sent as 1 or 0 through the int overload, the same way as in publishItem.
			params.put("update_taobao", form.getShare() > 0 ? '\001' : '\0');
			if(!TextUtils.isEmpty(form.getPost_fee())){
				params.put("post_fee", form.getPost_fee());
			}
			if(!TextUtils.isEmpty(form.getOrg_price())){
				params.put("org_price", form.getOrg_price());
			}
			if(!TextUtils.isEmpty(form.getGps())){
				params.put("gps", form.getGps());
			}
			if(form.getTid() > 0){
				params.put("template_id", form.getTid());
			}
			if(!TextUtils.isEmpty(form.getPoiId())){
				params.put("poi_id", form.getPoiId());
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ApiData data = new ApiData();
		try{
			// Uses the "update_item" endpoint, still re-sending the major image part.
			HttpResponse resp = postMultipart(context, "update_item", params, new Pair("major_img", form.getMajor_img()), token);
			String ret = EntityUtils.toString(resp.getEntity());
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject json = new JSONObject(ret);
				// An empty JSON object on HTTP 200 leaves the ApiData with neither data nor error,
				// so callers may see both unset.
				if (json.length() > 0) {
					Integer code = json.optInt("return");
					if (code == 0) {
						UpdateData udata = new UpdateData();
						udata.setTaobaoId(json.optString("item_id"));
						udata.setTsbId(json.optString("tsb_id"));
						// The modified date is read as an int, so a missing or non-numeric value
						// becomes 0.
						udata.setModifyTime(json.optInt("modified_date"));
						data.setData(udata);
					} else {
						ErrorCodeException error = toCodeError(code);
						error.setErrorMessage(URLDecoder.decode(json.optString("info"), "UTF-8"));
						data.setE(error);
					}
				} 
			} else {
				data.setE(toMessageError(resp.getStatusLine().toString()));
			}
		} catch (IOException e) {
			data.setE(e);
		}  catch (JSONException e) {
			data.setE(e);
		} catch (ResultException e) {
			data.setE(e);
		}
		return data;
	}
	
	/**
	 * Deletes an item by its two ids. On success the stored data is the return code, which is
	 * always 0 here.
	 */
	public static ApiData deleteItem(Context context, String itemId, String tsbId) {
		String token = AccountApi.getSession(context);
		//Add params
		JSONObject params = new JSONObject();
		try {
			params.put("item_id", itemId);
			params.put("tsb_id", tsbId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ApiData data = new ApiData();
		try{
			// Uses a plain post (no multipart) to the "delete_item2" endpoint with the session
			// token.
			HttpResponse resp = postRequest(context, "delete_item2", params, token, false);
			String ret = EntityUtils.toString(resp.getEntity());
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject json = new JSONObject(ret);
				int code = json.optInt("return");
				if (code == 0) {
					data.setData(code);
				} else {
					// Unlike publish and update, no "info" message is attached, so the error
					// carries only what toCodeError builds from the code.
					data.setE(toCodeError(code));
				}
			} else {
				data.setE(toMessageError(resp.getStatusLine().toString()));
			}
		} catch (IOException e) {
			data.setE(e);
		}  catch (JSONException e) {
			data.setE(e);
		} catch (ResultException e) {
			data.setE(e);
		}
		return data;
	}
	
	/**
	 * Deletes a post by weiboId. Like updateItem, an empty JSON reply on 200 sets neither data nor
	 * error.
	 */
	public static ApiData deleteWeibo(Context context, String weiboId) {
		String token = AccountApi.getSession(context);
		//Add params
		JSONObject params = new JSONObject();
		try {
			params.put("weibo_id", weiboId);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ApiData data = new ApiData();
		try{
			HttpResponse resp = postRequest(context, "delete_weibo", params, token, false);
			String ret = EntityUtils.toString(resp.getEntity());
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject json = new JSONObject(ret);
				if (json.length() > 0) {
					Integer code = json.optInt("return");
					if (code == 0) {
						data.setData(code);
					} else {
						data.setE(toCodeError(code));
					}
				} 
			} else {
				data.setE(toMessageError(resp.getStatusLine().toString()));
			}
		} catch (IOException e) {
			data.setE(e);
		}  catch (JSONException e) {
			data.setE(e);
		} catch (ResultException e) {
			data.setE(e);
		}
		return data;
	}
	
	/**
	 * Adds an extra image to an existing item and returns UploadImageData with the new image id
	 * and URL.
	 */
	public static ApiData uploadImage(Context context, String itemId, String tsbId, boolean share, File photo) {
		String token = AccountApi.getSession(context);
		//Add params
		JSONObject params = new JSONObject();
		try {
			params.put("item_id", itemId);
			params.put("tsb_id", tsbId);
			// The share flag is sent as 1 or 0.
			params.put("update_taobao", share ? '\001' : '\0');
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ApiData data = new ApiData();
		try{
			// The photo goes in a part named "image", not "major_img" as in publish and update.
			HttpResponse resp = postMultipart(context, "upload_img", params, new Pair("image", photo), token);
			String ret = EntityUtils.toString(resp.getEntity());
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject json = new JSONObject(ret);
				if (json.length() > 0) {
					int code = json.optInt("return");
					if (code == 0) {
						UploadImageData udata = new UploadImageData();
						udata.setImageId(json.optString("photo_id"));
						// The URL key here is "img_url", whereas publishItem reads "photo_url".
						udata.setImageUrl(json.optString("img_url"));
						data.setData(udata);
					} else {
						data.setE(toCodeError(code));
					}
				}
			} else {
				data.setE(toMessageError(resp.getStatusLine().toString()));
			}
		} catch (IOException e) {
			data.setE(e);
		}  catch (JSONException e) {
			data.setE(e);
		} catch (ResultException e) {
			data.setE(e);
		}
		return data;
	}
	
	/**
	 * Replaces an existing image (imageId) on an item with a new file and returns UploadImageData
	 * like uploadImage.
	 */
	public static ApiData updateImage(Context context, String itemId, String tsbId, String imageId, int pos, boolean is_major, boolean share, File photo) {
		String token = AccountApi.getSession(context);
		//Add params
		JSONObject params = new JSONObject();
		try {
			params.put("item_id", itemId);
			params.put("tsb_id", tsbId);
			params.put("img_id", imageId);
			// A negative pos omits "flag" entirely. For example, pos -1 sends no position, while
			// pos 0 sends flag 0.
			if(pos >= 0){
				params.put("flag", pos);
			}
			// Both booleans are sent as 1 or 0 through the int overload.
			params.put("is_major", is_major ? '\001' : '\0');
			params.put("update_taobao", share ? '\001' : '\0');
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ApiData data = new ApiData();
		try{
			HttpResponse resp = postMultipart(context, "update_img", params, new Pair("image", photo), token);
			String ret = EntityUtils.toString(resp.getEntity());
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject json = new JSONObject(ret);
				if (json.length() > 0) {
					int code = json.optInt("return");
					if (code == 0) {
						UploadImageData udata = new UploadImageData();
						udata.setImageId(json.optString("photo_id"));
						udata.setImageUrl(json.optString("img_url"));
						data.setData(udata);
					} else {
						data.setE(toCodeError(code));
					}
				}
			} else {
				data.setE(toMessageError(resp.getStatusLine().toString()));
			}
		} catch (IOException e) {
			data.setE(e);
		}  catch (JSONException e) {
			data.setE(e);
		} catch (ResultException e) {
			data.setE(e);
		}
		return data;
	}
	
	/**
	 * Removes one image from an item. Unlike updateImage, it sends both photoId and imageId and
	 * always sends "flag", even when the position is negative.
	 */
	public static ApiData deleteImage(Context context, String itemId, String tsbId, String imageId, String photoId, int position, boolean share) {
		String token = AccountApi.getSession(context);
		//Add params
		JSONObject params = new JSONObject();
		try {
			params.put("item_id", itemId);
			params.put("tsb_id", tsbId);
			params.put("photo_id", photoId);
			params.put("img_id", imageId);
			params.put("flag", position);
			params.put("update_taobao", share ? '\001' : '\0');
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ApiData data = new ApiData();
		try{
			HttpResponse resp = postRequest(context, "delete_img", params, token, false);
			String ret = EntityUtils.toString(resp.getEntity());
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject json = new JSONObject(ret);
				if (json.length() > 0) {
					int code = json.optInt("return");
					if (code == 0) {
						// The success payload is just the return code 0. No image data is
						// returned.
						data.setData(code);
					} else {
						data.setE(toCodeError(code));
					}
				}
			} else {
				data.setE(toMessageError(resp.getStatusLine().toString()));
			}
		} catch (IOException e) {
			data.setE(e);
		}  catch (JSONException e) {
			data.setE(e);
		} catch (ResultException e) {
			data.setE(e);
		}
		return data;
	}
	
	/**
	 * Returns whatever ApiData fetchTemplates last saved to templates.bin, with no network call.
	 * The result may be null, as getTemplateVersion's check allows.
	 */
	public static ApiData getCachedTemplates(Context context){
		ApiData data = (ApiData)FileStorage.readObject(context, "templates.bin");
		return data;
	}
	/**
	 * Reads the same cache file and returns its stored version. The result is 0 when nothing has
	 * been cached yet.
	 */
	public static int getTemplateVersion(Context context){
		ApiData data = (ApiData)FileStorage.readObject(context, "templates.bin");
		return data == null ? 0 : data.getVersion();
	}
	/**
	 * Fetches the seller templates for a city and caches them in templates.bin.
	 */
	public static ApiData fetchTemplates(Context context, String city) {
		// Templates are requested with the device id hash as the token, so they can be fetched
		// without an account session.
		String token = TsbApp.deviceIdHash;
        
		ApiData data = new ApiData();
		
		//Add params
		JSONObject params = new JSONObject();
		try {
			params.put("city", city);
			params.put("app_id", 8);
			// The app id and version string are fixed values sent with every template request.
			params.put("app_version", "3.2.2");
		} catch (JSONException jsonException) {
			//ignore
		}
	
		try{
			HttpResponse resp = postRequest(context, "seller_template", params, token, false);
			String ret = EntityUtils.toString(resp.getEntity());
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				JSONObject json = new JSONObject(ret);
				int code = json.optInt("return");
				if (code == 0) {
					// On success the steps run in order: store the version, save the "has new"
					// flag to preferences, parse the groups, then write the whole ApiData to
					// templates.bin. Error replies are therefore never cached.
					data.setVersion(json.optInt("version"));
					saveTemplateHasNew(context, json.optInt("template_has_new"));
					// parseGroups may return null when there are no groups, and that null is
					// cached as the data.
					data.setData(parseGroups(json.optJSONArray("groups")));
					FileStorage.writeObject(context, "templates.bin", data);
				} else {
					data.setE(toCodeError(code));
				}
			} else {
				data.setE(toMessageError(resp.getStatusLine().toString()));
			}
		} catch (IOException e) {
			data.setE(e);
		} catch (JSONException e) {
			data.setE(e);
		} catch (ResultException e) {
			data.setE(e);
		}
		
		return data;
		
	}
	
	/**
	 * Stores the server's template_has_new value in base_pref. commit() writes synchronously
	 * before returning.
	 */
	public static void saveTemplateHasNew(Context context, int has_new) {
		SharedPreferences preferences = context.getSharedPreferences("base_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("template_has_new", has_new);
		editor.commit();
	}
	
	/**
	 * Returns the stored flag, or 0 when fetchTemplates has never saved one.
	 */
	public static int getTemplateHasNew(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("base_pref", Context.MODE_PRIVATE);
		return preferences.getInt("template_has_new", 0);
	}
	
	/**
	 * Converts the "groups" array into TemplateGroup objects, each holding its parsed templates.
	 * It returns null for a null or empty array. If every group turns out to be empty, it returns
	 * an empty list instead.
	 */
	private static ArrayList parseGroups(JSONArray groups){
		ArrayList infos = null;
		if(groups != null && groups.length() > 0){
			infos = new ArrayList();
			TemplateGroup info;
			JSONObject groupJson;
			for(int i = 0,size = groups.length();i < size;i++){
				// Each element is cast to JSONObject, so a non-object entry would throw
				// ClassCastException, which the callers' catch blocks do not handle.
				groupJson = (JSONObject)groups.opt(i);
				info = new TemplateGroup();
				// A group is the default only when is_default is exactly 1. A missing key reads as
				// 0.
				info.setDefault(groupJson.optInt("is_default") == 1);
				info.setTitle(groupJson.optString("title"));
				info.setTemplates(parseTemplates(groupJson.optJSONArray("templates")));
				// if a group is empty, just discard it.
				if(info.getTemplates() != null && info.getTemplates().size() != 0){
					// Groups whose templates parse to null or an empty list are dropped. For
					// example, a group whose "templates" array is [] is never added.
					infos.add(info);
				}
			}
		}
		return infos;
	}
	
	/**
	 * Builds a Template for every entry, with photo, id, title and its field blocks. It returns
	 * null for a null or empty array. Templates without fields are still kept.
	 */
	private static ArrayList parseTemplates(JSONArray templates){
		ArrayList infos = null;
		if(templates != null && templates.length() >0){
			infos = new ArrayList();
			Template info;
			JSONObject templateJson;
			for(int i = 0,size = templates.length();i < size;i++){
				templateJson = (JSONObject)templates.opt(i);
				info = new Template();
				info.setPhoto(templateJson.optString("photo"));
				info.setTemplateId(templateJson.optInt("template_id"));
				info.setTitle(templateJson.optString("title"));
				// The "blocks" array becomes a list of lists of FieldItem, one inner list per
				// block.
				info.setFields(parseFields(templateJson.optJSONArray("blocks")));
				infos.add(info);
			}
		}
		return infos;
	}
	
	/**
	 * Returns a list of blocks, where each block is an ArrayList of FieldItem taken from that
	 * block's "items" array. Blocks with no items are skipped. The result is null when "blocks" is
	 * null or empty.
	 */
	private static ArrayList parseFields(JSONArray fields){
		ArrayList blocks = null;
		if(fields != null && fields.length() > 0){
			blocks = new ArrayList();
			JSONArray itemArray;
			for(int i = 0,size = fields.length();i < size;i++){
				itemArray = fields.optJSONObject(i).optJSONArray("items");
				if(null != itemArray && itemArray.length() > 0){
					ArrayList infos = new ArrayList();
					// The inner list is added to blocks before it is filled, so the fields
					// appended below become visible through blocks.
					blocks.add(infos);
					JSONObject itemJson;
					FieldItem info;
					for(int j = 0,len = itemArray.length();j < len;j++){
						itemJson = (JSONObject) itemArray.opt(j);
						info = new FieldItem();
						// Boolean flags such as is_hide and is_taobao_param are true only for the
						// value 1.
						info.setHide(itemJson.optInt("is_hide") == 1);
						info.setHint(itemJson.optString("hint"));
						info.setKeyword(itemJson.optString("keyword"));
						// An empty keyword is replaced by the item's hashCode as a string, so each
						// field gets a non-empty keyword, though such keywords may differ from run
						// to run.
						if(TextUtils.isEmpty(info.getKeyword())){
							info.setKeyword("" + info.hashCode());
						}
						info.setTaobaoParam(itemJson.optInt("is_taobao_param") == 1);
						info.setTitle(itemJson.optString("title"));
						info.setType(itemJson.optInt("type"));
						// For type 0, "default_value" is the default and "value" holds the
						// selectable choices. For any other type, "value" itself becomes the
						// default.
						if(info.getType() == 0){
							info.setDefaultValue(itemJson.optString("default_value"));
							info.setValuesForSelect(itemJson.optString("value"));
							//origin value is the default value.
							info.setOriginValue(info.getDefaultValue());
						}else{
							// The origin value is set to the default in both branches, so it
							// starts equal to it.
							info.setDefaultValue(itemJson.optString("value"));
							//origin value is the default value.
							info.setOriginValue(info.getDefaultValue());
						}
						// Items are added in JSON order, keeping the server's field order within
						// each block.
						infos.add(info);
					}
				}
			}
		}
		return blocks;
	}
	
}
