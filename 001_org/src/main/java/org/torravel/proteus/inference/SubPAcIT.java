package org.torravel.proteus.inference;

/**
 * This class defines sub inference tools.
 */
public class SubPAcIT {
}
