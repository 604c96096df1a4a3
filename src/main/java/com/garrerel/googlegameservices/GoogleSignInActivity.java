/*
 * Short-lived activity that runs the sign-in on the helper and then closes. onCreate reads the
 * force flag and makes the shared GameHelper through GoogleGamesServices.setupHelper. onStart
 * either lets the helper connect by itself or starts a user-driven sign-in. Each outcome is
 * forwarded to the games services before the activity finishes.
 */
package com.garrerel.googlegameservices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garrerel.GamesServices;

public class GoogleSignInActivity extends Activity implements GameHelper.GameHelperListener {

    private GameHelper helper;
    private boolean forceSignIn = false;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	Log.i("GoogleSignInActivity", "onCreate");

    	Bundle extraBundle = getIntent().getExtras();
    	if(extraBundle != null) {
    		// A missing extras bundle leaves forceSignIn false, which means a quiet sign-in.
    		forceSignIn = extraBundle.getBoolean(GoogleGamesServices.FORCE_SIGN_IN_KEY);
    	}
    	
    	helper = GoogleGamesServices.setupHelper(this);
    }

	@Override
	protected void onStart() {
    	super.onStart();
    	Log.i("GoogleSignInActivity", "onStart");
    	// Connecting on start is turned off when a forced sign-in follows, leaving
    	// beginUserInitiatedSignIn to drive the connection.
    	helper.setConnectOnStart(!forceSignIn);
		helper.onStart();
		
		if(forceSignIn){
			helper.beginUserInitiatedSignIn();
		}
    }

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
    	super.onActivityResult(request, response, data);
    	Log.i("GoogleSignInActivity", "onActivityResult");
		// Sign-in dialogs report back here; the helper has to see the result before the activity
		// finishes.
		helper.onActivityResult(request, response, data);
		finish();
	}	

	@Override
	public void onSignInFailed() {
    	Log.i("GoogleSignInActivity", "onSignInFailed");
		GamesServices.context.getGamesServices().onSignInFailed();
		finish();
	}

	@Override
	public void onSignInSucceeded() {
    	Log.i("GoogleSignInActivity", "onSignInSucceeded");
		GamesServices.context.getGamesServices().onSignInSucceeded();
		finish();
	}
}
