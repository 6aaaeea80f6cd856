package rui.f;

/**
 * The short name under which the props read {@link rui.util.ObjectUtils}.
 */
public class ObjectUtils extends rui.util.ObjectUtils {
}
