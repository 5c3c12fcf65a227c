package org.torravel.metadata.model;

import org.hl7.Person;
import org.hl7.datatypes.TimePoint;

/**
 * 
 * I'll handle all the work or process which is carried out in any case
 */
public class Log {
    /**
     * Who did it
     */
    private Person doneBy;
    /**
     * when did they start it
     */
    private TimePoint startedWhen;
    /**
     * When did they finish it
     */
    private TimePoint doneWhen;
    /**
     * Why did they do it
     */
    private String doneWhy;
}
