package cn.m15.app.sanbailiang.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.db.MessageDao;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.Message;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.entity.TreasureImage;
import cn.m15.app.sanbailiang.entity.UserInfo;
import cn.m15.app.sanbailiang.errors.ErrorCodeException;
import cn.m15.app.sanbailiang.errors.ResultException;
import cn.m15.app.sanbailiang.util.ValueConverter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Private messages: sent through the server, pulled from it into the local message and contact
 * tables.
 */
public final class MessageApi extends HttpApi {

	/**
	 * On success the data is the server's time of the message, in unix seconds (Integer).
	 */
	public static ApiData sendMessage(Context context, Message message) {
		ApiData result = new ApiData();
		JSONObject body = new JSONObject();
		try {
			body.put("to_id", message.getToId());
			body.put("content", message.getContent());
			body.put("type", message.getType());
			Treasure treasure = message.getTreasure();
			if (treasure != null) {
				String picUrl = treasure.getPictureUrl();
				if (TextUtils.isEmpty(picUrl) && treasure.getImageList() != null && treasure.getImageList().size() > 0) {
					picUrl = treasure.getImageList().get(0).getImageUrl();
				}
				body.put("item_id", treasure.getTbId());
				body.put("tsb_id", treasure.getTsbId());
				body.put("flag", treasure.getFlag());
				body.put("title", treasure.getTitle());
				body.put("price", treasure.getPrice());
				body.put("pic_url", picUrl);
			}
		} catch (JSONException e) {
		}
		JSONObject reply = postForReply(context, "send_message", body, AccountApi.getSession(context), result);
		if (reply != null) {
			result.setData(Integer.valueOf(reply.optInt("date")));
		}
		return result;
	}

	/**
	 * Pulls the new messages into the local database. The map always holds "return" (0, the
	 * server's error code, -999 for a ResultException, -100 otherwise); on success also the unread
	 * "timeline_total" and "message_total".
	 */
	public static HashMap<String, Integer> pullMessages(Context context) {
		HashMap<String, Integer> result = new HashMap<String, Integer>();
		ApiData data = new ApiData();
		JSONObject reply = pull(context, new JSONObject(), data);
		if (reply != null) {
			result.put("return", 0);
			result.put("timeline_total", reply.optInt("timeline_total"));
			result.put("message_total", reply.optInt("message_total"));
		} else if (data.getE() instanceof ErrorCodeException) {
			result.put("return", ((ErrorCodeException) data.getE()).getErrorCode());
		} else {
			result.put("return", data.getE() instanceof ResultException ? -999 : -100);
		}
		return result;
	}

	/**
	 * Pulls the new messages from one user into the local database and returns them, or null.
	 */
	public static ArrayList getMessagesFrom(Context context, int fromId) {
		ApiData data = new ApiData();
		JSONObject body = new JSONObject();
		try {
			body.put("from_id", fromId);
		} catch (JSONException e) {
		}
		pull(context, body, data);
		return (ArrayList) data.getData();
	}

	/**
	 * Writes the contact row of last's conversation: the peer's name and avatar, the last message
	 * and the unread count.
	 */
	public static void saveContact(SQLiteDatabase db, Message last, int unreadCount, int localUid, UserInfo peer) {
		String contactUId = last.getContactUId();
		int uid = ValueConverter.parseInt(contactUId.substring(contactUId.indexOf('|') + 1), 0);
		ContentValues values = new ContentValues();
		values.put("username", peer.getUsername());
		values.put("avatar", peer.getAvatar());
		values.put("content", last.getContent());
		values.put("count", unreadCount);
		values.put("timestamp", last.getDate());
		if (db.update("contact", values, "local_uid=? AND uid=?", new String[] { "" + localUid, "" + uid }) == 0) {
			values.put("local_uid", localUid);
			values.put("uid", uid);
			db.insert("contact", null, values);
		}
	}

	/**
	 * Posts pull_messages, stores each message and its sender's contact row, and puts the list of
	 * stored messages into result. Returns the reply, or null on an error.
	 */
	private static JSONObject pull(Context context, JSONObject body, ApiData result) {
		JSONObject reply = postForReply(context, "pull_messages", body, AccountApi.getSession(context), result);
		if (reply == null) {
			return null;
		}
		int localUid = ValueConverter.parseInt(AccountApi.getTsbUid(context), 0);
		ArrayList messages = new ArrayList();
		JSONArray array = reply.optJSONArray("messages");
		SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			Message message = new Message();
			message.setFromId(json.optInt("from_id"));
			message.setToId(localUid);
			message.setContactUId(localUid + "|" + message.getFromId());
			message.setContactUserName(json.optString("username"));
			message.setAvatar(json.optString("avatar"));
			message.setContent(json.optString("content"));
			message.setType(json.optInt("type"));
			message.setDate(json.optInt("date"));
			if (!TextUtils.isEmpty(json.optString("item_id")) || !TextUtils.isEmpty(json.optString("tsb_id"))) {
				Treasure treasure = new Treasure();
				treasure.setTbId(json.optString("item_id"));
				treasure.setTsbId(json.optString("tsb_id"));
				treasure.setFlag(json.optInt("flag"));
				treasure.setTitle(json.optString("title"));
				treasure.setPrice(json.optString("price"));
				treasure.setPictureUrl(json.optString("pic_url"));
				TreasureImage image = new TreasureImage();
				image.setImageUrl(json.optString("pic_url"));
				ArrayList images = new ArrayList();
				images.add(image);
				treasure.setImageList(images);
				message.setTreasure(treasure);
			}
			message.setId(MessageDao.insertMessage(db, message));
			Cursor c = db.rawQuery("SELECT count FROM contact WHERE local_uid=? AND uid=?",
					new String[] { "" + localUid, "" + message.getFromId() });
			int unread = c.moveToFirst() ? c.getInt(0) : 0;
			c.close();
			UserInfo peer = new UserInfo();
			peer.setUsername(message.getContactUserName());
			peer.setAvatar(message.getAvatar());
			saveContact(db, message, unread + 1, localUid, peer);
			messages.add(message);
		}
		db.close();
		result.setData(messages);
		return reply;
	}

}
