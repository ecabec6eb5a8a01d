/*
 * Defines one constant flag, parsed from "true", so always true.
 */
package com.zenvalor.playground;

public final class SdkConfig {
    public static final boolean ENABLED = Boolean.parseBoolean("true");
}
