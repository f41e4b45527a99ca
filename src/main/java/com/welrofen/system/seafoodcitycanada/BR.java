package com.welrofen.system.seafoodcitycanada;

/**
 * Holder of constants for binding ids that are used as identifiers in
 * binding expressions.
 */
 public class BR {
	/**
	 * Id zero is reserved for notifying every bound property at once.
	 */
	public static final int _all = 0;
		
	public static final int adapter = 1;
		
	public static final int imagePath = 2;
		
	public static final int item = 3;
		
	public static final int requesting = 4;
		
	public static final int slide = 5;
}
