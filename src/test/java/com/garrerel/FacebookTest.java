/*
 * Exercises the Facebook session functions of the extension context that AirHost loads, under
 * Robolectric, with a device account signed in by default. Each setUp clears the static
 * FacebookUtils.session, registers and signs in the account, and only then loads the context.
 * Results arrive later on the main looper, so tests idle it before reading lastEvent: two strings,
 * a payload and then a kind such as LOGGED. A successful login keeps its access token in the
 * facebook_session preferences, where attemptLogin looks for it.
 */
package com.garrerel;

import static com.garrerel.AirHost.call;
import static com.garrerel.AirHost.lastEvent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.facebook.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	/**
	 * Typed as Object so that, as the last argument to call, the array travels as one argument
	 * instead of being spread across the varargs.
	 */
	private static final Object PERMISSIONS = new String[] {"publish_actions"};

	private Activity activity;
	private FREContext facebook;

	@Before
	public void setUp() throws Exception {
		activity = AirHost.start();
		// A new process: no session left from an earlier test.
		FacebookUtils.session = null;
		// The device knows one account, whose token is token-ann; tests that need a failed login
		// sign it out with signInOnDevice(null).
		Session.addAccount("token-ann", "1001", "Ann Lee");
		Session.signInOnDevice("token-ann");
		facebook = AirHost.load("com.garrerel.FacebookUtils", null);
	}

	private static void idle() {
		// Runs the tasks due on the main looper, where the session callbacks post their status
		// events.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SharedPreferences saved() {
		// Mode 0 is MODE_PRIVATE; this is the file the login saves its token in.
		return activity.getSharedPreferences("facebook_session", 0);
	}

	private void loggedIn() throws Exception {
		call(facebook, "login", PERMISSIONS);
		idle();
	}

	@Test
	public void isSupported() throws Exception {
		assertTrue(call(facebook, "isSupported").getAsBool());
	}

	@Test
	public void loginEndsLoggedAndSavesToken() throws Exception {
		assertTrue(call(facebook, "login", PERMISSIONS).getAsBool());
		idle();
		assertArrayEquals(new String[] {"token-ann", "LOGGED"}, lastEvent(facebook));
		// The token is stored as well as reported, which is what attemptLogin later relies on.
		assertEquals("token-ann", saved().getString("access_token", null));
	}

	@Test
	public void attemptLoginReopensSavedToken() throws Exception {
		// With no device account signed in, only the saved token can produce the LOGGED event.
		Session.signInOnDevice(null);
		saved().edit().putString("access_token", "token-ann").commit();
		assertTrue(call(facebook, "attemptLogin", PERMISSIONS).getAsBool());
		idle();
		assertArrayEquals(new String[] {"token-ann", "LOGGED"}, lastEvent(facebook));
	}

	@Test
	public void attemptLoginWithoutSavedTokenDoesNothing() throws Exception {
		assertTrue(call(facebook, "attemptLogin", PERMISSIONS).getAsBool());
		idle();
		// No saved token means no event at all, not even a failure.
		assertTrue(facebook.statusEvents.isEmpty());
		assertNull(FacebookUtils.session);
	}

	@Test
	public void getUserDataGivesTheAccount() throws Exception {
		loggedIn();
		FREObject user = call(facebook, "getUserData");
		assertEquals("1001", user.getProperty("id").getAsString());
		assertEquals("Ann Lee", user.getProperty("name").getAsString());
	}

	@Test
	public void presentDialogWithOpenSession() throws Exception {
		loggedIn();
		call(facebook, "presentDialog", "feed", new String[] {"message", "Hi there"});
		idle();
		// The dialog's result comes back as a URL with its parameters query-encoded, so the space
		// in Hi there becomes a plus.
		assertArrayEquals(new String[] {"fbconnect://success?message=Hi+there", "DIALOG"}, lastEvent(facebook));
	}

	@Test
	public void presentDialogWithoutSessionFails() throws Exception {
		call(facebook, "presentDialog", "feed", new String[] {"message", "Hi"});
		idle();
		assertArrayEquals(new String[] {"FAILED", "DIALOG"}, lastEvent(facebook));
	}

	@Test
	public void logoutClosesSession() throws Exception {
		loggedIn();
		assertTrue(call(facebook, "logout", true).getAsBool());
		idle();
		assertArrayEquals(new String[] {"CLOSED", "LOGIN"}, lastEvent(facebook));
		assertNull(FacebookUtils.session);
	}

	@Test
	public void loginWithoutAccountFails() throws Exception {
		Session.signInOnDevice(null);
		call(facebook, "login", PERMISSIONS);
		idle();
		assertArrayEquals(new String[] {"CLOSED_LOGIN_FAILED", "LOGIN"}, lastEvent(facebook));
		assertNull(FacebookUtils.session);
	}

	@Test
	public void unknownTokenFailsAndIsRemoved() throws Exception {
		// A saved token matching no account: the failed reopen reports CLOSED_LOGIN_FAILED and
		// also deletes the stored token.
		saved().edit().putString("access_token", "token-gone").commit();
		call(facebook, "attemptLogin", PERMISSIONS);
		idle();
		assertArrayEquals(new String[] {"CLOSED_LOGIN_FAILED", "LOGIN"}, lastEvent(facebook));
		assertNull(saved().getString("access_token", null));
		assertNull(FacebookUtils.session);
	}
}
