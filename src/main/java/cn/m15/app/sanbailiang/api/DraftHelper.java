package cn.m15.app.sanbailiang.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.entity.Draft;
import cn.m15.app.sanbailiang.entity.FieldItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Local drafts of the publish form (table draft of DbHelper).
 */
public final class DraftHelper {

	/** The keywords that publish_item takes as parameters of their own. */
	private static final List<String> TAOBAO_PARAMS = Arrays.asList("title", "desc", "price", "org_price",
			"offlined", "post_fee", "cat_id", "stuff_status");

	public static void deleteDraft(Context context, int draftId) {
		SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
		db.delete("draft", "_id=?", new String[] { "" + draftId });
		db.close();
	}

	/**
	 * For a draft whose template is gone: marks its fields with a Taobao keyword as Taobao
	 * parameters, so they are sent as such and only the others go into the description.
	 */
	public static void prepareTaobaoFields(Draft draft) {
		if (draft.getFields() == null) {
			return;
		}
		for (Object group : draft.getFields()) {
			for (Object field : (ArrayList) group) {
				FieldItem item = (FieldItem) field;
				if (TAOBAO_PARAMS.contains(item.getKeyword())) {
					item.setTaobaoParam(true);
				}
			}
		}
	}
}
