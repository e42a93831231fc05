/*
 * Drives the login screen from a real launch: picking a country, logging in and the row that login
 * stores, auto-login on the next start, form errors, a refused and an unreachable login, the store
 * version prompt, the terms page and a start that waits on the version check. Shared static state
 * in File_Confix_Data is cleared before each step that waits on it, and the server is restarted in
 * finally blocks after being stopped.
 */
package com.pridatia.ratingglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pridatia.ratingglobal.database.DatabaseDeviceToken;

import cn.refactor.lib.colordialog.PromptDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ratingserver.RatingServer;

/** Login, auto-login, version check and terms page, run from the app's start against the stub server. */
public class LoginJobTest extends AppTestBase {

    @Test
    public void loginWithAPickedCountryStoresTheRowAndTheNextStartLogsInAgain() throws Exception {
        RatingServer.User user = data.users.get(0);
        // Cleared so the wait ends only when this launch has loaded the server's countries.
        File_Confix_Data.getAllSelectCountry = null;
        MainActivity main = launch();
        waitFor(() -> File_Confix_Data.getAllSelectCountry != null);
        main.findViewById(R.id.dropdownselect).performClick();
        AlertDialog countries = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(data.countries.get(1).name, countries.getListView().getAdapter().getItem(1));
        // Choosing the second country sets lng to its id plus a slash and shows its name in the
        // slot.
        shadowOf(countries).clickOnItem(1);
        assertEquals(data.countries.get(1).id + "/", File_Confix_Data.lng);
        assertEquals(data.countries.get(1).name, text(main, R.id.chanel_t_1));

        // Cleared so the token checked below comes from this login, not from an earlier test.
        File_Confix_Data.m_login_user = null;
        ((EditText) main.findViewById(R.id.username)).setText(user.user_email);
        ((EditText) main.findViewById(R.id.password_user)).setText(user.password);
        main.findViewById(R.id.login).performClick();
        MainActivity_Menu menu = next(MainActivity_Menu.class);
        String channel = data.channels.stream().filter(c -> c.channel_id == user.channel_id).findFirst().get().channel_name;
        assertEquals(channel, text(menu, R.id.name_chernel));
        // Login stores exactly one row: token, email, password and the picked country, here "th/".
        List<HashMap<String, String>> rows = new DatabaseDeviceToken(main).SelectAllData();
        assertEquals(1, rows.size());
        assertEquals(File_Confix_Data.m_login_user.getStorage_token(), rows.get(0).get("col1"));
        assertEquals(user.user_email, rows.get(0).get("col2"));
        assertEquals(user.password, rows.get(0).get("col3"));
        assertEquals("th/", rows.get(0).get("col4"));
        // Looking the row up by password returns its Code first.
        assertEquals(rows.get(0).get("Code"), new DatabaseDeviceToken(main).SelectDataUser_password(user.password)[0]);

        File_Confix_Data.m_login_user = null;
        // Reset to the defaults so the next launch must restore both the user and the country from
        // the stored row.
        File_Confix_Data.lng = "mm/";
        MainActivity again = launch();
        // With a stored row the start skips the form and goes straight to the dashboard.
        assertNull(again.findViewById(R.id.login));
        next(MainActivity_Menu.class);
        assertEquals(user.user_email, File_Confix_Data.m_login_user.getUserData().getUser_email());
        assertEquals("th/", File_Confix_Data.lng);
    }

    @Test
    public void theFormRefusesEmptyFieldsWrongPasswordsAndAnUnreachableServer() throws Exception {
        File_Confix_Data.getAllSelectCountry = null;
        MainActivity main = launch();
        waitFor(() -> File_Confix_Data.getAllSelectCountry != null);
        EditText username = main.findViewById(R.id.username), password = main.findViewById(R.id.password_user);
        // Empty fields are refused one at a time, username first, with an error on the field and
        // no dialog.
        main.findViewById(R.id.login).performClick();
        assertEquals("Username", username.getError());
        username.setText(data.users.get(0).user_email);
        main.findViewById(R.id.login).performClick();
        assertEquals("Password", password.getError());
        assertNull(ShadowDialog.getLatestDialog());

        // A wrong password gets the server's refusal in a prompt dialog whose third child is the
        // button that closes it.
        password.setText("wrong-" + data.users.get(0).password);
        main.findViewById(R.id.login).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        Dialog refusal = ShadowDialog.getLatestDialog();
        ViewGroup prompt = (ViewGroup) ((ViewGroup) refusal.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(texts(prompt).startsWith("Invalid username or password\n"));
        prompt.getChildAt(2).performClick();
        assertFalse(refusal.isShowing());
        assertNotNull(main.findViewById(R.id.login));
        // A refused login stores no row and starts no screen.
        assertEquals(0, new DatabaseDeviceToken(main).SelectAllData().size());
        assertNull(shadowOf(main).getNextStartedActivity());

        stopServer();
        try {
            ((EditText) main.findViewById(R.id.username)).setText(data.users.get(0).user_email);
            ((EditText) main.findViewById(R.id.password_user)).setText(data.users.get(0).password);
            // With the server down the login ends in the connection error alert, closed by a Done
            // button.
            main.findViewById(R.id.login).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.Connection_Error), shadowOf(failure).getMessage());
            assertEquals(main.getString(R.string.Done), failure.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        } finally {
            startServer();
        }
    }

    @Test
    public void aNewerStoreVersionAsksToUpdateAndNotGoesOnToTheLoginWhoseContactUsOpensTheTerms() throws Exception {
        String current = data.app.get("version");
        // A store version the test takes as newer than the app's, so the start asks to update
        // instead of showing the form.
        data.app.put("version", "0.0.7");
        try {
            MainActivity main = launch();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Update version app rating", shadowOf(update).getTitle());
            assertNull(main.findViewById(R.id.login));
            // Cleared before dismissing so the wait sees the countries loaded after the prompt
            // goes.
            File_Confix_Data.getAllSelectCountry = null;
            // The negative button declines the update and the start goes on to the login form.
            update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(update.isShowing());
            waitFor(() -> File_Confix_Data.getAllSelectCountry != null);
            assertEquals(data.countries.get(0).name, text(main, R.id.chanel_t_1));

            main.findViewById(R.id.contact_us).performClick();
            Termandconnition terms = next(Termandconnition.class);
            assertTrue(texts(terms.getWindow().getDecorView()).contains(terms.getString(R.string.terms_text)));
            // Back finishes the terms screen.
            terms.findViewById(R.id.backhome).performClick();
            assertTrue(terms.isFinishing());
        } finally {
            // data is shared by the class's tests, so the version is put back even on failure.
            data.app.put("version", current);
        }
    }

    @Test
    public void theStartIsNotHeldWhileTheStoreAnswersAndAnOfflineStartStillShowsTheLogin() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        // Every AsyncTask runs on its own thread that first waits up to 10 s for the latch, so the
        // version check is held back while the start goes on.
        ShadowPausedAsyncTask.overrideExecutor(check -> new Thread(() -> {
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            check.run();
        }).start());
        File_Confix_Data.getAllSelectCountry = null;
        MainActivity main = launch();
        // While the check is held the form is not shown yet; releasing the latch lets the start
        // finish.
        assertNull(main.findViewById(R.id.login));
        answer.countDown();
        waitFor(() -> File_Confix_Data.getAllSelectCountry != null);
        assertNotNull(main.findViewById(R.id.login));

        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network: the start shows the form straight away without waiting on the store.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity offline = launch();
        assertNotNull(offline.findViewById(R.id.login));
    }
}
