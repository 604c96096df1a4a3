/*
 * Hosts the purchase flow in its own activity. onCreate reads the sku and payload extras set by
 * PlayPaymentContext.purchase and starts the flow with the shared helper; onActivityResult hands
 * the result back to that helper.
 */
package com.garrerel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garrerel.utils.IabHelper;

public class PurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        // Reaches the context through the static instance, so a context must be constructed and
        // initialised before this activity starts.
        PlayPaymentContext context = PlayPaymentContext.getInstance();      								        	
        IabHelper helper = context.getHelper();
        Bundle parameters = getIntent().getExtras();        
        String sku = parameters.getString("sku");
        String payload = parameters.getString("payload");
        // Request code 10001 marks this flow's result in onActivityResult. The context receives
        // the purchase callback. A recreated activity keeps the flow already under way.
        if (savedInstanceState == null)
            helper.launchPurchaseFlow(this, sku, 10001, context, payload);
    }
    
    @Override
    protected void onRestart() {    	
    	super.onRestart();
    }
        
    @Override
    protected void onActivityResult(int requestCode, 
    		int resultCode,Intent data) {     	
    	PlayPaymentContext context = 
    			PlayPaymentContext.getInstance();
    	IabHelper helper = context.getHelper();
    	// The activity finishes only when the helper handles the result; any other result leaves
    	// it open.
    	if (helper.handleActivityResult(requestCode, 
                resultCode, data)) {
            finish();
    	}
    }
    
}
