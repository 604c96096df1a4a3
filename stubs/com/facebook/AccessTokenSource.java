// Stand-in for the Facebook SDK (sign-in), kept in memory.
package com.facebook;

/** Where a token came from; only named by AccessToken.createFromExistingAccessToken. */
public enum AccessTokenSource {
}
