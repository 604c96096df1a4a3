// Stand-in for the Adobe AIR runtime, which no registry serves.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
	public FRETypeMismatchException() {
	}

	public FRETypeMismatchException(String message) {
		super(message);
	}
}
