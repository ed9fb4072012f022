/*
 * Holds one permission name as a compile-time string constant, nested under a class named
 * permission.
 */
package com.minelin;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.minelin.permission.C2D_MESSAGE";
    }
}
