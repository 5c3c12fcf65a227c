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
 * the one resolved in the static block below.
 */
@WebServiceClient(name = "NotesServices", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", wsdlLocation = "file:/C:/Documents%20and%20Settings/JDOE1/Desktop/CP%20Classic%20wsdl/NotesServices.asmx")
public class NotesServices
    extends Service
{

    private final static URL NOTESSERVICES_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(edu.mivora.careplus.careplusproteusws.NotesServices.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // getResource(".") may return null, for example when the class is loaded from a jar.
            // That is harmless here, because the spec below, from the emrServicesUrl setting, is an absolute URL. An absolute
            // spec carries its own scheme, so the base is ignored and the result is the URL
            // exactly as written.
            baseUrl = edu.mivora.careplus.careplusproteusws.NotesServices.class.getResource(".");
            url = new URL(baseUrl, org.torravel.protean.Util.getPropertyValue("emrServicesUrl") + "NotesServices?wsdl");
        } catch (MalformedURLException e) {
            // On failure, url stays null and only two warnings are logged. Class loading still
            // succeeds, and no further attempt is made in this block.
            logger.warning("Failed to create URL for the wsdl Location: '" + org.torravel.protean.Util.getPropertyValue("emrServicesUrl") + "NotesServices?wsdl' (the emrServicesUrl setting)");
            logger.warning(e.getMessage());
        }
        // The field is final, so this is the only assignment. It is either the resolved URL or
        // null.
        NOTESSERVICES_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller supply its own WSDL location and service name instead of the fixed location
     * above.
     */
    public NotesServices(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public NotesServices() {
        // The local part must equal the service name declared in the WSDL, or the service cannot
        // be found in it.
        super(NOTESSERVICES_WSDL_LOCATION, new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "NotesServices"));
    }

    /**
     * 
     * @return
     *     returns NotesServicesSoap
     */
    @WebEndpoint(name = "NotesServicesSoap")
    public NotesServicesSoap getNotesServicesSoap() {
        // The port name must match a port in the WSDL. Both this port and the Soap12 one are bound
        // to the same NotesServicesSoap interface.
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "NotesServicesSoap"), NotesServicesSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns NotesServicesSoap
     */
    @WebEndpoint(name = "NotesServicesSoap")
    public NotesServicesSoap getNotesServicesSoap(WebServiceFeature... features) {
        // The features apply only to the proxy returned by this call.
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "NotesServicesSoap"), NotesServicesSoap.class, features);
    }

    /**
     * 
     * @return
     *     returns NotesServicesSoap
     */
    @WebEndpoint(name = "NotesServicesSoap12")
    public NotesServicesSoap getNotesServicesSoap12() {
        // Same interface as above, reached through the port the WSDL names NotesServicesSoap12.
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "NotesServicesSoap12"), NotesServicesSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns NotesServicesSoap
     */
    @WebEndpoint(name = "NotesServicesSoap12")
    public NotesServicesSoap getNotesServicesSoap12(WebServiceFeature... features) {
        return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "NotesServicesSoap12"), NotesServicesSoap.class, features);
    }

}
