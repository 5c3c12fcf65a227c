package org.torravel.protean;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.torravel.proteus.inference.InferenceTool;
import org.torravel.proteus.inference.PAbIT;
import org.torravel.proteus.inference.PAcIT;

public class ToolLoader {

	public ToolLoader() {
	}
	public static PAbIT loadAbstTool(org.torravel.protean.Control_IPPC aIppc)  throws IllegalAccessException, ClassNotFoundException, InstantiationException {

		// The class name is built from the control id, so id 7 loads user.pabit_7. The class needs
		// an accessible no-argument constructor and must be a PAbIT.
		PAbIT apabit = (PAbIT) (Class.forName("user.pabit_"+aIppc.getId())).newInstance();
		return apabit;
	}

	public static PAbIT loadAbstTool(String toolName)  throws IllegalAccessException, ClassNotFoundException, InstantiationException {
		// toolName is a class name inside this package, e.g. "X" loads org.torravel.protean.X.
		PAbIT apabit = (PAbIT) (Class.forName("org.torravel.protean."+toolName)).newInstance();
		return apabit;
	}

	public static PAbIT loadAbstTool(){
		return new PAbIT();
	}


	public static PAcIT loadActTool(){
		return new PAcIT();
	}

	//-----------------------------------------------------------------------------------
	/**
	 * Creates an inference tool of the given class through its (Control_IPPC, String) constructor.
	 * @param infToolClass
	 * @param rulesFile
	 * @return inferenceTool
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static InferenceTool load(String infToolClass, String rulesFile, Control_IPPC kc) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, ClassNotFoundException, NoSuchMethodException {
		// The class must declare a constructor taking exactly (Control_IPPC, String) and must
		// implement InferenceTool. Errors thrown inside that constructor arrive wrapped in
		// InvocationTargetException.
		Class cls = Class.forName(infToolClass);
		java.lang.Class[] parameters= {Class.forName("org.torravel.protean.Control_IPPC"),Class.forName("java.lang.String")};
		Constructor ctor = (Constructor) cls.getDeclaredConstructor(parameters);
		Object[] args = {kc,rulesFile};
		InferenceTool inftool = (InferenceTool) ctor.newInstance(args);
		return inftool;
	}


}
