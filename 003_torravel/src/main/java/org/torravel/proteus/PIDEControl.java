/*
 * Declares an empty public class with no fields or methods.
 */
package org.torravel.proteus;

public class PIDEControl {

}
