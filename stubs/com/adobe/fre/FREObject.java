// Stand-in for the Adobe AIR runtime, which no registry serves.
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

/**
 * An ActionScript value: a Boolean, int, Number or String, or an object of a class with
 * properties. new FREObject("Date", {time}) makes a Date whose "time" property is that value.
 */
public class FREObject {
	private final Object value;
	private final Map<String, FREObject> properties = new HashMap<String, FREObject>();

	FREObject(Object value) {
		this.value = value;
	}

	public FREObject(String className, FREObject[] args)
			throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		this(null);
		if ("Date".equals(className) && args != null && args.length == 1) {
			properties.put("time", newObject(args[0].getAsDouble()));
		}
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(double value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	private <T> T as(Class<T> type) throws FRETypeMismatchException {
		if (!type.isInstance(value)) {
			throw new FRETypeMismatchException("not a " + type.getSimpleName() + ": " + value);
		}
		return type.cast(value);
	}

	public String getAsString()
			throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return as(String.class);
	}

	public boolean getAsBool()
			throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return as(Boolean.class);
	}

	public int getAsInt()
			throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return as(Number.class).intValue();
	}

	public double getAsDouble()
			throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return as(Number.class).doubleValue();
	}

	/** The named property, or null where the object has none. */
	public FREObject getProperty(String name)
			throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return properties.get(name);
	}

	public void setProperty(String name, FREObject propertyValue)
			throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		properties.put(name, propertyValue);
	}

	@Override
	public String toString() {
		return value != null ? String.valueOf(value) : properties.toString();
	}
}
