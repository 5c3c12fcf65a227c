/*
 * Defines the contract for registry entities that carry steward context (name, short name,
 * version), a version, an associated work, a validity flag and status code, and a modification
 * history.
 */
package org.torravel.metadata.model;

import org.torravel.misc.Version;

public interface Administrable
{

  public abstract int validityStatus();

  public abstract String getContextShortName();

  public abstract void setContextShortName(String contextShortName);

  public abstract String getContextVersion();

  public abstract void setContextVersion(String contextVersion);

  public abstract Version getVersion();

  /**
   * Takes the version as a string although the getter returns a Version object, so implementations
   * convert it, for example by updating an existing Version in place.
   */
  public abstract void setVersion(String version);

  public abstract StewardAuthority getSteward();

  public abstract void setSteward(StewardAuthority steward);

  public abstract String getContextName();

  public abstract void setContextName(String contextName);

  public abstract Work getWork();

  public abstract void setWork(Work work);

  public abstract boolean isValid();

  public abstract void setValid(boolean valid);

  public abstract ModificationHistory getModificationHistory();

  public abstract void setModificationHistory(
      ModificationHistory notModifited);

}
