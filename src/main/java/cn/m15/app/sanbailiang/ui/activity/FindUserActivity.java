/*
 * Offers two ways to find users, and both lead to UserListForFindActivity with an "action" extra.
 * Searching friends opens it directly. The Weibo option opens it only if bindSina is true.
 * Otherwise it first starts LoginEntryActivity for a Weibo-only binding and continues in
 * onActivityResult once that returns RESULT_OK.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.m15.app.sanbailiang.R;

public class FindUserActivity extends BaseActivity implements View.OnClickListener {
    private Button searchFriendButton;
    private Button bindSinaButton;
    private boolean bindSina;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_user_activity);
        setupNavigationBar(R.id.navigation_bar_ex);
        setTitle(R.string.find_friend_title);
        searchFriendButton = (Button) findViewById(R.id.search_friend);
        bindSinaButton = (Button) findViewById(R.id.bind_sina);
        searchFriendButton.setOnClickListener(this);
        bindSinaButton.setOnClickListener(this);
        // Defaults to true when the extra is absent, which skips the binding step.
        bindSina = getIntent().getBooleanExtra("bindSina", true);
    }

    @Override
    public void onClick(View v) {
        Intent i;
        // A single intent is built before the switch and used by whichever branch starts the list
        // screen.
        i = new Intent(this, UserListForFindActivity.class);
        switch (v.getId()) {
            case R.id.search_friend:
                i.putExtra("action", "search_friend");
                startActivity(i);
                break;
            case R.id.bind_sina:
                if (bindSina) {
                    i.putExtra("action", "search_weibo_friend");
                    startActivity(i);
                } else {
                    Intent bindSinaIntent = new Intent(this, LoginEntryActivity.class);
                    bindSinaIntent.putExtra("sina_only", true);
                    bindSinaIntent.putExtra("bind_sina", true); // 仅绑定微博注册
                    // Request code 0 is matched in onActivityResult.
                    startActivityForResult(bindSinaIntent, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // Recording the binding means later taps go straight to the Weibo friend list.
                bindSina = true;
                Intent i = new Intent(this, UserListForFindActivity.class);
                i.putExtra("action", "search_weibo_friend");
                startActivity(i);
            }
        }
    }
}
