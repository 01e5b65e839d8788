/*
 * Wraps an AlertDialog.Builder with chained setters and routes dismissal through one cancel
 * listener. The setters forward title, message and buttons to the inner builder. create optionally
 * adds a close icon as the dialog's view, builds the dialog and installs this object as its key
 * listener. onKey and onClick therefore act only on a dialog that create has built. hideTitle,
 * withoutTitle and showButtons return the builder unchanged.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.m15.app.sanbailiang.R;

/**
 * Builds the app's alert dialogs. The cancel listener is a click listener: it runs on the back key
 * and on the close icon, not as the dialog's OnCancelListener, because the button listeners cancel
 * the dialog themselves.
 */
public class CustomDialogBuilder implements DialogInterface.OnKeyListener, View.OnClickListener {
    private final Context context;
    private final AlertDialog.Builder builder;
    /**
     * Read only in create, so it must be set before create is called.
     */
    private boolean showIcon;
    private DialogInterface.OnClickListener cancelListener;
    /**
     * Set by create right after the close icon gets its click listener, and before create returns.
     */
    private Dialog dialog;

    public CustomDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public final CustomDialogBuilder hideTitle() {
        return this;
    }

    public final CustomDialogBuilder withoutTitle() {
        return this;
    }

    public final CustomDialogBuilder showButtons() {
        return this;
    }

    public final CustomDialogBuilder showIcon() {
        showIcon = true;
        return this;
    }

    public final CustomDialogBuilder setTitle(int resId) {
        builder.setTitle(resId);
        return this;
    }

    public final CustomDialogBuilder setMessage(int resId) {
        builder.setMessage(resId);
        return this;
    }

    public final CustomDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(resId, listener);
        return this;
    }

    public final CustomDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(resId, listener);
        return this;
    }

    public final CustomDialogBuilder setOnCancelListener(DialogInterface.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public final Dialog create() {
        if (showIcon) {
            ImageView close = new ImageView(context);
            close.setId(R.id.ib_close_dialog);
            close.setImageResource(R.drawable.ic_btn_close_dialog);
            close.setOnClickListener(this);
            builder.setView(close);
        }
        dialog = builder.create();
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @Override
    public final boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        // Without a cancel listener, returning false leaves the back key to the dialog's default
        // handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || cancelListener == null) {
            return false;
        }
        // Both the down and up events are consumed, but the listener runs only on up, so one press
        // calls it once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // The listener gets BUTTON_NEGATIVE, the same value a negative button click passes.
            cancelListener.onClick(d, DialogInterface.BUTTON_NEGATIVE);
        }
        return true;
    }

    @Override
    public final void onClick(View view) {
        if (cancelListener != null) {
            cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        } else {
            // Without a listener, the close icon simply cancels the dialog.
            dialog.cancel();
        }
    }
}
