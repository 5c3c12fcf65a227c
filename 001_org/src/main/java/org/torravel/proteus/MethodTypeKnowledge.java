/*
 * Marker annotation kept at runtime, so reflection can find the PPC methods tagged with it,
 * including one setter.
 */
package org.torravel.proteus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MethodTypeKnowledge {
    
}
