/*
 * Runs the same game-services scenarios against two back ends, google and amazon, chosen by the
 * type passed to AirHost.load for the GamesServices context. Amazon sign-in completes once the
 * main looper is idled. Google sign-in starts GoogleSignInActivity, which opens a sign-in screen
 * for result, and googleSignIn drives that activity and answers the screen. Asynchronous results
 * are read from AirHost.lastEvent, while synchronous return values are compared as text through f.
 */
package com.garrerel;

import static com.garrerel.AirHost.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.amazon.ags.api.achievements.Achievement;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.achievements.GetAchievementsResponse;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.garrerel.amazongamecricle.AmazonAchievementsLoadedListener;
import com.garrerel.googlegameservices.GoogleSignInActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamesServicesTest {
	private Activity activity;

	@Before
	public void startAir() {
		activity = AirHost.start();
		// No Google player is signed in until googleSignIn answers the sign-in screen with
		// RESULT_OK.
		GoogleApiClient.signInPlayer(null);
	}

	private static String f(FREContext ctx, String function, Object... args) throws Exception {
		return String.valueOf(call(ctx, function, args));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Loads the context signed out (the back end keeps its helper or client across tests). */
	private FREContext load(String type) throws Exception {
		FREContext ctx = AirHost.load("com.garrerel.GamesServices", type);
		call(ctx, "signOut");
		return ctx;
	}

	/** signIn(false) with google: runs the sign-in activity; the player answers its screen with result. */
	private Activity googleSignIn(FREContext ctx, int result) throws Exception {
		// signIn(false) returns true at once; the outcome comes later from the started activity.
		assertEquals("true", f(ctx, "signIn", false));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoogleSignInActivity.class.getName(), started.getComponent().getClassName());
		// Builds the activity from the very intent the extension started and runs it through
		// setup, after which it asks for the sign-in screen.
		Activity signIn = Robolectric.buildActivity(GoogleSignInActivity.class, started).setup().get();
		idle();
		Intent screen = shadowOf(signIn).getNextStartedActivityForResult().intent;
		assertEquals(GoogleApiClient.ACTION_SIGN_IN, screen.getAction());
		// The player is signed in before the result is delivered, so the activity finds them when
		// it handles RESULT_OK.
		if (result == Activity.RESULT_OK) {
			GoogleApiClient.signInPlayer("Ann");
		}
		shadowOf(signIn).receiveResult(screen, result, null);
		idle();
		return signIn;
	}

	private FREContext signedIn(String type) throws Exception {
		FREContext ctx = load(type);
		// Only google needs the activity round trip; amazon signs in from the queued work that
		// idle runs.
		if (type.equals("google")) {
			googleSignIn(ctx, Activity.RESULT_OK);
		} else {
			call(ctx, "signIn", false);
			idle();
		}
		// A successful sign-in posts an empty payload.
		assertArrayEquals(new String[] {"", "SIGNED_IN_SUCCEEDED"}, AirHost.lastEvent(ctx));
		return ctx;
	}

	@Test
	public void signsInAndOut() throws Exception {
		for (String type : new String[] {"google", "amazon"}) {
			FREContext ctx = load(type);
			assertEquals("true", f(ctx, "isSupported"));
			assertEquals("false", f(ctx, "isSignedIn"));
			assertEquals("false", f(ctx, "signOut"));
			// signedIn loads a further context, yet ctx then reports signed in, so sign-in state
			// is held by the back end and shared by contexts of one type.
			signedIn(type);
			assertEquals("true", f(ctx, "isSignedIn"));
			assertEquals("true", f(ctx, "signOut"));
			assertEquals("false", f(ctx, "isSignedIn"));
		}
	}

	@Test
	public void googleCancelledSignIn() throws Exception {
		FREContext ctx = load("google");
		// A cancelled screen makes the sign-in activity finish and report SIGN_IN_CANCELLED with
		// payload 1.
		assertTrue(googleSignIn(ctx, Activity.RESULT_CANCELED).isFinishing());
		assertArrayEquals(new String[] {"1", "SIGN_IN_CANCELLED"}, AirHost.lastEvent(ctx));
		assertEquals("false", f(ctx, "isSignedIn"));
	}

	@Test
	public void callsFailBeforeSignIn() throws Exception {
		for (String type : new String[] {"google", "amazon"}) {
			FREContext ctx = load(type);
			for (Object[] c : new Object[][] {{"submitAchievement", "a", 1}, {"getAchievements"}, {"showAchievements"},
					{"showLeaderboard", ""}, {"submitScore", "b", 1}, {"getPlayerScore", "b", 2}}) {
				// Each row holds a function name followed by its arguments; every call must return
				// false while signed out.
				assertEquals("false", f(ctx, (String) c[0], Arrays.copyOfRange(c, 1, c.length)));
			}
			// Refused calls report only through their return value, posting no event.
			assertTrue(ctx.statusEvents.isEmpty());
		}
	}

	@Test
	public void achievements() throws Exception {
		// Both back ends define the same achievement, so one loop can check both.
		Games.Achievements.addToConsole("first_win", "First win", "Win once");
		AchievementsClient.addToConsole("first_win", "First win", "Win once");
		for (String type : new String[] {"google", "amazon"}) {
			FREContext ctx = signedIn(type);
			assertEquals("true", f(ctx, "submitAchievement", "first_win", 1));
			assertEquals("true", f(ctx, "getAchievements"));
			idle();
			assertEquals("ACHIEVEMENTS_LOADED", AirHost.lastEvent(ctx)[1]);
			assertTrue(AirHost.lastEvent(ctx)[0].contains("\"id\":\"first_win\""));
		}
	}

	@Test
	public void amazonAchievementsErrorIsNoLoad() throws Exception {
		FREContext ctx = signedIn("amazon");
		// Drives the listener directly with an error response instead of going through the client.
		new AmazonAchievementsLoadedListener().onComplete(new GetAchievementsResponse() {
			@Override
			public boolean isError() {
				return true;
			}

			@Override
			public String getError() {
				return "NETWORK_ERROR";
			}

			@Override
			public List<Achievement> getAchievementsList() {
				return null;
			}
		});
		// The last event is still the sign-in one, so an error response posts no
		// ACHIEVEMENTS_LOADED event.
		assertArrayEquals(new String[] {"", "SIGNED_IN_SUCCEEDED"}, AirHost.lastEvent(ctx));
	}

	/** Scores 900, 700 eight days later, 500 two days after: all time, week and day each see their own best. */
	@Test
	public void scoresByTimeSpan() throws Exception {
		for (String type : new String[] {"google", "amazon"}) {
			FREContext ctx = signedIn(type);
			// A board with no scores loads as an empty JSON array, not an error event.
			assertEquals("true", f(ctx, "getPlayerScore", "none", 2));
			idle();
			assertArrayEquals(new String[] {"[]", "PLAYER_SCORE_LOADED"}, AirHost.lastEvent(ctx));
			for (int[] step : new int[][] {{900, 8}, {700, 2}, {500, 0}}) {
				assertEquals("true", f(ctx, "submitScore", "time", step[0]));
				// idleFor moves the emulated clock forward, and SystemClock.elapsedRealtime, which
				// stamps the scores, follows it.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(step[1]));
			}
			String player = type.equals("google") ? "\"player\":\"Ann\"," : "";
			// Span 0 is a day, 1 a week, 2 all time; with now at day 10, the day sees only 500
			// (age 0), the week sees 700 and 500 (900 is ten days old), and all time sees all
			// three.
			int[] best = {500, 700, 900};
			for (int span = 0; span < 3; span++) {
				call(ctx, "getPlayerScore", "time", span);
				idle();
				assertArrayEquals(new String[] {"[{" + player + "\"rank\":1,\"score\":" + best[span] + "}]",
						"PLAYER_SCORE_LOADED"}, AirHost.lastEvent(ctx));
			}
		}
	}

	@Test
	public void googleScreens() throws Exception {
		FREContext ctx = signedIn("google");
		assertEquals("true", f(ctx, "showAchievements"));
		// Google screens are started for result on the AIR activity.
		assertEquals(Achievements.ACTION_SHOW, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		assertEquals("true", f(ctx, "showLeaderboard", "high"));
		Intent board = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("high", board.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
		// An empty id shows every leaderboard instead of one.
		assertEquals("true", f(ctx, "showLeaderboard", ""));
		assertEquals(Leaderboards.ACTION_SHOW_ALL, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		// A games screen returning RESULT_RECONNECT_REQUIRED signs the player out.
		AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityResult(5001, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		assertEquals("false", f(ctx, "isSignedIn"));
	}

	@Test
	public void amazonOverlays() throws Exception {
		FREContext ctx = signedIn("amazon");
		assertEquals("true", f(ctx, "showAchievements"));
		// Amazon overlays are started with startActivity, not for result.
		assertEquals(AchievementsClient.ACTION_SHOW, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals("true", f(ctx, "showLeaderboard", "high"));
		assertEquals("high", shadowOf(activity).getNextStartedActivity().getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
		assertEquals("true", f(ctx, "showLeaderboard", ""));
		assertEquals(LeaderboardsClient.ACTION_SHOW_ALL, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
