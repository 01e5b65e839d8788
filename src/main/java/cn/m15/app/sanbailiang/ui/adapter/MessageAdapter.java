/*
 * Backs the chat screen's list: it holds the conversation's messages plus one trailing spacer row,
 * and picks one of six view types from each message's type and whether its sender is the logged-in
 * user. Text and goods rows share the chat_list_item layout, filling either the peer's side or the
 * user's side, while type 4 messages become a separate goods card. Each bind attaches fresh
 * listeners carrying the row position, which the long-press, resend and delete flows use to index
 * back into messages, so list order must match the screen. The add and set methods each redraw
 * after changing the data.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.Message;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class MessageAdapter extends BaseAdapter {
	/**
	 * Shared with the listener classes in this package, which remove, reinsert and read entries by
	 * position.
	 */
	ArrayList messages;
	private DisplayImageOptions imageOptions;
	/**
	 * Avatar URLs for the two sides. When unset, the first bound row of that side fills them in
	 * from its message.
	 */
	private String peerAvatar;
	private String selfAvatar;
	private LayoutInflater inflater;
	Activity activity;
	/**
	 * Logged-in user's id, compared with each message's sender id to choose the side.
	 */
	private int currentUserId;

	public MessageAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		this.messages = new ArrayList();
		this.imageOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(true).considerExifParams(true).build();
		this.inflater = LayoutInflater.from(activity);
		// The stored uid must parse as an int, otherwise Integer.parseInt throws and the adapter
		// cannot be built.
		String uid = AccountApi.getTsbUid(this.activity);
		this.currentUserId = Integer.parseInt(uid);
	}

	// One extra row at the end is used as a bottom spacer
	public final int getCount() {
		return this.messages.size() + 1;
	}

	public final Object getItem(int position) {
		// The spacer position has no message behind it. For example, with 3 messages getCount is 4
		// and position 3 yields null.
		return position == getCount() - 1 ? null : this.messages.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}
	
	public final Message getLastMessage() {
		// Skips the spacer: returns null when empty, otherwise the last real message.
		return this.messages.size() == 0 ? null : (Message) this.messages.get(this.messages.size() - 1);
	}
	
	public final void updateStatus(int messageId, int status) {
		// Only the first message with a matching id is changed, and the list redraws even when
		// none matches.
		for (Message msg : (ArrayList<Message>) this.messages) {
			if (msg.getId() == messageId) {
				msg.setStatus(status);
				break;
			}
		}
		
		this.notifyDataSetChanged();
	}
	
	public final void removeMessage(int messageId) {
		// Leaving the loop right after remove avoids the next iterator step, which would throw
		// ConcurrentModificationException. No redraw is triggered here, so the view updates only
		// on a later notifyDataSetChanged.
		for (Message msg : (ArrayList<Message>) this.messages) {
			if (msg.getId() == messageId) {
				this.messages.remove(msg);
				break;
			}
		}
	}

	public final int getViewTypeCount() {
		// Must cover every value getItemViewType returns, 0 through 5, so the list keeps a
		// separate recycling pool per type.
		return 6;
	}

	// 0/1: text/goods from the peer, 2/3: text/goods from the current user,
	// 4: goods card to send, 5: bottom spacer
	public final int getItemViewType(int position) {
		if (position == getCount() - 1) {
			return 5;
		}

		Message rowMessage = (Message) this.messages.get(position);
		// Goods cards are chosen before the sender test, so a type 4 message is a card whatever
		// its sender.
		if (rowMessage.getType() == 4) {
			return 4;
		}

		// For example, with currentUserId 7, a type 0 message from 7 is view type 2, and any other
		// non-card type from sender 9 is view type 1.
		if (rowMessage.getFromId() == this.currentUserId) {
			return rowMessage.getType() == 0 ? 2 : 3;
		} else {
			return rowMessage.getType() == 0 ? 0 : 1;
		}
	}

	public final View getView(int position, View rowView,
			ViewGroup parentGroup) {
		if (position == getCount() - 1) {
			// The spacer is a fresh blank view 70 pixels high, built on every bind and carrying no
			// tag, so a recycled spacer never passes the holder check below.
			rowView = new View(this.activity);
			rowView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 70));
		} else {
			int viewType = getItemViewType(position);
			Message rowMessage = (Message) this.messages.get(position);
			ItemViewHolder holder;
			if ((rowView == null)
					|| (!(rowView.getTag() instanceof ItemViewHolder))) {
				holder = new ItemViewHolder();
				rowView = inflater.inflate(R.layout.chat_list_item, null);
				holder.titleView = ((TextView) rowView
						.findViewById(R.id.chat_title));
				holder.itemView = rowView.findViewById(R.id.chat_item);
				holder.headerView = rowView.findViewById(R.id.chat_header);
				holder.badgeImage = ((ImageView) rowView
						.findViewById(R.id.chat_badge_image));
				holder.avatarImage = ((ImageView) rowView
						.findViewById(R.id.chat_avatar_image));
				holder.contentLayout = ((LinearLayout) rowView
						.findViewById(R.id.chat_content_layout));
				holder.actionsLayout = ((LinearLayout) rowView
						.findViewById(R.id.chat_actions_layout));
				holder.progressBar = ((ProgressBar) rowView
						.findViewById(R.id.chat_progress));
				holder.statusImage = ((ImageView) rowView
						.findViewById(R.id.chat_status_image));
				rowView.setTag(holder);
			} else {
				holder = (ItemViewHolder) rowView.getTag();
			}

			// Stored dates are Unix seconds, so they are multiplied by 1000 for Date. For example,
			// 1,000,000 s becomes 1,000,000,000 ms.
			if (rowMessage.isDateVisible()) {
				String date = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss")
						.format(new Date(
								Long.valueOf(rowMessage.getDate()) * 1000));
				holder.titleView.setText(date);
				holder.titleView.setVisibility(View.VISIBLE);
			} else {
				holder.titleView.setVisibility(View.GONE);
			}

			switch (viewType) {
			case 0:
				// Peer rows show itemView and hide headerView. The peer avatar sticks once set, so
				// every peer row displays the same image.
				if (this.peerAvatar == null) {
					this.peerAvatar = rowMessage.getAvatar();
				}
				holder.itemView.setVisibility(View.VISIBLE);
				holder.headerView.setVisibility(View.GONE);
				ImageLoaderHelper.displayImage(holder.badgeImage,
						this.peerAvatar, this.imageOptions);
				holder.badgeImage.setTag(this.peerAvatar);
				// The content layout is cleared first because a recycled row still holds the
				// previous message's views.
				holder.contentLayout.removeAllViews();
				addTextContent(rowMessage, holder.contentLayout);
				// The long-press listener gets this position and id so its dialogs can find the
				// message again.
				holder.contentLayout
						.setOnLongClickListener(new MessageLongClickListener(
								this, this.activity, position, rowMessage
										.getId()));
				holder.badgeImage.setOnClickListener(new AvatarClickListener(
						this, this.activity, rowMessage));
				break;
			case 1:
				if (this.peerAvatar == null) {
					this.peerAvatar = rowMessage.getAvatar();
				}

				holder.itemView.setVisibility(View.VISIBLE);
				holder.headerView.setVisibility(View.GONE);
				ImageLoaderHelper.displayImage(holder.badgeImage,
						this.peerAvatar, this.imageOptions);
				holder.badgeImage.setTag(this.peerAvatar);
				holder.contentLayout.removeAllViews();
				addTreasureContent(rowMessage, holder.contentLayout);
				holder.contentLayout
						.setOnLongClickListener(new MessageLongClickListener(
								this, this.activity, position, rowMessage
										.getId()));
				holder.badgeImage.setOnClickListener(new AvatarClickListener(
						this, this.activity, rowMessage));
				break;
			case 3:
				// The user's own goods rows use headerView and actionsLayout instead, and also
				// show the send state.
				if (this.selfAvatar == null) {
					this.selfAvatar = rowMessage.getAvatar();
				}
				holder.itemView.setVisibility(View.GONE);
				holder.headerView.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImage(holder.avatarImage,
						this.selfAvatar, this.imageOptions);
				holder.avatarImage.setTag(this.selfAvatar);
				holder.actionsLayout.removeAllViews();
				addTreasureContent(rowMessage, holder.actionsLayout);
				holder.actionsLayout
						.setOnLongClickListener(new MessageLongClickListener(
								this, this.activity, position, rowMessage
										.getId()));
				holder.avatarImage.setOnClickListener(new AvatarClickListener(
						this, this.activity, rowMessage));

				// Status 1 shows the progress bar, and status 2 shows the status icon, which opens
				// the resend dialog. Any other status hides both.
				if (rowMessage.getStatus() == 1) {
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.statusImage.setVisibility(View.GONE);
				} else if (rowMessage.getStatus() == 2) {
					holder.progressBar.setVisibility(View.GONE);
					holder.statusImage.setVisibility(View.VISIBLE);
					holder.statusImage
							.setOnClickListener(new ResendClickListener(this,
									position));
				} else {
					holder.progressBar.setVisibility(View.GONE);
					holder.statusImage.setVisibility(View.GONE);
				}
				break;
			case 2:
				if (this.selfAvatar == null) {
					this.selfAvatar = rowMessage.getAvatar();
				}
				holder.itemView.setVisibility(View.GONE);
				holder.headerView.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImage(holder.avatarImage,
						this.selfAvatar, this.imageOptions);
				holder.avatarImage.setTag(this.selfAvatar);
				holder.actionsLayout.removeAllViews();
				addTextContent(rowMessage, holder.actionsLayout);
				holder.actionsLayout
						.setOnLongClickListener(new MessageLongClickListener(
								this, this.activity, position, rowMessage
										.getId()));
				holder.avatarImage.setOnClickListener(new AvatarClickListener(
						this, this.activity, rowMessage));

				if (rowMessage.getStatus() == 1) {
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.statusImage.setVisibility(View.GONE);
				} else if (rowMessage.getStatus() == 2) {
					holder.progressBar.setVisibility(View.GONE);
					holder.statusImage.setVisibility(View.VISIBLE);
					holder.statusImage
							.setOnClickListener(new ResendClickListener(this,
									position));
				} else {
					holder.progressBar.setVisibility(View.GONE);
					holder.statusImage.setVisibility(View.GONE);
				}
				break;
			case 4:
				// Cards inflate a new chat_good_item on every bind instead of reusing rowView. The
				// treasure's image list needs at least one entry, since the first image is read.
				Treasure cardTreasure = ((Message) this.messages
						.get(position)).getTreasure();
				rowView = this.inflater.inflate(R.layout.chat_good_item, null);
				rowView.setTag(holder);
				rowView
						.setLayoutParams(new AbsListView.LayoutParams(
								AbsListView.LayoutParams.MATCH_PARENT,
								AbsListView.LayoutParams.MATCH_PARENT));
				ImageView iconImage = (ImageView) rowView
						.findViewById(R.id.good_icon_image);
				iconImage
						.setImageURI(Uri
								.parse(cardTreasure
										.getImageList().get(0).getImageUrl()));
				ImageLoaderHelper.displayThumbnail(iconImage,
						cardTreasure.getImageList().get(0)
								.getImageUrl(), this.imageOptions, null);
				((TextView) rowView.findViewById(R.id.good_title))
						.setText(cardTreasure.getTitle());
				((TextView) rowView.findViewById(R.id.good_price))
						.setText("￥" + cardTreasure.getPrice());
				((TextView) rowView.findViewById(R.id.good_resend))
						.setOnClickListener(new MessageResendListener(this, position));
			}
		}

		return rowView;
	}

	private void addTextContent(Message message, LinearLayout viewGroup) {
		// Builds a single 13sp text view in the title text color. MenuConfirmListener relies on it
		// being the only child when it copies the text.
		TextView textView = new TextView(this.activity);
		textView.setText(message.getContent());
		textView.setTextColor(this.activity.getResources().getColor(R.color.common_title_text));
		textView.setTextSize(13.0F);
		textView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT));
		textView.setGravity(16);
		viewGroup.addView(textView);
	}

	public final void addMessagesWithAvatars(ArrayList messages,
			String peerAvatar, String selfAvatar) {
		// Appends without clearing and replaces both avatars, even with null, in which case the
		// next bound row of that side refills them.
		this.messages.addAll(messages);
		this.peerAvatar = peerAvatar;
		this.selfAvatar = selfAvatar;
		this.notifyDataSetChanged();
	}

	public final void addMessage(Message newMessage) {
		this.messages.add(newMessage);
		this.notifyDataSetChanged();
	}

	public final void addMessages(ArrayList messages) {
		this.messages.addAll(messages);
		this.notifyDataSetChanged();
	}

	/**
	 * Shows the given list itself (not a copy), with both avatars.
	 */
	public final void setMessages(ArrayList messages, String peerAvatar, String selfAvatar) {
		// Later changes through this adapter, including the listeners' removals, therefore alter
		// the caller's list too.
		this.messages = messages;
		this.peerAvatar = peerAvatar;
		this.selfAvatar = selfAvatar;
		this.notifyDataSetChanged();
	}

	/**
	 * Shows a stored message (status 1) and sends it; the task updates its status.
	 */
	public final void sendMessage(Message message) {
		addMessage(message);
		new SendMessageTask(this).execute(new Message[] { message });
	}

	private void addTreasureContent(Message message, ViewGroup viewGroup) {
		// The message must carry a Treasure. Its picture URL fills the icon, and its title and
		// price, prefixed with a yuan sign, fill the text views.
		Treasure good = message.getTreasure();
		LinearLayout linearLayout = (LinearLayout) this.activity
				.getLayoutInflater().inflate(R.layout.good_list_item, null);
		ImageView iconImage = (ImageView) linearLayout
				.findViewById(R.id.good_icon_image);
		iconImage.setImageURI(Uri.parse(good.getPictureUrl()));
		ImageLoaderHelper.displayThumbnail(iconImage, good.getPictureUrl(),
				this.imageOptions, null);
		((TextView) linearLayout.findViewById(R.id.good_title)).setText(good
				.getTitle());
		((TextView) linearLayout.findViewById(R.id.good_price)).setText("￥"
				+ good.getPrice());
		viewGroup.addView(linearLayout);
		// Tapping the whole container opens the goods detail screen for this message.
		viewGroup.setOnClickListener(new TreasureClickListener(this, message));
	}

}
