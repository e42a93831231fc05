/*
 * Robolectric tests for the profile screen opened from the menu and for the password-change screen
 * it leads to. They drive the real activities by clicks and then check two things: the
 * RatingServer user records in the static data, and the app's own stored copies of the password.
 * Helpers walk through login, profile and password screens, fill the three password fields and
 * press confrim. Any test that changes a shared user record restores it in finally, because data
 * is static and later tests log in with the seeded passwords.
 */
package com.pridatia.ratingglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pridatia.ratingglobal.database.DatabaseDeviceToken;

import cn.refactor.lib.colordialog.PromptDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ratingserver.RatingServer;

/** Jobs 6 and 7: the profile from the dashboard, and the password change it opens. */
public class ProfileJobTest extends AppTestBase {

    private static RatingServer.User user(String email) {
        // get() throws NoSuchElementException when no seeded user has this email, so a typo fails
        // the test here rather than later.
        return data.users.stream().filter(u -> u.user_email.equals(email)).findFirst().get();
    }

    /**
     * Reaches the password screen the way a user does: login, then the profile_user button, then
     * cheng_password. Each click's started screen is fetched by class through next.
     */
    private static MainActivity_Profile_EditePassword passwordScreen(String email, String password) throws ClassNotFoundException {
        login(email, password).findViewById(R.id.profile_user).performClick();
        next(MainActivity_Profile.class).findViewById(R.id.cheng_password).performClick();
        return next(MainActivity_Profile_EditePassword.class);
    }

    private static void submit(MainActivity_Profile_EditePassword screen, String current, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.password_user1)).setText(current);
        ((EditText) screen.findViewById(R.id.password_user2)).setText(fresh);
        ((EditText) screen.findViewById(R.id.password_user3)).setText(confirm);
        // All three fields are set before the click, so each validation rule sees the complete set
        // of values.
        screen.findViewById(R.id.confrim).performClick();
        // idle lets queued work finish so that the toast, the field error or a dialog can be
        // inspected right after submit returns.
        idle();
    }

    @Test
    public void profileShowsTheUserAndAPasswordChangeTakesEffect() throws Exception {
        RatingServer.User demo = user("demo@rating.example");
        MainActivity_Menu menu = login(demo.user_email, "demo1234");
        menu.findViewById(R.id.profile_user).performClick();
        MainActivity_Profile profile = next(MainActivity_Profile.class);
        assertEquals(demo.user_email, text(profile, R.id.username));
        assertEquals(demo.user_firstname, text(profile, R.id.firstname));
        assertEquals(demo.user_lastname, text(profile, R.id.lastname));
        assertEquals(demo.user_telephone, text(profile, R.id.phone_text));
        assertEquals(demo.user_email, text(profile, R.id.email_));
        // The version text is compared as a literal, so it must change whenever the app's shown
        // version changes.
        assertEquals("0.0.6", text(profile, R.id.verstionapp));
        // Opening the terms screen first and then using profile again shows that the profile
        // screen is still usable afterwards.
        profile.findViewById(R.id.onclick_PACKAGE).performClick();
        next(Termandconnition.class);

        profile.findViewById(R.id.cheng_password).performClick();
        MainActivity_Profile_EditePassword screen = next(MainActivity_Profile_EditePassword.class);
        assertEquals(demo.user_email, text(screen, R.id.username));
        // From here on the server's record for demo holds fresh5678, so finally puts back demo1234
        // even if an assertion fails.
        try {
            submit(screen, "demo1234", "fresh5678", "fresh5678");
            // The screen finishes itself once the change succeeds, so waiting for isFinishing
            // marks the end of the request.
            waitFor(screen::isFinishing);
            // Two local copies must both follow the change: the col3 value of the first stored row
            // and the static File_Confix_Data.password.
            assertEquals("fresh5678", new DatabaseDeviceToken(screen).SelectAllData().get(0).get("col3"));
            assertEquals("fresh5678", File_Confix_Data.password);

            menu.findViewById(R.id.logout).performClick();
            MainActivity main = next(MainActivity.class);
            ((EditText) main.findViewById(R.id.username)).setText(demo.user_email);
            ((EditText) main.findViewById(R.id.password_user)).setText("demo1234");
            main.findViewById(R.id.login).performClick();
            // Logging in again with the old password must be refused with a PromptDialog. This
            // shows the server really changed it.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
            ((EditText) main.findViewById(R.id.password_user)).setText("fresh5678");
            main.findViewById(R.id.login).performClick();
            // The new password then gets through to the menu.
            next(MainActivity_Menu.class);
        } finally {
            demo.password = "demo1234";
        }
    }

    @Test
    public void aThaiPasswordLogsInAndChangesToAnotherThaiOne() throws Exception {
        RatingServer.User sport = user("sport@rating.example");
        // Setting the server record directly makes the Thai password valid for login without any
        // earlier change step.
        sport.password = "รหัสผ่าน1234";
        try {
            MainActivity_Profile_EditePassword screen = passwordScreen(sport.user_email, "รหัสผ่าน1234");
            submit(screen, "รหัสผ่าน1234", "ใหม่ใหม่5678", "ใหม่ใหม่5678");
            waitFor(screen::isFinishing);
            // The server-side record now holds the new Thai text exactly, so non-ASCII characters
            // survive the request unchanged.
            assertEquals("ใหม่ใหม่5678", sport.password);
        } finally {
            sport.password = "sport1234";
        }
    }

    @Test
    public void eachFieldCheckShowsItsMessageAndSendsNothing() throws Exception {
        MainActivity_Profile_EditePassword screen = passwordScreen("basic@rating.example", "basic1234");
        EditText current = screen.findViewById(R.id.password_user1);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Each row is current, new, confirm and the expected toast. The first three each break one
        // length rule with a five-character value. The fourth has valid lengths but the wrong
        // current password. The fifth has a confirm value that differs from the new one.
        String[][] cases = {
                {"basic", "fresh5678", "fresh5678", "กรอก รหัสผ่านปัจจุบัน"},
                {"basic1234", "fresh", "fresh5678", "กรอก รหัสผ่านใหม่มากกว่า 6"},
                {"basic1234", "fresh5678", "fresh", "กรอก ยืนยันรหัสผ่านใหม่มากกว่า 6"},
                {"basic9999", "fresh5678", "fresh5678", "กรอก รหัสผ่านปัจจุบัน ไม่ถูกต้อง"},
                {"basic1234", "fresh5678", "fresh5679", "ยืนยันรหัสผ่านใหม่ ไม่เหมือนกัน"}};
        for (String[] c : cases) {
            submit(screen, c[0], c[1], c[2]);
            // The message passed to assertEquals names the failing row, because all five rows
            // share one assertion.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
            // Only the wrong-current-password case also puts the message on the field as its error
            // text.
            if (c[0].equals("basic9999")) assertEquals(c[3], current.getError().toString());
        }
        // An unchanged dialog count, a screen that stays open and an untouched server password
        // together show that no request went out for any row.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(screen.isFinishing());
        assertEquals("basic1234", user("basic@rating.example").password);

        for (int id : new int[]{R.id.password_user1, R.id.password_user2, R.id.password_user3}) {
            EditText field = screen.findViewById(id);
            for (boolean shown : new boolean[]{true, false}) {
                // An ACTION_UP at x = right - 1 lands on the field's right edge. Each such touch
                // toggles the password between shown and hidden.
                field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getRight() - 1, 1, 0));
                // The expected order true then false requires every field to start hidden: the
                // first touch reveals it and the second hides it again.
                assertEquals(shown, field.getTransformationMethod() instanceof HideReturnsTransformationMethod);
            }
        }
    }

    @Test
    public void aRefusalShowsTheServersTextAndKeepsThePassword() throws Exception {
        RatingServer.User sport = user("sport@rating.example");
        MainActivity_Profile_EditePassword screen = passwordScreen(sport.user_email, "sport1234");
        // Removing sport only after the password screen is open means login succeeds, and only the
        // change request meets the unknown user.
        data.users.remove(sport);
        try {
            submit(screen, "sport1234", "fresh5678", "fresh5678");
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        } finally {
            // The user is put back in finally so that later tests can still find sport.
            data.users.add(sport);
        }
        // The dialog's text starts with the server's own refusal message.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Unknown user\n"));
        assertFalse(screen.isFinishing());
        // After a refusal, both local copies keep the old password.
        assertEquals("sport1234", new DatabaseDeviceToken(screen).SelectAllData().get(0).get("col3"));
        assertEquals("sport1234", File_Confix_Data.password);
    }
}
