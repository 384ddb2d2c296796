/*
 * Checks SetChannelDialog's channel-code flow. A valid code is saved under QG_CHANNEL in the
 * "quickgame" preferences and copied into Constant.CHANNEL_ID; the dialog then closes and the
 * callback fires once. An empty or too-short code keeps the dialog open, with a toast only for the
 * non-empty one. The skip button shows only when the dialog is not forced, and skipping also
 * closes it and fires the callback.
 */
package com.fenrotec.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenrotec.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetChannelDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Counts callback runs; a JUnit instance per test means it starts at 0 each time.
     */
    private int callbacks;
    private SetChannelDialog dialog;

    private View view(String id) {
        // Views are looked up by resource name, which gives 0 and then null if a layout id is
        // renamed.
        return dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private void show(boolean isForced) {
        dialog = new SetChannelDialog(activity, () -> callbacks++, isForced);
        dialog.show();
    }

    private void enter(String code) {
        ((TextView) view("qg_ed_active")).setText(code);
        view("qg_active").performClick();
    }

    @Test
    public void validCodeBecomesChannel() {
        show(true);
        // "ab12cd" is 6 letters and digits, inside the 4-10 range the toast text demands.
        enter("ab12cd");
        assertEquals("ab12cd", activity.getSharedPreferences("quickgame", Activity.MODE_PRIVATE).getString("QG_CHANNEL", null));
        assertEquals("ab12cd", Constant.CHANNEL_ID);
        assertFalse(dialog.isShowing());
        assertEquals(1, callbacks);
    }

    @Test
    public void emptyOrShortCodeKeepsDialog() {
        show(true);
        enter("");
        // An empty code is ignored silently: the dialog stays open and no toast is shown.
        assertNull(ShadowToast.getLatestToast());
        enter("ab");
        assertEquals("推荐码必须是4-10位数字、字母组合，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, callbacks);
    }

    @Test
    public void skipOnlyWhenOptional() {
        show(true);
        assertEquals(View.GONE, view("qg_channel_skip").getVisibility());
        // The second show() replaces the dialog field, so the asserts that follow check the
        // non-forced dialog.
        show(false);
        assertEquals(View.VISIBLE, view("qg_channel_skip").getVisibility());
        view("qg_channel_skip").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, callbacks);
    }
}
