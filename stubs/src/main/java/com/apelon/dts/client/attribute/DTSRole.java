/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.attribute;

import com.apelon.dts.client.concept.OntylogConcept;

public class DTSRole {

	public DTSRole(DTSRoleType type, OntylogConcept value, RoleModifier modifier, int group) {
	}
}
