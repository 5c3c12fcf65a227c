/*
 * Marker annotation kept at runtime; in PPC it tags three getters, which reflection can pick out.
 */
package org.torravel.proteus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MethodTypePatientData {

}
