// Stand-in for the Facebook SDK (sign-in), kept in memory.
package com.facebook.model;

public interface GraphUser {
	String getId();

	String getName();
}
