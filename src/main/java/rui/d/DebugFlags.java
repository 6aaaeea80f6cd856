package rui.d;

/**
 * The short name under which the prop map reads {@link rui.debug.DebugFlags}.
 */
public class DebugFlags extends rui.debug.DebugFlags {
}
