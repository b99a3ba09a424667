package com.telmefen.android.data.exceptions;

/**
 * 
 * Indicates an OutOfMemoryError or similar problems.
 * 
 */
public class MemoryException extends Exception {
	
	/**
	 * Fixed so serialized instances stay readable; changing it breaks deserializing older ones.
	 */
	private static final long serialVersionUID = -5006887203943493758L;
	
}
