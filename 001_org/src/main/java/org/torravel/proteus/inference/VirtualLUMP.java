package org.torravel.proteus.inference;

import org.torravel.proteus.LUMP;

/**
 * This class defines the sub class for the root Procedures
 */
public class VirtualLUMP extends LUMP{
}
