/*
 * Base fragment with helpers for login and OAuth checks through AccountApi, a progress dialog and
 * toasts.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.OauthData;

public class BaseFragment extends Fragment {

    private SparseArray dialogs = new SparseArray();

    public final boolean isLoggedIn() {
        // Logged in means AccountApi returns a uid that is neither null nor empty.
        return !TextUtils.isEmpty(AccountApi.getTsbUid(getActivity()));
    }

    protected final void showProgress(String message) {
        ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage(message);
        progress.setCancelable(true);
        progress.show();
        // The dialog is kept under key 1, and a later showProgress replaces it there, so
        // dismissProgress cancels only the latest one.
        dialogs.append(1, progress);
    }

    protected final void dismissProgress() {
        // With no dialog stored yet, this does nothing.
        if (dialogs.get(1) != null)
            ((Dialog)dialogs.get(1)).cancel();
    }

    /**
     * Both toast helpers use the short duration.
     */
    protected final void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected final void showShortToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected final boolean hasOauth(int oauth) {
        return AccountApi.isOauthValid(getActivity(), oauth);
    }

    protected final boolean isOauthValid(int oauth) { return hasOauth(oauth); }

    protected final OauthData getOauthData(int oauth) {
        return AccountApi.findOauthData(getActivity(), oauth);
    }
}
