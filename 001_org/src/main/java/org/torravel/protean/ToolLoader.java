package org.torravel.protean;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.torravel.proteus.inference.InferenceTool;

/**.
 *Factory class to load the Tools for that session
 *
 */
public class ToolLoader {

    private static final Logger logger = Logger.getLogger(ToolLoader.class);

    /**
     * Loads the generated abstraction tool belonging to the given PPC
     * @param ippc the PPC whose tool is loaded
     * @return a tool so that the caller can initialize it there after
     */
    public static org.torravel.proteus.inference.PAbIT loadAbstTool(Control_IPPC
                                                                   ippc)
            throws IllegalAccessException, ClassNotFoundException,
            InstantiationException {
        Object abstractModel = null;
        //create the model in the PAbIT module
        abstractModel = Class.forName("user.pabit_" + ippc.getId()).newInstance();
        return (org.torravel.proteus.inference.PAbIT) abstractModel;
    }

    public static org.torravel.proteus.inference.PAbIT loadAbstTool(String name) 
    throws IllegalAccessException, ClassNotFoundException, InstantiationException {
        Object abstractModel = null;
        //create the model in the PAbIT module
        abstractModel = Class.forName("org.torravel.protean." + name).newInstance();
        return (org.torravel.proteus.inference.PAbIT) abstractModel;
    }
    
    public static org.torravel.proteus.inference.PAbIT loadAbstTool() {
            return new org.torravel.proteus.inference.PAbIT();
    }

    public static org.torravel.proteus.inference.PAcIT loadActTool()  {
        return new org.torravel.proteus.inference.PAcIT();
    }

    /**
     * Instantiates the named tool class through its (Control_IPPC, String)
     * constructor
     */
    public static InferenceTool load(String className, String toolSessionID,
                                     Control_IPPC ippc) throws InstantiationException,
            IllegalAccessException, IllegalArgumentException, 
            InvocationTargetException, ClassNotFoundException, 
            NoSuchMethodException {

        logger.debug (className + " and " + toolSessionID + "^^^^^^^^^^~~~~~");
        return (org.torravel.proteus.inference.InferenceTool) Class.forName(className).
                            getDeclaredConstructor(Class.forName
                    ("org.torravel.protean.Control_IPPC"),
                Class.forName("java.lang.String")).newInstance
                                        (ippc, toolSessionID);
    }
}
