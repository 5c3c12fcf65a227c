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
 * The WSDL is loaded from the address in the emrServicesUrl setting, so the no-argument
 * constructor depends on that service answering at runtime.
 */
@WebServiceClient(name = "VitalsServices", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", wsdlLocation = "file:/C:/Documents%20and%20Settings/DEVUSER1/Desktop/CP%20Classic%20wsdl/VitalsServices.asmx")
public class VitalsServices
    extends Service
{

    /**
     * This is null when the URL could not be built, and Service then receives a null WSDL
     * location.
     */
    private final static URL VITALSSERVICES_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(edu.mivora.careplus.careplusproteusws.VitalsServices.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // A null result here does not matter, because the absolute spec below, from the emrServicesUrl setting, overrides
            // the base URL.
            baseUrl = edu.mivora.careplus.careplusproteusws.VitalsServices.class.getResource(".");
            url = new URL(baseUrl, org.torravel.protean.Util.getPropertyValue("emrServicesUrl") + "VitalsServices?wsdl");
        } catch (MalformedURLException e) {
            // The failure is only logged, so loading the class never throws here.
            logger.warning("Failed to create URL for the wsdl Location: '" + org.torravel.protean.Util.getPropertyValue("emrServicesUrl") + "VitalsServices?wsdl' (the emrServicesUrl setting)");
            logger.warning(e.getMessage());
        }
        VITALSSERVICES_WSDL_LOCATION = url;
    }

    public VitalsServices(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public VitalsServices() {
        // This QName must name a service element in the WSDL.
        super(VITALSSERVICES_WSDL_LOCATION, new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "VitalsServices"));
    }

    /**
     * 
     * @return
     *     returns VitalsServicesSoap
     */
    @WebEndpoint(name = "VitalsServicesSoap")
    public VitalsServicesSoap getVitalsServicesSoap() {
        // This is the SOAP 1.1 port. The SOAP 1.2 port below returns the same interface type.
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "VitalsServicesSoap"), VitalsServicesSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns VitalsServicesSoap
     */
    @WebEndpoint(name = "VitalsServicesSoap")
    public VitalsServicesSoap getVitalsServicesSoap(WebServiceFeature... features) {
        // The features configure only this proxy instance.
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "VitalsServicesSoap"), VitalsServicesSoap.class, features);
    }

    /**
     * 
     * @return
     *     returns VitalsServicesSoap
     */
    @WebEndpoint(name = "VitalsServicesSoap12")
    public VitalsServicesSoap getVitalsServicesSoap12() {
        // The binding is taken from the WSDL's VitalsServicesSoap12 port.
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "VitalsServicesSoap12"), VitalsServicesSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns VitalsServicesSoap
     */
    @WebEndpoint(name = "VitalsServicesSoap12")
    public VitalsServicesSoap getVitalsServicesSoap12(WebServiceFeature... features) {
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "VitalsServicesSoap12"), VitalsServicesSoap.class, features);
    }

}
