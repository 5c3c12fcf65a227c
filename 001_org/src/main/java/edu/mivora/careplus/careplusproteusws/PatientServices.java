package edu.mivora.careplus.careplusproteusws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * The wsdlLocation here is only recorded as metadata. The location actually used at run time is
 * resolved in the static block below.
 */
@WebServiceClient(name = "PatientServices", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", wsdlLocation = "file:/C:/Documents%20and%20Settings/JDOE1/Desktop/CP%20Classic%20wsdl/PatientServices.asmx")
public class PatientServices
    extends Service
{

    private final static URL PATIENTSERVICES_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(edu.mivora.careplus.careplusproteusws.PatientServices.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // A null base is harmless here, because the spec below, from the emrServicesUrl setting, is an absolute URL and
            // overrides it.
            baseUrl = edu.mivora.careplus.careplusproteusws.PatientServices.class.getResource(".");
            url = new URL(baseUrl, org.torravel.protean.Util.getPropertyValue("emrServicesUrl") + "PatientServices?wsdl");
        } catch (MalformedURLException e) {
            // On failure, url stays null and only warnings are logged. Class loading still
            // succeeds.
            logger.warning("Failed to create URL for the wsdl Location: '" + org.torravel.protean.Util.getPropertyValue("emrServicesUrl") + "PatientServices?wsdl' (the emrServicesUrl setting)");
            logger.warning(e.getMessage());
        }
        // The only assignment to this final field. It holds either the resolved URL or null.
        PATIENTSERVICES_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller supply its own WSDL location and service name instead of the fixed one.
     */
    public PatientServices(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public PatientServices() {
        // The local part must equal the service name declared in the WSDL.
        super(PATIENTSERVICES_WSDL_LOCATION, new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "PatientServices"));
    }

    /**
     * 
     * @return
     *     returns PatientServicesSoap
     */
    @WebEndpoint(name = "PatientServicesSoap")
    public PatientServicesSoap getPatientServicesSoap() {
        // The port name must match a WSDL port. Both this port and the Soap12 port bind the same
        // PatientServicesSoap interface.
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "PatientServicesSoap"), PatientServicesSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns PatientServicesSoap
     */
    @WebEndpoint(name = "PatientServicesSoap")
    public PatientServicesSoap getPatientServicesSoap(WebServiceFeature... features) {
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "PatientServicesSoap"), PatientServicesSoap.class, features);
    }

    /**
     * 
     * @return
     *     returns PatientServicesSoap
     */
    @WebEndpoint(name = "PatientServicesSoap12")
    public PatientServicesSoap getPatientServicesSoap12() {
        // Same interface as above, through the port named PatientServicesSoap12.
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "PatientServicesSoap12"), PatientServicesSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns PatientServicesSoap
     */
    @WebEndpoint(name = "PatientServicesSoap12")
    public PatientServicesSoap getPatientServicesSoap12(WebServiceFeature... features) {
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "PatientServicesSoap12"), PatientServicesSoap.class, features);
    }

}
