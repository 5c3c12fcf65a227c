/*
 * Concrete IPPC subtype that adds only a private vector field named PIDEset.
 */
package org.torravel.proteus;

import java.util.Vector;

public class LUME extends IPPC {
    private java.util.Vector PIDEset;


}
