// Stand-in for the Adobe AIR runtime, which no registry serves.
package com.adobe.air;

import android.content.Intent;

/** Gets the activity results that AIR's activity receives. */
public interface ActivityResultCallback {
	void onActivityResult(int requestCode, int resultCode, Intent intent);
}
