/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.concept;

/**
 * Which attributes a concept search fetches.
 */
public class ConceptAttributeSetDescriptor {

	public static final ConceptAttributeSetDescriptor ALL_ATTRIBUTES = new ConceptAttributeSetDescriptor();

	public static final ConceptAttributeSetDescriptor NO_ATTRIBUTES = new ConceptAttributeSetDescriptor();
}
