/*
 * Holds DslConstants, a final class that declares no members.
 */
package com.didi.soda.nova.skeleton.dsl;

public final class DslConstants {
}
