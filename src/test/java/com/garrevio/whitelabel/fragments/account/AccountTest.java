package com.garrevio.whitelabel.fragments.account;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.fragments.memberprofile.EditMemberProfileFragment;
import com.garrevio.whitelabel.fragments.pastorders.LoginForAccountFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in, the account tab swapping, the summary and points, edit the profile, log out. */
public class AccountTest extends AccountTestCase {

    /** Once the member logs in, the account tab shows the summary with the points. */
    @Test
    public void logInShowsTheAccount() {
        assertTrue(openAccountTab() instanceof LoginForAccountFragment);
        logInAs("demo@example.com", "password1");
        assertTrue(screen(), shows(AccountFragment.class, "Points: \n250 (worth €2.50)"));
        assertTrue(screen().startsWith("Aoife Byrne\ndemo@example.com\n"));
        assertTrue(screen().contains("Edit profile\nMy orders\nDelivery addresses\nSaved cards\nLog out"));
    }

    /** Logging in through the Facebook stand-in: its login button logs a new member in. */
    @Test
    public void logInWithFacebook() {
        openAccountTab();
        tap(R.id.fbLoginButton);
        assertTrue(screen(), shows(AccountFragment.class, "Facebook User"));
    }

    /** The edited name shows on the account and in the form opened again; a new password logs in. */
    @Test
    public void editProfile() {
        logIn();
        tapText("Edit profile");
        assertTrue(shows(EditMemberProfileFragment.class, "Update profile"));
        assertFalse(account().getView().findViewById(R.id.etEmailUserProfile).isShown());
        assertEquals("12 Grafton Street", field(R.id.etAddress1));
        type(R.id.etFirstName, "Niamh");
        type(R.id.etChoosePassword, "newsecret9");
        type(R.id.etConfirmPassword, "newsecret9");
        tap(R.id.btnUpdateProfile);
        assertTrue(screen(), shows(AccountFragment.class, "Niamh Byrne"));

        tapText("Edit profile");
        assertTrue(shows(EditMemberProfileFragment.class, "Update profile"));
        assertEquals("Niamh", field(R.id.etFirstName));
        main.onBackPressed();
        logInAgain("newsecret9");
        assertTrue(screen(), shows(AccountFragment.class, "Niamh Byrne"));
    }

    /** Logging out puts the login screen back on the account tab. */
    @Test
    public void logOut() {
        logIn();
        tapText("Log out");
        assertTrue(screen(), shows(LoginForAccountFragment.class, "Forgot your password?"));
        assertEquals("", field(R.id.etPasswordLoginForAccount));
    }

    /** Login and profile rules: empty fields, wrong password, passwords that differ, a field left empty. */
    @Test
    public void loginAndProfileRules() {
        openAccountTab();
        tap(R.id.cbLogin);
        assertEquals("Missing details\nPlease enter your email address and password.\n", dialogTitleAndBody());
        logInAs("demo@example.com", "wrong");
        assertTrue(dialogTitleAndBody(), settle(() -> dialogTitleAndBody().equals("Log in failed\nThe email address or password is not correct.\n")));
        assertTrue(account() instanceof LoginForAccountFragment);

        logInAs("demo@example.com", "password1");
        assertTrue(shows(AccountFragment.class, "Aoife"));
        tapText("Edit profile");
        assertTrue(shows(EditMemberProfileFragment.class, "Update profile"));
        type(R.id.etChoosePassword, "newsecret9");
        type(R.id.etConfirmPassword, "newsecret8");
        tap(R.id.btnUpdateProfile);
        assertEquals("Passwords differ\nPlease enter the same password twice.\n", dialogTitleAndBody());
        type(R.id.etConfirmPassword, "");
        tap(R.id.btnUpdateProfile);
        assertEquals("Missing details\nPlease fill in all the highlighted fields.\n", dialogTitleAndBody());
        type(R.id.etChoosePassword, "");
        type(R.id.etTelephone, "");
        tap(R.id.btnUpdateProfile);
        assertEquals("Missing details\nPlease fill in all the highlighted fields.\n", dialogTitleAndBody());
        assertTrue(account() instanceof EditMemberProfileFragment);
    }
}
