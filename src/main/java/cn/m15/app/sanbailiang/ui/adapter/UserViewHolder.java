/*
 * Holds one user row's avatar, name, badge and follow button views for reuse across binds.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder {

	ImageView avatarView;
	
	TextView nameView;
	ImageView verifiedView;
	
	Button followButton;

}
