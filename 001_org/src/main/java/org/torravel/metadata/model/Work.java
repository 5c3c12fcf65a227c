package org.torravel.metadata.model;

import org.hl7.Person;
import org.hl7.datatypes.TimePoint;

/**
 * 
 * I'll handle all the possible work /  allow associating a list of operations on a pool of information
 */
public class Work {
    /**
     * The name of the work that is to be done
     */
    private String workName;
    /**
     * The work flow status  - as defined below (integer) or as defined in structure of active work
     */
    private int workFlowStatus;
    /**
     * Values for workFlowStatus. They are private non-final statics, and workFlowStatus is a plain
     * int. It can hold other values too, such as 0 before it is assigned.
     */
    private static int STATUS_RELEASED = 1;
    /**
     * Draft is 2 and released is 1, so the codes do not follow workflow order.
     */
    private static int STATUS_DRAFT = 2;

    /**
     * Who previously did the same work
     */
    private Work precededBy; 
    /**
     * Who is to follow me with the same work normally the same person does refinements never the less allows for another review.
     */
    private Work toBeFollowedBy;  
    /**
     * When my work is  the resultant from the previous workflow item exit state if toBeFollowedBy is set or otherwise null
     * 
     */
    private Work followedBy;  
    /**
     * Who i am set to do the work (if i am the person or when i am the person who else did it if anyone , who followed me and all the details from the beginning)
     */
    private Person toBeDoneBy; 
    /**
     * When i am to do--- do the planning here --- to be used for planning  
     */
    private TimePoint toBeDoneWhen;  
    /**
     * When i am to start the work so that i am designed to finish as planned - useful for  daily work activies
     */
    private TimePoint toStartWhen;
    /**
     * I'll handle the log of the activity if any made with no forecast
     */
    private Log  lnkLog; 
}
