/*
 * Opens the disclaimer screen under the plain Robolectric runner, without the server base. It
 * checks that the title and the body text are visible and that a click on the view with id tab1
 * finishes the screen. shows searches the whole view tree below the window's decor view for a
 * shown TextView with exactly the given text.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;

@RunWith(RobolectricTestRunner.class)
public class DeclareTest {

    @Test
    public void disclaimerShownUnderItsTitleAndBackCloses() {
        DeclareActivity screen = Host.launch(DeclareActivity.class, null);
        TextView title = (TextView) screen.findViewById(R.id.title);
        assertEquals(screen.getString(R.string.declare), title.getText().toString());
        assertTrue(title.isShown());
        assertTrue(shows(screen.getWindow().getDecorView(), screen.getString(R.string.declare_content)));

        screen.findViewById(R.id.tab1).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * A depth-first search that stops at the first match. For a view that is not a ViewGroup, the
     * loop condition fails at once, so a non-matching leaf returns false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
