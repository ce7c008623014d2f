package com.velvovan.inte.voices.app.model;

public class IntegerRange {
	
	public int lower;
	public int upper;
	
	public IntegerRange(int lower, int upper) {
		this.lower = lower;
		this.upper = upper;
	}
	
	public boolean intersects(IntegerRange other) {
		return containedIn(other) || contains(other) || contains(other.lower) || contains(other.upper);
	}
	
	/**
	 * A range holds another that lies within its bounds, its own bounds included, so two ranges
	 * with the same bounds hold each other.
	 */
	public boolean contains(IntegerRange other) {
		return other.lower >= lower && other.upper <= upper;
	}
	
	public boolean containedIn(IntegerRange other) {
		return other.contains(this);
	}
	
	/**
	 * Both bounds are exclusive: for lower 1 and upper 5, only 2, 3 and 4 are contained.
	 */
	public boolean contains(int x) {
		return x > lower && x < upper;
	}
	
}
