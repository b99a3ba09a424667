/*
 * Holds the C2D_MESSAGE permission name as a constant.
 */
package com.telmefen.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.telmefen.android.permission.C2D_MESSAGE";
    }
}
