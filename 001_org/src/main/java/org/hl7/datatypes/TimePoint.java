/*
 * Declares TimePoint, an HL7 datatype class with no fields or methods.
 */
package org.hl7.datatypes;

public class TimePoint {
}
