/*
 * Lets the user view and change two third-party bindings, sina and taobao. onCreate reads nickType
 * from the stored account (-1 when none is stored) and whether each token exists. It then shows
 * each row either as the user's own login or according to its bound flag. Tapping a row shows an
 * alert dialog or starts a login screen for a result. onActivityResult and onUnbindFinished flip
 * the matching flag and redraw that row. Dialog ids 1 to 3 are built by onCreateDialog, and
 * unbinding runs through UnbindTask.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.manager.AccountManager;
import cn.m15.app.sanbailiang.entity.AccountInfo;

/**
 * 第三方绑定界面
 */
public class OauthBindSettingActivity extends BaseActivity implements
        View.OnClickListener {
    private View sinaLayout, taobaoLayout;
    private TextView sinaNameText, taobaoNameText, sinaStatusText,
            taobaoStatusText;
    private ImageView sinaIcon, taobaoIcon;

    /**
     * Set only from whether AccountManager returns a non-null token.
     */
    boolean sinaBound, taobaoBound;
    /**
     * -1 when no account info is stored; the values 1 and 32 select the own-login styling and
     * dialog 1 for the matching row.
     */
    private int nickType;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.tsb_activity_oauthbind_setting);
        
        initNavigationBar(R.id.tsb_navigation_bar);
        setTitle(R.string.oauth_bind);

        sinaLayout = findViewById(R.id.sina_layout);
        taobaoLayout = findViewById(R.id.taobao_layout);
        sinaNameText = (TextView) findViewById(R.id.sina_name_text);
        taobaoNameText = (TextView) findViewById(R.id.taobao_name_text);
        sinaStatusText = (TextView) findViewById(R.id.sina_status_text);
        taobaoStatusText = (TextView) findViewById(R.id.taobao_status_text);
        sinaIcon = (ImageView) findViewById(R.id.sina_icon);
        taobaoIcon = (ImageView) findViewById(R.id.taobao_icon);

        sinaLayout.setOnClickListener(this);
        taobaoLayout.setOnClickListener(this);

        AccountInfo account = AccountManager.getAccountInfo(context);

        nickType = account == null ? -1 : account.getNickType();
        sinaBound = AccountManager.getSinaToken(context) != null;
        taobaoBound = AccountManager.getTaobaoToken(context) != null;

        // When nickType is 1 the sina row is drawn as bound to self whatever sinaBound holds.
        if (nickType == 1) {// 新浪登录用户需进行特殊样式处理
            sinaNameText.setText(R.string.self);
            sinaStatusText.setText(R.string.bound);
            sinaIcon.setImageResource(R.drawable.tick);
        } else {
            updateSinaBinding();
        }

        if (nickType == 32) {// 淘宝登录用户需进行特殊样式处理
            taobaoNameText.setText(R.string.self);
            taobaoStatusText.setText(R.string.bound);
            taobaoIcon.setImageResource(R.drawable.tick);
        } else {
            updateTaobaoBinding();
        }
    }

    /**
     * Redraws only the sina row from sinaBound and clears its name text in both states; call it
     * after any change to sinaBound, because the views do not follow the flag by themselves.
     */
    final void updateSinaBinding() {
        if (sinaBound) {
            sinaNameText.setText("");
            sinaStatusText.setText(R.string.bound);
            sinaIcon.setImageResource(R.drawable.tick);
        } else {
            sinaNameText.setText("");
            sinaStatusText.setText(R.string.not_bound);
            sinaIcon.setImageResource(R.drawable.unbound);
        }
    }

    /**
     * Same as updateSinaBinding, for the taobao row and taobaoBound.
     */
    final void updateTaobaoBinding() {
        if (taobaoBound) {
            taobaoNameText.setText("");
            taobaoStatusText.setText(R.string.bound);
            taobaoIcon.setImageResource(R.drawable.tick);
        } else {
            taobaoNameText.setText("");
            taobaoStatusText.setText(R.string.not_bound);
            taobaoIcon.setImageResource(R.drawable.unbound);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The own-login check comes before the bound flag, so such a user gets dialog 1 even
            // when a token exists.
            case R.id.sina_layout: {
                if (nickType == 1) {
                    showDialog(1);
                } else if (sinaBound) {
                    showDialog(2);
                } else {
                    Intent intent = new Intent(context, LoginEntryActivity.class);
                    intent.putExtra("sina_only", true);
                    intent.putExtra("bind_sina", true);
                    // Request code 1 is matched in onActivityResult to mark sina as bound.
                    startActivityForResult(intent, 1);
                }
                break;
            }
            case R.id.taobao_layout: {
                if (nickType == 32) {
                    showDialog(1);
                } else if (taobaoBound) {
                    showDialog(3);
                } else {
                    Intent intent = new Intent(context,
                            TaobaoLoginWebviewActivity.class);
                    intent.putExtra("action", 3);
                    // Request code 2 is matched in onActivityResult to mark taobao as bound; the
                    // extra action 3 is passed on as it is.
                    startActivityForResult(intent, 2);
                }
                break;
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        switch (id) {
            case 1: {
                // Dialog 1 serves both rows and has only a positive button.
                dialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.alert)
                        .setMessage(R.string.self_login_remove_oauth_alert)
                        .setPositiveButton(R.string.ok,
                                new SinaUnbindPositiveListener(this)).create();

                break;
            }
            case 2: {
                dialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.alert)
                        .setMessage(R.string.unbind_sina_alert)
                        .setPositiveButton(R.string.confirm,
                                new SinaUnbindConfirmListener(this))
                        .setNegativeButton(R.string.cancel,
                                new SinaUnbindCancelListener(this)).create();
                break;
            }
            case 3: {
                dialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.alert)
                        .setMessage(R.string.unbind_taobao_alert)
                        .setPositiveButton(R.string.confirm,
                                new TaobaoUnbindConfirmListener(this))
                        .setNegativeButton(R.string.cancel,
                                new TaobaoUnbindCancelListener(this)).create();
                break;
            }
        }
        return dialog;
    }

    // 解除指定类型的第三方绑定
    static void startUnbind(OauthBindSettingActivity activity, int type) {
        // The type is boxed and handed to UnbindTask.
        new UnbindTask(activity, (byte) 0).execute(Integer.valueOf(type));
    }

    // 解除绑定后刷新对应的显示
    static void onUnbindFinished(OauthBindSettingActivity activity, int type) {
        // Type 1 clears sinaBound and type 32 clears taobaoBound, each followed by a redraw; any
        // other type changes nothing.
        if (type == 1) {
            activity.sinaBound = false;
            activity.updateSinaBinding();
        } else if (type == 32) {
            activity.taobaoBound = false;
            activity.updateTaobaoBinding();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK leaves both flags and rows as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                sinaBound = true;
                updateSinaBinding();
            } else if (requestCode == 2) {
                taobaoBound = true;
                updateTaobaoBinding();
            }
        }
    }
    
}
