/*
 * Creates an EMRAdaptor at run time from a fully qualified class name by reflection, so the
 * adaptor implementation is chosen by a string rather than at compile time. Each reflective
 * failure is logged at SEVERE and swallowed, leaving the result null.
 */
package org.torravel.engine;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

class AdaptorLoader
{

    static EMRAdaptor load( String className )
    {
        System.out.println( "loading emrAdaptorClass = " + className );
        EMRAdaptor adaptor = null;

        try
        {
            // The class needs a no-argument constructor that this package can reach. A constructor
            // that throws arrives wrapped in InvocationTargetException. A loaded class that does
            // not implement EMRAdaptor fails the cast with ClassCastException, which none of the
            // catches below handle.
            adaptor = ( EMRAdaptor ) Class.forName( className )
                    .getDeclaredConstructor(  ).newInstance(  );
        }
        catch ( InstantiationException ex )
        {
            Logger.getLogger( AdaptorLoader.class.getName(  ) )
                    .log( Level.SEVERE, null, ex );
        }
        catch ( IllegalAccessException ex )
        {
            Logger.getLogger( AdaptorLoader.class.getName(  ) )
                    .log( Level.SEVERE, null, ex );
        }

        catch ( IllegalArgumentException ex )
        {
            Logger.getLogger( AdaptorLoader.class.getName(  ) )
                    .log( Level.SEVERE, null, ex );
        }
        catch ( InvocationTargetException ex )
        {
            Logger.getLogger( AdaptorLoader.class.getName(  ) )
                    .log( Level.SEVERE, null, ex );
        }
        catch ( NoSuchMethodException ex )
        {
            Logger.getLogger( AdaptorLoader.class.getName(  ) )
                    .log( Level.SEVERE, null, ex );
        }
        catch ( SecurityException ex )
        {
            Logger.getLogger( AdaptorLoader.class.getName(  ) )
                    .log( Level.SEVERE, null, ex );
        }
        catch ( ClassNotFoundException ex )
        {
            Logger.getLogger( AdaptorLoader.class.getName(  ) )
                    .log( Level.SEVERE, null, ex );
        }

        // After any caught failure adaptor is still null. Only a message goes to standard error,
        // and null is returned, so callers must check for it.
        if ( adaptor == null )
        {
            System.err.println(
                "if it could not be initialized we will load a dummy adaptor here as a fall back" );
            //TODO if it could not be initialized we will load a dummy adaptor here as a fall back
        }

        return adaptor;
    }

}
