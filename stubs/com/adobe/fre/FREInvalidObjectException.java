// Stand-in for the Adobe AIR runtime, which no registry serves.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
	public FREInvalidObjectException() {
	}

	public FREInvalidObjectException(String message) {
		super(message);
	}
}
