package org.torravel.proteus.inference;

import org.torravel.proteus.LUME;

/**
 * This class defines the general structure for Virtual Problem Identification Entries (vPIDE)
 */
public class VirtualLUME extends LUME {
}
