/*
 * Provides static helpers around one shared DataBase and builds DataElement objects from user
 * selections. createConceptAndTerm builds a value domain (index 10) or a core part (indexes 1, 2
 * and 3). It links each selected name to a Concept that it finds or newly persists, then places
 * the part on the data element. saveClassificationItems then copies the part's current id into
 * each item key and persists the items. Searches go to TerminologyServer or to the CPNG
 * repository. beginTransaction and commit act on the same DataBase that every persist, search,
 * update and load call uses.
 */
package org.torravel.metadata.sat.client;

import com.apelon.dts.client.concept.DTSConcept;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.daltetec.cpng.CPNG;
import org.daltetec.cpng.ISearch;
import org.torravel.engine.Engine;
import org.torravel.metadata.model.Classifiable;
import org.torravel.metadata.model.DataElement;
import org.torravel.metadata.model.DataElementCorePart;
import org.torravel.metadata.model.DataElementLookup;
import org.torravel.metadata.model.StewardAuthority;
import org.torravel.metadata.model.ValueDomain;
import org.torravel.metadata.model.ValueItem;
import org.torravel.metadata.ontology.ClassificationItem;
import org.torravel.metadata.ontology.Concept;
import org.torravel.metadata.ontology.Term;
import org.torravel.metadata.sat.TerminologyServer;
import org.torravel.metadata.sat.db.CPNGDataElement;
import org.torravel.metadata.sat.db.DataBase;

public class Util {

	/**
	 * One instance is shared by every static method, so all persistence, searching and transaction
	 * calls in this class work on the same DataBase state.
	 */
	private static final DataBase dataBase = new DataBase();

	private static final Logger logger = Logger.getLogger(Util.class);

	// Searching Concepts and Terms globally
	public static final String CONCEPTS = "concepts";
	public static final String TERMS = "terms";
	
	//Search Categories in the Local CPNG Repository
	public static final String SEARCH_ALL = "All";
	/**
	 * These labels are compared with equals in searchForDataElements; each is distinct, so at most
	 * one search branch runs for a given criteria.
	 */
	public static final String SEARCH_BY_VALUE = "By Value";
	public static final String SEARCH_BY_FORM_NAME = "By Form Name";
	public static final String SEARCH_BY_FORM_ID = "By Form Id";
	public static final String SEARCH_BY_MODULE_NAME = "By Module Name";
	public static final String SEARCH_BY_MODULE_ID = "By Module Id";
	public static final String SEARCH_BY_NAME = "By Name";
	
	public static void persist(Object obj) {
		dataBase.persist(obj);
	}

	/**
	 * The params map goes to DataBase unchanged; callers here treat a null or empty list as no
	 * match.
	 */
	public static List search(Class type, Map params) {
		return dataBase.search(type, params);
	}

	/**
	 * Search a DataElementCore
	 */
	public static List searchDataElementCore(Map params) {
		return dataBase.search(org.torravel.metadata.model.DataElementCorePart.class, params);
	}

	public static void update(Object obj) {
		dataBase.update(obj);
	}

	public static void saveOrUpdate(Object obj) {
		dataBase.saveOrUpdate(obj);
	}

	public static Object load(Class type, Serializable id) {
		return dataBase.load(type, id);
	}

	/**
	 * Helper method to instantiate the Data Element Core Part i.e. Object
	 * Class, Property Type or Representation
	 */
	private static DataElementCorePart createDataElementCorePart(String name,
			int type) {
		// The one name fills the name, long name and preferred name, and the type is the selected
		// index, so a core part made here has type 1, 2 or 3.
		DataElementCorePart corePart = new DataElementCorePart();
		corePart.setName(name);
		corePart.setLongName(name);
		corePart.setPreferredName(name);
		corePart.setType(type);
		corePart.setQualifiers(null);
		return corePart;
	}

	/**
	 * Helper method to initialize the Data Element object
	 */
	private static Object createDataElement(DataElement c, int type,
			Classifiable obj) {
		logger.debug("Type is " + type);
		logger.debug("Object is " + obj);
		// The type picks the slot: 1 object class, 2 property, 3 representation, 10 value domain.
		// obj is cast to that slot's type, so it must match or a ClassCastException is thrown; any
		// other type leaves c unchanged but still returns it.
		switch (type) {
		case 1:
			c.setObjectClass((DataElementCorePart) obj);
			c.setNewElement(true);
			c.setDescription("Testing Object Class");
			break;
		case 2:
			c.setProperty((DataElementCorePart) obj);
			c.setNewElement(true);
			c.setDescription("Testing Property Type");
			break;
		case 3:
			c.setRepresentation((DataElementCorePart) obj);
			c.setNewElement(true);
			c.setDescription("Testing Representation");
			break;
		case 10:
			c.setValueDomain((ValueDomain) obj);
			c.setNewElement(true);
			c.setDescription("Testing Value Domain");
			break;
		}
		return c;
	}

	/**
	 * 
	 * Helper Method to save the Terms associated with the Concept
	 */
	private static void saveConceptAndTerm(Concept concept) {
		// The concept is persisted first, then its terms.
		logger.debug("Saving Concept and the associated Terms");
		// The concept is persisted before its terms, and a null term collection is skipped.
		Util.persist(concept);
		if (concept.getTerms() != null) {
			for (Object element : concept.getTerms()) {
				Term term = (Term) element;
				Util.persist(term);
				logger.debug("Saving the Term " + element.toString());
			}
		}
		logger.debug("Saving the concept " + concept.toString());
	}

	/**
	 * Persists a concept and term(if any).
	 * 
	 */
	public static Object createConceptAndTerm(Object existingEntity,
			String name, Map semantics, int selectedIndex, Map dataElement, Engine engine) {
		// Returns existingEntity, or a new DataElement bound to engine when it is null; the later
		// casts require any given entity to be a DataElement.
		Concept concept = null;
		DataElementCorePart corePart = null;
		ValueDomain valueDomain = null;
		Classifiable classifiable = null;
		StewardAuthority stewardAuthority = new StewardAuthority();

		// Check if adding different parts to the existing data element
		if (existingEntity == null) {
			existingEntity = new DataElement();
			((DataElement) existingEntity).setEngine(engine);
		}

		/*
		 * Creating the appropriate part of the Data Element i.e. Object Class,
		 * Property Type or Representation Class
		 */
		Collection<ClassificationItem> classificationItems = new HashSet<ClassificationItem>();
		// Index 10 builds a ValueDomain from the nested "Value Domain" map, and every other index
		// builds a DataElementCorePart named by name.
		if (selectedIndex == 10) {
			Map vdMap = null;
			// The "Value Domain" entry must be present; otherwise vdMap stays null and the first
			// get below throws a NullPointerException.
			if (dataElement.containsKey("Value Domain"))
				vdMap = (Map) dataElement
						.get("Value Domain");
			valueDomain = new ValueDomain(stewardAuthority);

			// Each key read with toString below must map to a non-null value, because toString is
			// called on it directly.
			valueDomain
					.setCollectionDirective(vdMap
							.get("Collection Directive").toString());
			valueDomain
					.setEntryDirective(vdMap
							.get("Entry Directive").toString());
			String minLength = vdMap
					.get("Minimum Length").toString();
			// An empty string skips the setter, and any other text must parse as an int; for
			// example "5" sets a minimum length of 5, while "abc" throws NumberFormatException.
			if (minLength != null && !minLength.equals("")) {
				valueDomain.setMinimumLength(Integer.parseInt(minLength));
			}
			String minValue = vdMap
					.get("Minimum Value").toString();
			if (minValue != null && !minValue.equals("")) {
				valueDomain.setMinimumValue(Integer.parseInt(minValue));
			}
			String maxLength = vdMap
					.get("Maximum Length").toString();
			if (maxLength != null && !maxLength.equals("")) {
				valueDomain.setMaximumLength(Integer.parseInt(maxLength));
			}
			String maxValue = vdMap
					.get("Maximum Value").toString();
			if (maxValue != null && !maxValue.equals("")) {
				valueDomain.setMaximumValue(Integer.parseInt(maxValue));
			}
			String type = vdMap.get("Data Type").toString();
			if (type != null && !type.equals("")) {
				valueDomain.setDataType(Integer.parseInt(type));
			}
			// Each permissible value becomes a ValueItem whose name is its string form and whose
			// value is that string's bytes in the platform default charset. Without the entry, an
			// empty set is still stored.
			Collection values = new HashSet();
			Collection pVals = null;
			if (vdMap.get("Permissible Values") != null) {
				pVals = (Collection) vdMap
						.get("Permissible Values");
				Iterator iter = pVals.iterator();
				while (iter.hasNext()) {
					ValueItem vItem = new ValueItem();
					Object o = iter.next();
					vItem.setValue(o.toString().getBytes());
					vItem.setName(o.toString());
					vItem.setValueDomain(valueDomain);
					values.add(vItem);
				}
			}
			valueDomain.setPermissibleValues(values);
			valueDomain.setUnitOfMeasure(vdMap
					.get("Unit Of Measure").toString());
			classifiable = valueDomain;
			logger.debug("Create Value Domain");
		} else {
			// The core part's type is the selected index itself, which later picks its slot in
			// createDataElement.
			corePart = createDataElementCorePart(name, selectedIndex);
			classifiable = corePart;
		}

		/*
		 * Creating the Collection of Concepts and Terms (if any selected by the
		 * user for the appropriate object). Else, no creation of Concept or
		 * Term
		 */
		logger.debug("**********************#############################################**************************************");
		logger.debug("The selection list is " + semantics);
		logger.warn("The size is " + semantics.size());
		// With no selections, no concept is looked up and createDataElement is never called, so
		// the part just built is not attached to the returned entity.
		if (!semantics.isEmpty()) {
			logger.debug("Attaching Semantics......");
			logger.debug(semantics.toString());
			// iterate over all the selections
			Iterator iter = semantics.keySet().iterator();
			while (iter.hasNext()) {
				logger.debug("Inside the loop");
				// Each key is a selected name, and its value, CONCEPTS or TERMS, decides which
				// branch resolves it to a concept.
				String ciName = iter.next().toString();
				Map params = new HashMap();
				// One classification item per selected name, gathered in a HashSet that is
				// attached to the part after the loop.
				ClassificationItem classificationItem = new ClassificationItem(
						classifiable, ciName);
				classificationItems.add(classificationItem);
				// check the selection type, if it is a Concept or a term
				if (semantics.get(ciName).equals(CONCEPTS)) {
					params.put("name", ciName);
					// A concept with the same name is reused, taking the first match. Otherwise a
					// new concept with fixed placeholder fields is linked to this item and
					// persisted at once.
					List conceptList = Util.search(Concept.class,
							params);
					if (conceptList != null && conceptList.size() > 0) {
						logger.debug("The existing Concept List found were "
								+ conceptList.toString());
						concept = (Concept) conceptList.get(0);

					} else {
						concept = new Concept(stewardAuthority);
						concept.setName(ciName);
						concept.setDefinition("A new Term");
						concept.setSourceSystem("SNOMED CT");
						concept.setClassificationItem(classificationItem);
						logger
								.debug("The classifiaction Item after setting in Concept is "
										+ classificationItem);
						concept.setSemanticType("Don't Know");
						// The new concept has no terms at this point, so only the concept is
						// persisted by this call.
						saveConceptAndTerm(concept);
					}
					classificationItem.setConcept(concept);
					logger
							.debug("The classification Item found was "
									+ classificationItem.getId());
					logger
							.debug("The concept associated to the classification Item was "
									+ classificationItem.getConcept().getId());
					// a concept created here has no terms yet
					Collection conceptTerms = classificationItem.getConcept().getTerms();
					if (conceptTerms != null && !conceptTerms.isEmpty()) {
						logger.debug("The term associated to the concept was "
								+ ((Term) conceptTerms
										.toArray()[0]).getId());
					}
				}
				// Selection Type was a Term
				else if (semantics.get(ciName).equals(TERMS)) {
					params.clear();
					params.put("term", ciName);
					// A matching term supplies its own concept. Otherwise a new concept with one
					// new term is built, and both are persisted because the term is added before
					// saveConceptAndTerm runs.
					List termList = Util.search(Term.class, params);
					if (termList != null && termList.size() > 0) {
						logger.debug("The existing Term List found were "
								+ termList.toString());
						Term term = (Term) termList.get(0);
						concept = (Concept) term.getConcept();
					} else {
						// This concept gets its own StewardAuthority, not the one shared by the
						// value domain and the concept branch.
						concept = new Concept(new StewardAuthority());
						Term term = new Term(ciName, concept);
						term.setLanguage("English");
						term.setStatus("No Idea");
						term.setSourceSystem("SNOMED CT");
						concept.addTerm(term);
						concept.setName(ciName);
						concept.setDefinition("A new Term");
						concept.setSourceSystem("SNOMED CT");
						concept.setClassificationItem(classificationItem);
						concept.setSemanticType("Don't Know");
						saveConceptAndTerm(concept);
					}

					classificationItem.setConcept(concept);
					logger
							.debug("The classification Item found was "
									+ classificationItem.getId());
					logger
							.debug("The concept associated to the classification Item was "
									+ classificationItem.getConcept().getId());
					// This reads the concept's first term, so the concept must hold at least one;
					// a concept created in this branch always does.
					logger.debug("The term associated to the concept was "
							+ ((Term) classificationItem.getConcept().getTerms()
									.toArray()[0]).getId());
				}
				// Setting the corresponding DE_ID and CI_ID.
				ClassificationItem.Id classItemId = new ClassificationItem.Id();
				// The key pairs the resolved concept's id with the part's id as known now;
				// saveClassificationItems later overwrites entityId with the part's id at that
				// time.
				classItemId.conceptId = concept.getId();
				classItemId.entityId = classifiable.getId();
				classificationItem.setItemId(classItemId);
			}
			// The selected index chooses both which part receives the item set and which slot
			// createDataElement fills, so the two always agree.
			if (selectedIndex == 10) {
				valueDomain.setClassificationItems(classificationItems);
				existingEntity = createDataElement(
						(DataElement) existingEntity, selectedIndex,
						valueDomain);
			} else {
				corePart.setClassificationItems(classificationItems);
				existingEntity = createDataElement(
						(DataElement) existingEntity, selectedIndex, corePart);
			}
		}
		return existingEntity;
	}

	/**
	 * 
	 * Method to save the given object
	 * 
	 */
	public static void save(Object dataElement) {
		Util.persist(dataElement);
	}

	/**
	 * 
	 * General method to search a external terminology server
	 * 
	 */
	public static Map getConceptsAndTerms(String searchStr) {

		// conceptList holds each concept followed by one empty string per term, while termList
		// holds only term names. For example, C1 with terms t1 and t2 gives conceptList [C1, "",
		// ""] and termList [t1, t2].
		List conceptList = new ArrayList();
		List termList = new ArrayList();
		Map results = new HashMap();
		try {
			// Any failure is logged and swallowed. The two lists are put only after the loop, so a
			// failure returns an empty map with neither key.
			TerminologyServer ts = new TerminologyServer();
			Map resultSet = ts.findConceptsAndTerms(searchStr);

			logger.debug("The result set size is " + resultSet.size());

			// The result map's keys are DTSConcepts, and each value is that concept's list of DTS
			// terms.
			for (DTSConcept concept : (Set<DTSConcept>) resultSet.keySet()) {

				logger.debug("Adding Concept to conceptList "
						+ concept.getFetchedPreferredTerm().getName());
				conceptList.add(concept);

				for (com.apelon.dts.client.term.Term term : (List<com.apelon.dts.client.term.Term>) resultSet
						.get(concept)) {
					termList.add(term.getName());
					conceptList.add("");
					logger.debug("Adding Term to termList " + term.getName());
				}
			}

			results.put(CONCEPTS, conceptList);
			results.put(TERMS, termList);
			logger.info("Done retreiving the Concepts nad Terms");
		} catch (Exception e) {
			logger.error("Error retreiving the Concepts nad Terms", e);
		}

		return results;
	}

	/**
	 * 
	 * General method to search a local CPNG Repository
	 */
	public static Vector searchForDataElements(String criteria, String searchName) {
		// A new CPNG is made per call; criteria must be non-null and one of the SEARCH_ labels, or
		// dataElements is still null when iterated below.
		ISearch cpngReference = new CPNG();
		Vector<String> deList = new Vector<String>();
		Collection dataElements = null;
		logger.debug(" Search: " + criteria);

		if (criteria.equals(SEARCH_ALL))
			dataElements = cpngReference.getAllDataElements();
		// Search by Form Name
		if (criteria.equals(SEARCH_BY_FORM_NAME))
			dataElements = cpngReference.searchDataElementsByFormName(searchName);

		// Search by Form ID
		if (criteria.equals(SEARCH_BY_FORM_ID))
			dataElements = cpngReference.searchDataElementsByFormId(searchName);

		// Search by Module Name
		if (criteria.equals(SEARCH_BY_MODULE_NAME))
			dataElements = cpngReference.searchDataEleemntsByModuleName(searchName);

		// Search by Module ID
		if (criteria.equals(SEARCH_BY_MODULE_ID))
			dataElements = cpngReference.searchDataElementsByModuleId(searchName);

		// Search by Value
		if (criteria.equals(SEARCH_BY_VALUE))
			dataElements = cpngReference.searchDataElementsByValue(searchName);

		// Search by Name
		if (criteria.equals(SEARCH_BY_NAME))
			dataElements = cpngReference.searchDataElementsByName(searchName);

		CPNGDataElement de = null;

		for (Iterator iter = dataElements.iterator(); iter.hasNext();) {
			// Each result is cast to CPNGDataElement, and only its name goes into the returned
			// Vector.
			de = (CPNGDataElement) iter.next();
			deList.add(de.getName());
		}
		return deList;
	}

	public static void saveClassificationItems(Object dataElement,
			int selectedIndex) {
		// The index uses the same numbering as createDataElement; any other value leaves
		// classificationItems null before the loop.
		DataElement dElement = (DataElement) dataElement;
		Collection<ClassificationItem> classificationItems = null;
		String classId = null;
		// Collection for setting up the ID for the appropriate Classification
		// Item keys
		switch (selectedIndex) {
		case 1:
			classificationItems = dElement.getObjectClass()
					.getClassificationItems();
			classId = dElement.getObjectClass().getId();
			break;
		case 2:
			classificationItems = dElement.getProperty()
					.getClassificationItems();
			classId = dElement.getProperty().getId();
			break;
		case 3:
			classificationItems = dElement.getRepresentation()
					.getClassificationItems();
			classId = dElement.getRepresentation().getId();
			break;
		case 10:
			classificationItems = dElement.getValueDomain()
					.getClassificationItems();
			classId = dElement.getValueDomain().getId();
			break;
		}
		// Each item's key gets the part's current id as entityId, and then the item is persisted
		// through the shared DataBase.
		for (ClassificationItem classificationItem : classificationItems) {
			ClassificationItem.Id classItemId = classificationItem.getItemId();
			classItemId.entityId = classId;
			classificationItem.setItemId(classItemId);
			dataBase.persist(classificationItem);
		}
	}

    /**
	 * 
	 * Builds a data element from existing parts
	 * 
	 */
	public static DataElement useExistingData(Map dataMap, Engine engine) {
		// The map is keyed by Integer 1, 2, 3 and 10, and the int literals passed to containsKey
		// and get autobox to match those keys. Only the first element of each list is used, so a
		// present but empty list throws.
		DataElement dataElement = new DataElement();
		dataElement.setEngine(engine);
		if (dataMap.containsKey(1)) {
			List<DataElementCorePart> list = (List<DataElementCorePart>) dataMap
					.get(Integer.valueOf(1));
			dataElement.setObjectClass((DataElementCorePart) list.get(0));
		}
		if (dataMap.containsKey(2)) {
			List<DataElementCorePart> list = (List<DataElementCorePart>) dataMap
					.get(Integer.valueOf(2));
			dataElement.setProperty((DataElementCorePart) list.get(0));
		}
		if (dataMap.containsKey(3)) {
			List<DataElementCorePart> list = (List<DataElementCorePart>) dataMap
					.get(3);
			dataElement.setRepresentation((DataElementCorePart) list.get(0));
		}
		if (dataMap.containsKey(10)) {
			List<ValueDomain> list = (List<ValueDomain>) dataMap
					.get(10);
			dataElement.setValueDomain((ValueDomain) list.get(0));
		}
		return dataElement;
	}
    
    public static void saveDataElementLookup(Object dataElement, String dElement) {
		   DataElement deIndex = (DataElement)dataElement;
		   CPNG cpng = new CPNG();
		   // The first element of the name search result is used, so an empty result throws. The
		   // CPNG element is persisted before the lookup that refers to it.
		   Collection c = cpng.searchDataElementsByName(dElement);
		   CPNGDataElement cpngDataElement = (CPNGDataElement)c.toArray()[0];
		   DataElementLookup deLookup = new DataElementLookup(deIndex, cpngDataElement);
		   dataBase.persist(cpngDataElement);
		   dataBase.persist(deLookup);
	 }

    /**
     * Pairs with commit; both act on the shared DataBase that the static persist methods here also
     * use.
     */
    public static void beginTransaction() {
		dataBase.beginTransaction();
	}
    
    public static void commit() {
    	dataBase.commit();
    }
}
