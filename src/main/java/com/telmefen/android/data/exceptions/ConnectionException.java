/*
 * Checked exception with no fields besides its serialization version.
 */
package com.telmefen.android.data.exceptions;

/**
 * 
 * Indicates connectivity problems.
 * 
 */
public class ConnectionException extends Exception {

	private static final long serialVersionUID = 3422342545123851733L;

}
