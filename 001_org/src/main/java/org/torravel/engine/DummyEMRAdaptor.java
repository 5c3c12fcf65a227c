/*
 * Implements EMRAdaptor without doing anything: data lookup yields null, both save methods ignore
 * their input, and demographics come back empty.
 */
package org.torravel.engine;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DummyEMRAdaptor
    implements EMRAdaptor
{
    
    public Object getDataFor( Map params, Engine engine )
    {
        return null;
        
    }
    
    public void saveDiscreteData( File pdfReport, Map params )
    {
    }


    public void saveWorkflowNote(File pdfReport, Map params) {
    }

    @Override
    public Map getDemographicDetails(String patientId) {
        // A new empty map on each call, so callers can fill it without touching later results.
        return new HashMap(  );
    }
}
