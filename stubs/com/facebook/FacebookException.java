// Stand-in for the Facebook SDK (sign-in), kept in memory.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
