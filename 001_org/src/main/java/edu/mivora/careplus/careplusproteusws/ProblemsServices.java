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
 * The wsdlLocation here is only recorded as metadata. The no-argument constructor reads the WSDL
 * from the address in the emrServicesUrl setting at runtime.
 */
@WebServiceClient(name = "ProblemsServices", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", wsdlLocation = "file:/C:/Documents%20and%20Settings/DEVUSER1/Desktop/CP%20Classic%20wsdl/ProblemsServices.asmx")
public class ProblemsServices
    extends Service
{

    /**
     * This stays null if the URL could not be built, and the no-argument constructor then passes
     * null on to Service.
     */
    private final static URL PROBLEMSSERVICES_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(edu.mivora.careplus.careplusproteusws.ProblemsServices.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // getResource(".") may return null. Because the spec below, from the emrServicesUrl setting, is an absolute URL,
            // the base is ignored, so a null base still works.
            baseUrl = edu.mivora.careplus.careplusproteusws.ProblemsServices.class.getResource(".");
            url = new URL(baseUrl, org.torravel.protean.Util.getPropertyValue("emrServicesUrl") + "ProblemsServices?wsdl");
        } catch (MalformedURLException e) {
            // The exception is only logged, not rethrown, so class initialisation never fails
            // here.
            logger.warning("Failed to create URL for the wsdl Location: '" + org.torravel.protean.Util.getPropertyValue("emrServicesUrl") + "ProblemsServices?wsdl' (the emrServicesUrl setting)");
            logger.warning(e.getMessage());
        }
        PROBLEMSSERVICES_WSDL_LOCATION = url;
    }

    public ProblemsServices(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ProblemsServices() {
        // This service QName must match a service element in the WSDL, or Service creation fails.
        super(PROBLEMSSERVICES_WSDL_LOCATION, new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "ProblemsServices"));
    }

    /**
     * 
     * @return
     *     returns ProblemsServicesSoap
     */
    @WebEndpoint(name = "ProblemsServicesSoap")
    public ProblemsServicesSoap getProblemsServicesSoap() {
        // This port uses the SOAP 1.1 binding. Both port names return the same Java interface, and
        // the binding comes from the WSDL port.
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "ProblemsServicesSoap"), ProblemsServicesSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ProblemsServicesSoap
     */
    @WebEndpoint(name = "ProblemsServicesSoap")
    public ProblemsServicesSoap getProblemsServicesSoap(WebServiceFeature... features) {
        // Features apply only to the proxy returned by this call.
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "ProblemsServicesSoap"), ProblemsServicesSoap.class, features);
    }

    /**
     * 
     * @return
     *     returns ProblemsServicesSoap
     */
    @WebEndpoint(name = "ProblemsServicesSoap12")
    public ProblemsServicesSoap getProblemsServicesSoap12() {
        // This port uses the SOAP 1.2 binding.
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "ProblemsServicesSoap12"), ProblemsServicesSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ProblemsServicesSoap
     */
    @WebEndpoint(name = "ProblemsServicesSoap12")
    public ProblemsServicesSoap getProblemsServicesSoap12(WebServiceFeature... features) {
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "ProblemsServicesSoap12"), ProblemsServicesSoap.class, features);
    }

}
