package org.torravel.proteus;

/**
 * This class defines the general structure for a Procedure (lump)
 */
public class Protocol extends LUMP {

}
