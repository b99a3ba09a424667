package com.telmefen.android.data.exceptions;

/**
 * 
 * Indicates a server side or API problem.
 * 
 */
public class ServerException extends Exception {

	/**
	 * Fixed so serialized instances stay readable; changing it breaks deserializing older ones.
	 */
	private static final long serialVersionUID = 4734822756607703900L;

}
