/*
 * Shows a full-screen dialog that cannot be cancelled, holding an image, a text box and three
 * buttons, and reports the entered text through TextInputListener. show inflates a new view and
 * Dialog on each call and routes every button to this object's onClick, which tells them apart by
 * id. Each confirm button hides the keyboard, passes type 0 or 1 with the trimmed input, then
 * dismisses. Close dismisses without calling the listener.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

public final class TextInputDialog implements View.OnClickListener {
    private Context context;
    /**
     * Passed to ImageLoaderHelper as the image location for contentImage; it is never set as the
     * text box's hint.
     */
    private String hint;
    private EditText inputView;
    private TextInputListener listener;
    private Dialog dialog;

    public TextInputDialog(Context context, String hint,
                           TextInputListener listener) {
        this.context = context;
        this.hint = hint;
        this.listener = listener;
    }

    public final void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.text_input_dialog, null);
        ImageButton closeButton = (ImageButton) view.findViewById(R.id.close);
        ImageView contentImage = (ImageView) view.findViewById(R.id.content_image);
        inputView = (EditText) view.findViewById(R.id.input);
        Button firstButton = (Button) view.findViewById(R.id.first);
        Button secondButton = (Button) view.findViewById(R.id.second);

        closeButton.setOnClickListener(this);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);

        ImageLoaderHelper.displayImage(contentImage, hint, (DisplayImageOptions) null);

        // A new Dialog is built each time, so the field always refers to the one shown most
        // recently.
        dialog = new Dialog(context, R.style.FullscreenDialog);
        // The back key does not close it, so the close and confirm buttons are the only ways out.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public final void onClick(View v) {
        // The input is read and trimmed on every click, close included. "  abc " becomes "abc",
        // and input made only of spaces counts as empty.
        final String input = inputView.getText().toString().trim();

        switch (v.getId()) {
        case R.id.close:
            if (dialog != null) {
                dialog.dismiss();
            }

            break;
        case R.id.first:
            // Empty input ignores the tap and leaves the dialog open.
            if (!TextUtils.isEmpty(input)) {
                // The keyboard is hidden before dismissal, while the input view is still attached
                // and has a window token.
                hideKeyboard();
                // Type 0 identifies the first button.
                listener.onConfirm(0, input);

                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            break;
        case R.id.second:
            if (!TextUtils.isEmpty(input)) {
                hideKeyboard();
                // Type 1 identifies the second button.
                listener.onConfirm(1, input);

                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            break;
        }
    }

    private void hideKeyboard() {
        final IBinder inputWindowToken = inputView.getWindowToken();
        // A null token means the view is not attached to a window, so there is no keyboard to
        // hide.
        if (inputWindowToken != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
