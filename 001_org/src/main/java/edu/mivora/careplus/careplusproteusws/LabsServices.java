package edu.mivora.careplus.careplusproteusws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "LabsServices", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", wsdlLocation = "file:/C:/Documents%20and%20Settings/DEVUSER/Desktop/CP%20Classic%20wsdl/LabsServices.asmx")
public class LabsServices extends Service {

	private final static URL LABSSERVICES_WSDL_LOCATION;
	/**
	 * It is declared before the static block so it is initialized first. The catch below logs
	 * through it and would find it null if it were declared later.
	 */
	private final static Logger logger = Logger.getLogger(edu.mivora.careplus.careplusproteusws.LabsServices.class
			.getName());

	static {
		URL url = null;
		try {
			URL baseUrl;
			// getResource may return null, which does no harm here. The spec below is an absolute
			// URL, from the emrServicesUrl setting, so the base plays no part in resolving it.
			baseUrl = edu.mivora.careplus.careplusproteusws.LabsServices.class.getResource(".");
			url = new URL(baseUrl, org.torravel.protean.Util.getPropertyValue("emrServicesUrl") + "LabsServices?wsdl");
		} catch (MalformedURLException e) {
			logger
					.warning("Failed to create URL for the wsdl Location: '" + org.torravel.protean.Util.getPropertyValue("emrServicesUrl") + "LabsServices?wsdl' (the emrServicesUrl setting)");
			logger.warning(e.getMessage());
		}
		// It is assigned after the try so the final field is set on both paths. It stays null if
		// the URL could not be built, and the no-argument constructor then passes null to Service.
		LABSSERVICES_WSDL_LOCATION = url;
	}

	public LabsServices(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	public LabsServices() {
		super(LABSSERVICES_WSDL_LOCATION,
				new QName("http://careplus.mivora.edu/CarePlusProteusWS/", "LabsServices"));
	}

	/**
	 * 
	 * @return returns LabsServicesSoap
	 */
	@WebEndpoint(name = "LabsServicesSoap")
	public LabsServicesSoap getLabsServicesSoap() {
		return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/",
				"LabsServicesSoap"), LabsServicesSoap.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
	 *            on the proxy. Supported features not in the
	 *            <code>features</code> parameter will have their default
	 *            values.
	 * @return returns LabsServicesSoap
	 */
	@WebEndpoint(name = "LabsServicesSoap")
	public LabsServicesSoap getLabsServicesSoap(WebServiceFeature... features) {
		return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/",
				"LabsServicesSoap"), LabsServicesSoap.class, features);
	}

	/**
	 * 
	 * @return returns LabsServicesSoap
	 */
	@WebEndpoint(name = "LabsServicesSoap12")
	public LabsServicesSoap getLabsServicesSoap12() {
		// The SOAP 1.2 port returns the same LabsServicesSoap interface, and only the port QName
		// differs. Its local part and namespace must match a port in the WSDL.
		return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/",
				"LabsServicesSoap12"), LabsServicesSoap.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
	 *            on the proxy. Supported features not in the
	 *            <code>features</code> parameter will have their default
	 *            values.
	 * @return returns LabsServicesSoap
	 */
	@WebEndpoint(name = "LabsServicesSoap12")
	public LabsServicesSoap getLabsServicesSoap12(WebServiceFeature... features) {
		return super.getPort(new QName("http://careplus.mivora.edu/CarePlusProteusWS/",
				"LabsServicesSoap12"), LabsServicesSoap.class, features);
	}

}
