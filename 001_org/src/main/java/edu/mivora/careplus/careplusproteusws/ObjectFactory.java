package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the edu.mivora.careplus.careplusproteusws package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: edu.mivora.careplus.careplusproteusws
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GetPatientLabResultsAbnormalsOnlyResponse }
     * 
     */
    public GetPatientLabResultsAbnormalsOnlyResponse createGetPatientLabResultsAbnormalsOnlyResponse() {
        // JAXB finds this class through @XmlRegistry and may use these no-argument methods to
        // create wrapper instances while unmarshalling. Each call returns a new, empty object.
        return new GetPatientLabResultsAbnormalsOnlyResponse();
    }

    /**
     * Create an instance of {@link GetPatientLabResultsByTestCode }
     * 
     */
    public GetPatientLabResultsByTestCode createGetPatientLabResultsByTestCode() {
        // Each request and response wrapper named in LabsServicesSoap has a factory here. An
        // operation added there needs a matching pair of methods.
        return new GetPatientLabResultsByTestCode();
    }

    /**
     * Create an instance of {@link GetPatientLabResultsAll }
     * 
     */
    public GetPatientLabResultsAll createGetPatientLabResultsAll() {
        return new GetPatientLabResultsAll();
    }

    /**
     * Create an instance of {@link GetPatientLabResultsByGroupCode }
     * 
     */
    public GetPatientLabResultsByGroupCode createGetPatientLabResultsByGroupCode() {
        return new GetPatientLabResultsByGroupCode();
    }

    /**
     * Create an instance of {@link GetPatientLabResultsByGroupCodeResponse }
     * 
     */
    public GetPatientLabResultsByGroupCodeResponse createGetPatientLabResultsByGroupCodeResponse() {
        return new GetPatientLabResultsByGroupCodeResponse();
    }

    /**
     * Create an instance of {@link HelloWorld }
     * 
     */
    public HelloWorld createHelloWorld() {
        // HelloWorld and HelloWorldResponse are shared by the HelloWorld operation of both service
        // interfaces.
        return new HelloWorld();
    }

    /**
     * Create an instance of {@link HelloWorldResponse }
     * 
     */
    public HelloWorldResponse createHelloWorldResponse() {
        return new HelloWorldResponse();
    }

    /**
     * Create an instance of {@link GetPatientLabResultsAllResponse }
     * 
     */
    public GetPatientLabResultsAllResponse createGetPatientLabResultsAllResponse() {
        return new GetPatientLabResultsAllResponse();
    }

    /**
     * Create an instance of {@link GetPatientLabResultsByTestCodeResponse }
     * 
     */
    public GetPatientLabResultsByTestCodeResponse createGetPatientLabResultsByTestCodeResponse() {
        return new GetPatientLabResultsByTestCodeResponse();
    }

    /**
     * Create an instance of {@link GetPatientGridLabResultsResponse }
     * 
     */
    public GetPatientGridLabResultsResponse createGetPatientGridLabResultsResponse() {
        return new GetPatientGridLabResultsResponse();
    }

    /**
     * Create an instance of {@link GetPatientGridLabResults }
     * 
     */
    public GetPatientGridLabResults createGetPatientGridLabResults() {
        // This request wrapper carries the extra MaxCols value, which only
        // getPatientGridLabResults sends.
        return new GetPatientGridLabResults();
    }

    /**
     * Create an instance of {@link GetPatientLabResultsAbnormalsOnly }
     * 
     */
    public GetPatientLabResultsAbnormalsOnly createGetPatientLabResultsAbnormalsOnly() {
        return new GetPatientLabResultsAbnormalsOnly();
    }

}
