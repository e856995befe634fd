/*
 * Drives registration and password reset from the account tab's login screen, using the
 * AccountTestCase helpers that type into and tap whatever screen the tab currently shows. Every
 * test opens the tab first. The two success tests end on AccountFragment showing the member. The
 * two rule tests walk one form through its refusals, fixing the last complaint before tapping
 * again so that each dialog comes from the next rule. Checks made on the device are asserted at
 * once, while answers that need the server are waited for with settle.
 */
package com.garrevio.whitelabel.fragments.account;

import com.afollestad.materialdialogs.DialogAction;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.fragments.ForgetPasswordFragment;
import com.garrevio.whitelabel.fragments.memberprofile.EditMemberProfileFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Register with the address finder; forgot password. */
public class RegisterTest extends AccountTestCase {

    /** The address finder fills the address, and the new member is logged in. */
    @Test
    public void registerWithTheAddressFinder() {
        openAccountTab();
        // tapText finds the text's view and climbs to its nearest clickable parent, so the whole
        // register row is tapped, not just its label.
        tapText("New here? Register");
        assertTrue(shows(EditMemberProfileFragment.class, "Register"));
        type(R.id.etFirstName, "Cian");
        type(R.id.etLastName, "Walsh");
        // The finder postcode is only a prefix. The list it brings up holds several addresses,
        // among them the Camden Street flat awaited next and the Merrion Square address picked
        // after it.
        type(R.id.etAddressFinderPostcode, "D02");
        tap(R.id.btnAddressFinderSearch);
        assertTrue(settle(() -> dialogText().contains("Flat 2,\n5 Camden Street Lower")));
        tapInDialog("40 Merrion Square South");
        // An empty dialogText here means the address list closed once an address was picked.
        assertEquals("", dialogText());
        assertEquals("40 Merrion Square South", field(R.id.etAddress1));
        assertEquals("D02 R590", field(R.id.etPostCode));
        assertEquals("United Kingdom", field(R.id.etCountry));
        // The names and address are already set above, so after this the form is complete and
        // Update is expected to register.
        fillRegistration("cian@example.com", "secret123", "secret123");
        tap(R.id.btnUpdateProfile);
        // The account screen showing the new name and e-mail means registration also logged the
        // member in.
        assertTrue(screen(), shows(AccountFragment.class, "Cian Walsh\ncian@example.com"));
    }

    /** The code sent by e-mail resets the password, the member is logged in, and the new password logs in. */
    @Test
    public void forgotPassword() {
        openAccountTab();
        type(R.id.etEmailLoginForAccount, "demo@example.com");
        tapText("Forgot your password?");
        assertTrue(shows(ForgetPasswordFragment.class, "demo@example.com"));
        // The code is read from the server's record for this e-mail, as the member would read it
        // from the message sent.
        type(R.id.etResetCode, server.getPasswordResetCode("demo@example.com"));
        type(R.id.etNewPassword, "fresh4567");
        type(R.id.etVerifyPassword, "fresh4567");
        tap(R.id.btnResetPassword);
        // A successful reset lands on the account screen already logged in, so no login step is
        // needed here.
        assertTrue(screen(), shows(AccountFragment.class, "Aoife Byrne"));

        // Logging out and back in with the new password shows that the reset changed the stored
        // password, not only the current session.
        logInAgain("fresh4567");
        assertTrue(screen(), shows(AccountFragment.class, "Aoife Byrne"));
    }

    /** Registration rules: an incomplete form, passwords that differ, an e-mail already registered, an empty finder. */
    @Test
    public void registrationRules() {
        openAccountTab();
        tapText("New here? Register");
        assertTrue(shows(EditMemberProfileFragment.class, "Register"));
        // With the finder postcode empty, the refusal comes before any search, so it is asserted
        // without waiting.
        tap(R.id.btnAddressFinderSearch);
        assertEquals("Postcode needed\nPlease enter a postcode to find your address.\n", dialogTitleAndBody());
        type(R.id.etAddressFinderPostcode, "D02 Q111");
        tap(R.id.btnAddressFinderSearch);
        // This postcode reaches the server and gets no addresses back, hence the wait.
        assertTrue(settle(() -> dialogTitleAndBody().equals("No addresses found\nWe found no addresses. Please enter your address yourself.\n")));

        type(R.id.etFirstName, "Cian");
        tap(R.id.btnUpdateProfile);
        // Only the first name is filled, so the form is refused as incomplete.
        assertEquals("Missing details\nPlease fill in all the highlighted fields.\n", dialogTitleAndBody());
        // The manual address field is on screen, which the typing below relies on.
        assertTrue(account().getView().findViewById(R.id.etAddress1).isShown());

        type(R.id.etLastName, "Walsh");
        type(R.id.etAddress1, "1 Main Street");
        type(R.id.etPostCode, "D02 X285");
        // This is the seed member's e-mail, so once the passwords match the server refuses it. The
        // differing confirmation is caught first, on the device.
        fillRegistration("demo@example.com", "secret123", "secret124");
        tap(R.id.btnUpdateProfile);
        assertEquals("Passwords differ\nPlease enter the same password twice.\n", dialogTitleAndBody());
        type(R.id.etConfirmPassword, "secret123");
        tap(R.id.btnUpdateProfile);
        // Only the title of the refusal is fixed; its body is not checked.
        assertTrue(settle(() -> dialogTitleAndBody().startsWith("Account exists\n")));
        assertTrue(account() instanceof EditMemberProfileFragment);
    }

    /** Reset rules: no e-mail, an unknown one, then on the reset form an empty code, passwords that differ, a wrong code. */
    @Test
    public void passwordResetRules() {
        openAccountTab();
        tapText("Forgot your password?");
        // An empty e-mail box is refused before any request is made.
        assertEquals("Email address needed\nPlease enter your email address to reset your password.\n", dialogTitleAndBody());
        // With no dot after the @, this address is refused as invalid on the device.
        type(R.id.etEmailLoginForAccount, "demo@example");
        tapText("Forgot your password?");
        assertEquals("Invalid email address\nPlease enter a valid email address.\n", dialogTitleAndBody());
        type(R.id.etEmailLoginForAccount, "nobody@example.com");
        tapText("Forgot your password?");
        assertTrue(settle(() -> dialogTitleAndBody().equals("Email address not found\nWe have no account with this email address.\n")));
        // Closes the not-found dialog so the next tap reaches the login screen.
        tapDialogButton(DialogAction.POSITIVE);

        type(R.id.etEmailLoginForAccount, "demo@example.com");
        tapText("Forgot your password?");
        assertTrue(shows(ForgetPasswordFragment.class, "demo@example.com"));
        // On the reset form every field is still empty, and the missing code is the first rule
        // checked.
        tap(R.id.btnResetPassword);
        assertEquals("Reset code needed\nPlease enter the reset code we emailed you.\n", dialogTitleAndBody());
        // Picks a code that cannot match the issued one: 000000, or 111111 when 000000 is the
        // issued code.
        type(R.id.etResetCode, "000000".equals(server.getPasswordResetCode("demo@example.com")) ? "111111" : "000000");
        type(R.id.etNewPassword, "fresh4567");
        tap(R.id.btnResetPassword);
        // Only the new password is typed, so the empty verify box is refused.
        assertEquals("Password needed\nPlease enter your new password twice.\n", dialogTitleAndBody());
        type(R.id.etVerifyPassword, "fresh4568");
        tap(R.id.btnResetPassword);
        assertEquals("Passwords differ\nThe two passwords don't match.\n", dialogTitleAndBody());
        type(R.id.etVerifyPassword, "fresh4567");
        tap(R.id.btnResetPassword);
        // The passwords match now, so only the server can refuse, on the wrong code.
        assertTrue(settle(() -> dialogTitleAndBody().startsWith("Invalid reset code\n")));
        assertTrue(account() instanceof ForgetPasswordFragment);
    }

    /**
     * Fills the fields below the address: telephone, e-mail and both passwords. The confirmation
     * is passed separately so a test can make it differ.
     */
    private void fillRegistration(String email, String password, String confirmation) {
        type(R.id.etTelephone, "087 555 0199");
        type(R.id.etEmailUserProfile, email);
        type(R.id.etChoosePassword, password);
        type(R.id.etConfirmPassword, confirmation);
    }
}
