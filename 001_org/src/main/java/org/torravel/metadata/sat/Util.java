package org.torravel.metadata.sat;

import com.apelon.apelonserver.client.ApelonException;
import com.apelon.apelonserver.client.ServerConnection;
import com.apelon.apelonserver.client.ServerConnectionJDBC;
import com.apelon.apelonserver.client.ServerConnectionSecureSocket;
import com.apelon.apelonserver.client.ServerConnectionSocket;
import com.apelon.apelonserver.client.TransientSCSocket;
import com.apelon.common.log4j.LogConfigLoader;
import com.apelon.dts.client.DTSException;
import com.apelon.dts.client.namespace.Namespace;
import com.apelon.dts.client.namespace.NamespaceQuery;
import com.apelon.dts.server.OntylogConceptServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

/**
 * Static log4j setup plus factory methods for the different Apelon server connection types.
 */
public class Util {


    private static final Logger logger = Logger.getLogger(Util.class);
    /**
     * Stays null until initLog4j() runs, so getDtsClientLog4jCategory() returns null before that
     * call.
     */
    private static Category catDtsClient = null;

    /**
     * Call this to initialize log4j.
     */
    public static void initLog4j()
    {
        // The config file name is resolved with Util.class as the reference class.
        LogConfigLoader loader = new LogConfigLoader("DtsIntroLogConfig.xml", Util.class);
        loader.loadDefault();
        catDtsClient = Category.getInstance( "dts.clientapp" );
    }

    public static Category getDtsClientLog4jCategory()
    {
        return catDtsClient;
    }

    /**
     * Prompt the user for a namespace to use.
     *
     * @return The namespace object for the namespace selected, or null if input ends first.
     */
    public Namespace promptForNamespace(ServerConnection cxn) throws DTSException
    {
        // prompt for a namespace to use
        Namespace ns = null;
        // Namespaces are fetched once, so the numbered list stays the same across re-prompts.
        NamespaceQuery nsQry = NamespaceQuery.createInstance(cxn);
        Namespace[] allNamespaces = nsQry.getNamespaces();
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        while (ns==null)
        {
            // list all namespaces
            logger.debug( "\nEnter the number of the namespace to use:");
            for (int i=0; i<allNamespaces.length; i++)
                logger.debug( "["+(i+1)+"] "+allNamespaces[i].getName() +
                        " ("+allNamespaces[i].getNamespaceType()+")" );
            System.out.print( ">>" );

            // get input
            String inputString;
            int namespaceIndex;
            try
            {
                inputString = br.readLine();
                // At end of input no namespace can be chosen, so null is returned.
                if (inputString == null)
                    break;
                // Non-numeric input throws here and is handled by the catch below.
                namespaceIndex = new Integer( inputString ).intValue();
                // Input is 1-based: entering 2 selects allNamespaces[1]; 0, negatives and values
                // above the list length are rejected.
                if (namespaceIndex>0 && namespaceIndex<=allNamespaces.length)
                    ns = allNamespaces[namespaceIndex-1];
                else
                    logger.debug( "Please enter a number between 1 and " + allNamespaces.length );
            }
            catch (Exception nfe)
            {
                logger.debug( "Please enter a number between 1 and " + allNamespaces.length );
            }
        }
        return ns;
    }

    /**
     * Creates a ServerConnectionJDBC.
     */
    public ServerConnectionJDBC getConnectionJDBC(
            String host, String username, String password, String db, int port )
            throws ClassNotFoundException
    {
        // The constructor takes port before db, unlike this method's parameter order.
        ServerConnectionJDBC cxn = new
                ServerConnectionJDBC( host, username, password, port, db );

        // Binds the "DTS:015" query server to OntylogConceptServer on this JDBC connection.
        cxn.setQueryServer( OntylogConceptServer.class, "DTS:015" );

        return cxn;
    }

    /**
     * Creates a ServerConnectionSocket.
     */
    public ServerConnectionSocket getConnectionSocket(
            String host, int port)
            throws ApelonException
    {
        return new ServerConnectionSocket(host, port);
    }

    /**
     * Creates a ServerConnectionSecureSocket.
     */
    public ServerConnectionSecureSocket getConnectionSecureSocket(
            String host, int port, String username, String password)
            throws ApelonException
    {
        return new ServerConnectionSecureSocket(host, port, username, password);
    }

    /**
     * Creates a TransientSCSocket.
     */
    public TransientSCSocket getConnectionTransientSocket(
            String host, int port)
            throws ApelonException
    {
        return new TransientSCSocket(host, port);
    }


    /**
     * Returns a socket connection to the DTS server on localhost, port 6651.
     */
    public ServerConnection getConnection() throws ApelonException
    {
        // Always a plain, non-secure socket to localhost on port 6651.
        String host = "localhost";
        int port = 6651;
        return getConnectionSocket(host, port);
    }
}
