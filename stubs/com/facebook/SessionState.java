// Stand-in for the Facebook SDK (sign-in), kept in memory.
package com.facebook;

public enum SessionState {
	CREATED, OPENED, CLOSED_LOGIN_FAILED, CLOSED
}
