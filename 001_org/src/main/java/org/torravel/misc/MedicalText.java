/*
 * Declares an empty class with no fields, constructors or methods.
 */
package org.torravel.misc;

public class MedicalText {
}
