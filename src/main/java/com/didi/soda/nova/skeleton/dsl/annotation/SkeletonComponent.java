package com.didi.soda.nova.skeleton.dsl.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a component whose view and presenter are described by its generated
 * {@code <Component>_SkeletonComponentDsl.getComponentDslInfo()}; the skeleton reads it when the
 * component gives none itself.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SkeletonComponent {
}
