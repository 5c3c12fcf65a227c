/*
 * Declares an empty public class with no members besides the default constructor.
 */
package org.hl7.datatypes;

public class Coded {
}
