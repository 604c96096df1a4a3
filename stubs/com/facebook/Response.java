// Stand-in for the Facebook SDK (sign-in), kept in memory.
package com.facebook;

import com.facebook.model.GraphUser;

/** The answer to a request: the user, or an error when there is none. */
public class Response {
	private final GraphUser user;

	Response(GraphUser user) {
		this.user = user;
	}

	@Override
	public String toString() {
		return user != null ? "{Response user: " + user.getId() + "}" : "{Response error: unknown access token}";
	}
}
