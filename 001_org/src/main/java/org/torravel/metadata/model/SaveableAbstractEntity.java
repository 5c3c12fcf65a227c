package org.torravel.metadata.model;

import java.io.Serializable;

/**
 * The base of the entities that are saved to the metadata database.
 */
public abstract class SaveableAbstractEntity implements Saveable, Serializable {
}
