/*
 * Holds the permission name for cloud-to-device messages, scoped under this app's package.
 */
package com.pridenor.app112014;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.pridenor.app112014.permission.C2D_MESSAGE";
    }
}
