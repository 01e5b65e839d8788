/*
 * Lists users with an avatar, name, verification badge and follow button, reusing rows through a
 * UserViewHolder tag. The follow button is hidden for the signed-in account and otherwise labelled
 * by the user's friend flag. Taps go through FollowClickListener to the FollowListener set here.
 * After a follow action, updateFollowState or updateFollowStateByUid flips the flag on the held
 * user and refreshes, which relabels the button.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.User;
import cn.m15.app.sanbailiang.ui.widget.LoaderMoreView;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class UserListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private ArrayList users;
	/**
	 * Shows avatar_small_default while loading or for an empty uri and clears the view before each
	 * load, so a recycled row does not keep the previous avatar; caches in memory and on disk.
	 */
	private DisplayImageOptions imageOptions;

	public UserListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.users = new ArrayList();

		this.imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.avatar_small_default)
			.showImageForEmptyUri(R.drawable.avatar_small_default)
			.resetViewBeforeLoading(true)
			.cacheInMemory(true)
			.considerExifParams(true)
			.cacheOnDisk(true)
			.build();
	}

	public final void setUsers(ArrayList data) {
		// Stored without copying; data must not be null, because getCount and both update methods
		// call size() without a check.
		this.users = data;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return users.size();
	}

	@Override
	public final Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		UserViewHolder holder;

		// A recycled "load more" footer view cannot be reused as a user row
		if (convertView == null || convertView instanceof LoaderMoreView) {
			holder = new UserViewHolder();

			convertView = this.inflater.inflate(R.layout.item_user_list, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
			holder.verifiedView = (ImageView) convertView.findViewById(R.id.user_verified);
			holder.followButton = (Button) convertView.findViewById(R.id.followBtn);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}

		User user = (User) users.get(position);
		
		TextUtils.isEmpty(user.getUsername());

		holder.nameView.setText(user.getUsername());

		ImageLoaderHelper.displayImage(holder.avatarView, user.getAvatar(), imageOptions);

		// The row for the account from AccountApi.getTsbUid hides its button with INVISIBLE,
		// keeping the row layout intact; each user's getTsbUid must not be null.
		if (user.getTsbUid().equals(AccountApi.getTsbUid(context))) {
			holder.followButton.setVisibility(View.INVISIBLE);
		} else {
			holder.followButton.setVisibility(View.VISIBLE);
			// isFriend 1 means the user is already followed, so the button offers unfollow; any
			// other value offers follow.
			if (user.getIsFriend() == 1) {
				holder.followButton.setText(R.string.profile_header_unfollow);
				holder.followButton.setBackgroundResource(R.drawable.user_head_setting_unfollow_btn);
			} else {
				holder.followButton.setText(R.string.profile_header_follow);
				holder.followButton.setBackgroundResource(R.drawable.user_head_setting_followed_btn);
			}
		}

		// The three numeric fields become strings by concatenation with "" before being passed.
		AccountApi.setUserBadge(holder.verifiedView, "" + user.getSellerType(), "" + user.getVerified(), "" + user.getVerifyType());

		// A fresh listener is attached on every bind, so a recycled row reports its current
		// position rather than the one it was built for.
		holder.followButton.setOnClickListener(new FollowClickListener(this, holder, position));

		return convertView;
	}

	public final void updateFollowState(String action, int position) {
		// Returns early on an empty list; otherwise position must be in range. "unfollow" sets the
		// flag to 0, and any other action, including null, sets it to 1.
		if (users.size() == 0)
			return;

		if ("unfollow".equals(action)) {
			((User) users.get(position)).setIsFriend(0);
		} else {
			((User) users.get(position)).setIsFriend(1);
		}
		
		notifyDataSetChanged();
	}
	
	public final void updateFollowStateByUid(String action, String tsbUid) {
		// Does nothing when the list, the action or the uid is empty.
		if (users.size() == 0 || TextUtils.isEmpty(action) || TextUtils.isEmpty(tsbUid))
			return;
		
		int size = users.size();
		
		// Only the first user with a matching uid is changed; the refresh runs even when no user
		// matches.
		for (int i = 0; i < size; i++) {
			if (((User) users.get(i)).getTsbUid().equals(tsbUid)) {
				if ("unfollow".equals(action)) {
					((User) users.get(i)).setIsFriend(0);
				} else {
					((User) users.get(i)).setIsFriend(1);
				}
				
				break;
			}
		}
		
		notifyDataSetChanged();
	}

	/**
	 * Must be set before any follow button is tapped, since FollowClickListener dereferences it
	 * directly.
	 */
	FollowListener followListener;
	
	public final void setFollowListener(FollowListener followListener) {
		this.followListener = followListener;
	}
}
