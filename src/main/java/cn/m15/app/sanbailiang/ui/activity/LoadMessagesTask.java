/*
 * Loads the stored conversation with one contact from the local database off the main thread and
 * hands it to the detail activity's message adapter. When the screen was opened from
 * TreasureDetailFragment2, it appends a message about the current treasure if none matches. The
 * last message becomes the activity's draftMessage. Progress dialog 1 is shown first only when
 * activity.loading is set, and it is dismissed afterwards.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.db.MessageDao;
import cn.m15.app.sanbailiang.entity.AccountInfo;
import cn.m15.app.sanbailiang.entity.Contact;
import cn.m15.app.sanbailiang.entity.Message;
import cn.m15.app.sanbailiang.ui.dropdown.TreasureDetailFragment2;

import java.util.ArrayList;
import java.util.Iterator;

final class LoadMessagesTask extends AsyncTask {
    LoadMessagesTask(MessageDetailListActivity messageDetailListActivity) {
        super();
        activity = messageDetailListActivity;
    }

    protected final void onPostExecute(Object loadResult)
    {
        ArrayList messageList = (ArrayList)loadResult;
        super.onPostExecute(messageList);
        MessageDetailListActivity.stopLoading(activity);
        activity.dismissProgressDialog(1);
        // An empty or null result leaves the adapter's current messages in place.
        if(messageList != null && messageList.size() > 0)
            activity.messageAdapter.setMessages(messageList, activity.contactMessage.getAvatar(), AccountApi.getAvatar(activity.activity));
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        if(activity.loading)
            activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
    }

    protected final Object doInBackground(Object params[])
    {
        Contact conversationContact = new Contact();
        // Both uids are parsed from strings, so a non-numeric value throws NumberFormatException
        // here.
        conversationContact.setLocalUid(Integer.parseInt(AccountApi.getTsbUid(activity)));
        conversationContact.setContactUid(Integer.parseInt(activity.contactMessage.getContactUId()));
        conversationContact.setContactAvatar(activity.contactMessage.getAvatar());
        conversationContact.setContactUserName(activity.contactMessage.getContactUserName());
        AccountInfo accountInfo = AccountApi.loadAccountInfo(activity);
        SQLiteDatabase readableDb = (new DbHelper(activity)).getReadableDatabase();
        ArrayList messageList = MessageDao.loadMessages(readableDb, conversationContact, accountInfo);
        readableDb.close();
        boolean hasContactMessage = false;
        String callerName = activity.getIntent().getStringExtra("activity");
        // The caller is identified by the "activity" intent extra, which holds a class name.
        boolean isTreasureZoneDetailActivity = TreasureDetailFragment2.class.getName().equals(callerName);
        // A null list becomes empty, so the scan below is skipped and, for a treasure caller, the
        // treasure message is always appended.
        if(messageList == null)
        {
            messageList = new ArrayList();
        } else
        if(isTreasureZoneDetailActivity)
        {
            Iterator iterator = messageList.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                Message message = (Message)iterator.next();
                // A match needs type 1 and both the tbId and the tsbId of the message's treasure
                // equal to the activity's treasure. The loop scans every message, even after a
                // match.
                if(message.getType() == 1 && activity.treasure.getTbId().equals(message.getTreasure().getTbId()) && activity.treasure.getTsbId().equals(message.getTreasure().getTsbId()))
                    hasContactMessage = true;
            } while(true);
        }
        if(isTreasureZoneDetailActivity && !hasContactMessage)
            messageList.add(MessageDetailListActivity.createTreasureMessage(activity));
        // Index size-1 is the last message, for example index 4 of 5. That is the appended
        // treasure message when one was added.
        if(messageList.size() > 0)
            activity.draftMessage = (Message)messageList.get(-1 + messageList.size());
        return messageList;
    }

    final MessageDetailListActivity activity;
}
