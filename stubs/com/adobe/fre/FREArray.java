// Stand-in for the Adobe AIR runtime, which no registry serves.
package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;

/** An ActionScript Array. */
public class FREArray extends FREObject {
	private final List<FREObject> elements = new ArrayList<FREObject>();

	private FREArray() {
		super(null);
	}

	public static FREArray newArray(int numElements) throws FREWrongThreadException {
		FREArray array = new FREArray();
		for (int i = 0; i < numElements; i++) {
			array.elements.add(null);
		}
		return array;
	}

	public long getLength() throws FREInvalidObjectException, FREWrongThreadException {
		return elements.size();
	}

	public FREObject getObjectAt(long index)
			throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return elements.get((int) index);
	}

	public void setObjectAt(long index, FREObject element)
			throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		// An index at or past the length throws IndexOutOfBoundsException in this stub, whereas
		// AIR's FREArray lengthens the array to fit.
		elements.set((int) index, element);
	}

	@Override
	public String toString() {
		return elements.toString();
	}
}
