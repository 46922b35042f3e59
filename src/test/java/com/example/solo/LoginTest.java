/*
 * Drives the login screen against the server: refused input, a login that persists across
 * launches, which buttons each privilege sees on the main screen, and logout through the
 * confirmation dialog. State saved by login is read back through Util.
 */
package com.example.solo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppHarness {

    @Test
    public void refusesEmptyFieldsAndWrongPassword() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.user_name)).setText("root");
        login.findViewById(R.id.login_btn).performClick();
        // Read right after the click with no waiting, so the empty-field check answers before any
        // request.
        assertEquals(app.getString(R.string.empty_fields), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login_btn).performClick();
        // A wrong password is answered by the server, so this waits for the toast.
        waitFor(() -> app.getString(R.string.wrong_login).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login saves no privilege, leaving the stored value at 0.
        assertEquals(0, Util.getPrivilege(app));
    }

    @Test
    public void rootSeesEveryButtonAndStaysLoggedIn() throws Exception {
        MainActivity main = login("root", "root123");
        // Root sees all seven buttons.
        for (int id : new int[]{R.id.order_btn, R.id.ac_import, R.id.allocation, R.id.state_btn, R.id.history, R.id.menu, R.id.main_logout})
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        assertEquals(Util.Privilege.ROOT, Util.getPrivilegeAccess(app));
        assertEquals(1, Util.getUserCode(app));

        // Launching again with a saved login finishes the launcher at once and forwards to
        // MainActivity.
        Activity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerDoesNotSeeDepotButtons() throws Exception {
        MainActivity main = login("customer", "cus123");
        assertEquals(Util.Privilege.Customer, Util.getPrivilegeAccess(app));
        // Depot buttons are INVISIBLE rather than GONE, so they keep their space in the layout.
        for (int id : new int[]{R.id.ac_import, R.id.allocation, R.id.history})
            assertEquals(View.INVISIBLE, main.findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.order_btn).getVisibility());
    }

    @Test
    public void logoutAsksFirst() throws Exception {
        MainActivity main = login("accountant", "acc123");
        main.findViewById(R.id.main_logout).performClick();
        // Cancel starts nothing and keeps the saved privilege.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogue_cancel).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Util.Privilege.Accountant, Util.getPrivilegeAccess(app));

        main.findViewById(R.id.main_logout).performClick();
        // OK opens the login screen and finishes the main one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogue_ok).performClick();
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        assertTrue(login.findViewById(R.id.login_btn).isShown());
        assertTrue(main.isFinishing());
    }
}
