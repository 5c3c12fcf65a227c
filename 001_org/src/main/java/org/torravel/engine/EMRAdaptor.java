/*
 * Sets out what AdaptorLoader instantiates by class name: fetch data from a raw parameter map plus
 * the Engine, store a PDF report as discrete data or as a workflow note, and look up demographics
 * by patient id. Twelve public string constants with readable labels are declared beside these
 * four methods for implementations and callers to share.
 */
package org.torravel.engine;

import java.io.File;
import java.util.Map;

public interface EMRAdaptor
{

    public static final String TO_DATE = "To Date";

    public static final String PROVIDER_NO = "Provider No";

    public static final String PROVIDER_NAME = "Provider Name";

    public static final String PATIENT_NAME = "Patient Name";

    public static final String PATIENT_ID = "Patient Id";

    public static final String FROM_DATE = "From Date";

    public static final String ELEMENT_ID = "Element Id";

    public static final String USER_NO = "User No";

    public static final String USER_NAME = "User Name";

    public static final String TEST_CODE = "Test Code";

    public static final String PATIENT_DOB = "Patient Dob";

    public static final String PATIENT_GENDER = "Patient Gender";

    /**
     * The result type is unconstrained Object, and DummyEMRAdaptor returns null, so callers must
     * handle a null result.
     */
    public Object getDataFor( Map params, Engine engine );

    public void saveDiscreteData( File pdfReport, Map params );

    public void saveWorkflowNote( File pdfReport, Map params );
    
    /**
     * Returns a raw Map. DummyEMRAdaptor gives an empty map, not null, for any id.
     */
    public Map getDemographicDetails(String patientId);

}
