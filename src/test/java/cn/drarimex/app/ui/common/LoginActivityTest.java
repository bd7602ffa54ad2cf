/*
 * Runs the login screen against the test server. On the password path the test fills both fields
 * and taps submit. On the SMS path it opens the code dialog from the forget link. Each path waits
 * on BaseActivity.mUser, the stored "session" preference or the last toast. The password test then
 * clears the static mUser to show that MainActivity restores the user from the stored session
 * alone.
 */
package cn.drarimex.app.ui.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseActivity;
import cn.drarimex.app.utils.SPUtils;
import cn.drarimex.app.widget.buttons.roundbutton.RoundButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Login by password and by SMS code; the server's refusals reach the user. */
public class LoginActivityTest extends AppTest {

    /** The user is logged in, the session stored and used by the next call; the screen closes. */
    @Test
    public void passwordLogin() {
        LoginActivity activity = start(LoginActivity.class, null);
        submit(activity, MOBILE, PASSWORD);
        // The login reply comes asynchronously, so the test polls mUser rather than asserting
        // right after the click.
        waitUntil(() -> BaseActivity.mUser != null);
        assertEquals("张建国", BaseActivity.mUser.getName());
        assertEquals(BaseActivity.mUser.getSession(), SPUtils.getSharedStringData(context, "session"));
        // Finishing is only checked after a further second passes.
        idleFor(1000);
        assertTrue(activity.isFinishing());

        // Clearing the static user means MainActivity can only get it back from the session saved
        // above.
        BaseActivity.mUser = null;
        start(MainActivity.class, null);
        waitUntil(() -> BaseActivity.mUser != null);
        assertEquals("张建国", BaseActivity.mUser.getName());
    }

    /** ResponseTransformer's error path: a wrong password shows the server's message. */
    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = start(LoginActivity.class, null);
        // The toast text comes from the server's refusal, not from app resources.
        submit(activity, MOBILE, "000000");
        waitUntil(() -> lastToast() != null);
        assertEquals("手机号或密码错误", lastToast());
        assertTrue(!activity.isFinishing() && BaseActivity.mUser == null);
    }

    /** The code sent by SMS, typed into the pin, logs the user in; a wrong code shows the server's message. */
    @Test
    public void smsCodeLogin() {
        LoginActivity activity = start(LoginActivity.class, null);
        ViewGroup swipe = activity.findViewById(R.id.activity_common_login_swipelayout);
        ((EditText) activity.findViewById(R.id.activity_common_login_edit_mobile)).setText(MOBILE);
        // With a valid mobile, the forget link opens the dialog holding the send button, and idle
        // lets it show.
        activity.findViewById(R.id.activity_common_login_text_forget).performClick();
        idle();
        find(activity.getWindow().getDecorView(), "发送").performClick();
        idleFor(2000);
        // Child 1 of the swipe layout is the pin page, which becomes visible once the code has
        // been sent.
        waitUntil(() -> swipe.getChildAt(1).getVisibility() == View.VISIBLE);
        // The server keeps the code it sent, and the same code must appear on screen in the SMS
        // notice.
        String code = server.latestCode(MOBILE);
        assertNotNull(find(activity.getWindow().getDecorView(), "您的验证码是：" + code));
        idleFor(1000);
        TextView repeat = activity.findViewById(R.id.activity_common_login_text_repeat);
        // The counter reads 30 seconds here; after idleFor(30000) further down it shows the retry
        // text again.
        assertEquals("30 秒后可重新获取", repeat.getText().toString());

        EditText pin = activity.findViewById(R.id.activity_common_login_pinview);
        // Filling the pin submits with no click. A wrong code must show the server's message and
        // stop the spinner's animation.
        pin.setText("000000");
        idleFor(2000);
        waitUntil(() -> lastToast() != null);
        assertEquals("验证码错误", lastToast());
        assertFalse(((RoundButton) activity.findViewById(R.id.activity_common_login_button_spinner)).isAnimating());

        pin.setText(code);
        idleFor(2000);
        waitUntil(() -> BaseActivity.mUser != null);
        assertEquals(BaseActivity.mUser.getSession(), SPUtils.getSharedStringData(context, "session"));
        idleFor(30000);
        assertEquals("重新获取验证码", repeat.getText().toString());
    }

    /** An invalid mobile is refused before any dialog. */
    @Test
    public void smsCodeNeedsValidMobile() {
        LoginActivity activity = start(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.activity_common_login_edit_mobile)).setText("1380000");
        activity.findViewById(R.id.activity_common_login_text_forget).performClick();
        idle();
        assertEquals(context.getString(R.string.activity_login_toast_wrong_number), lastToast());
    }

    /**
     * Fills both fields, taps submit and lets two seconds pass; callers still poll, because the
     * network reply can come later.
     */
    private static void submit(LoginActivity activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.activity_common_login_edit_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.activity_common_login_edit_password)).setText(password);
        activity.findViewById(R.id.activity_common_login_button_submit).performClick();
        idleFor(2000);
    }
}
