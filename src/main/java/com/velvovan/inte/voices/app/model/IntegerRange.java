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
	
	public boolean contains(IntegerRange other) {
		return contains(other.lower) && contains(other.upper);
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
