package org.geometerplus.zlibrary.core.util;

/**
 * An RGB colour, equal to every other ZLColor of the same value.
 */
public final class ZLColor {
	private final int myValue;

	public ZLColor(int value) {
		myValue = value;
	}

	public int getIntValue() {
		return myValue;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ZLColor && ((ZLColor) o).myValue == myValue;
	}

	@Override
	public int hashCode() {
		return myValue;
	}
}
