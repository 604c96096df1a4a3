// Stand-in for the Facebook SDK (sign-in), kept in memory.
package com.facebook;

import java.util.Date;
import java.util.List;

/** A token kept from an earlier sign-in. */
public class AccessToken {
	final String token;

	private AccessToken(String token) {
		this.token = token;
	}

	public static AccessToken createFromExistingAccessToken(String accessToken, Date expirationTime,
			Date lastRefreshTime, AccessTokenSource accessTokenSource, List<String> permissions) {
		return new AccessToken(accessToken);
	}
}
