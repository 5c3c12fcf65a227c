package org.torravel.greed.greedapp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;
import org.jgraph.graph.GraphConstants;
import org.torravel.greed.greedapp.view.FigPpc;
import org.torravel.greed.greedapp.view.FigToAdd;
import org.torravel.greed.greedapp.view.FigValue;
import org.torravel.greed.greedapp.view.GenericFg;
import org.torravel.greed.model.Rule;
import org.torravel.greed.model.Saveable;
import org.torravel.protean.Util;

/**
 * 
 * 
 * This code is not entirely generic. Fro example it assumes that the primary 
 * key column in the databasse is "id".
 * 
 */

public class RulesRepository {

	//~ Static fields/initializers -------------------------------------------------------------------------------------

	public static final Logger logger = Logger.getLogger(RulesRepository.class);

	//~ Instance fields ------------------------------------------------------------------------------------------------

	/**
	 * 
	 * A Vector that holds queries that shuold be executed as part of one transaction.
	 */
	Vector queries = new Vector();
	RulesDb aDb = new RulesDb();

	//~ Methods --------------------------------------------------------------------------------------------------------


	/**
	 * 
	 * Find the number of rows inserted into this table.  Useful for generating
	 * reliably unique IDs.
	 * 
	 * NOTE !!!!!!!!!!!!!!!
	 * This only works if we empty all the tables when we first load a new set of data
	 * otherwise we'll get conflicts as the IDs will be reused.
	 * NOTE !!!!!!!!!!!!!!!
	 * 
	 * 
	 * @param tableName
	 * 
	 * @return  the number of rows in the table
	 */
	public int lastRowNumber(String tableName){
		int lastRow = 0;
		try{
			ResultSet rs = aDb.executeQry("SHOW TABLE STATUS FROM `dataelements` like \""+tableName+"\"");
			rs.next();
			lastRow = rs.getInt("rows");
			rs = null;
		}catch(SQLException e){
			e.printStackTrace();
		}

		return lastRow;
	}
	
	public int insertRowNumber(String tableName){

		return lastRowNumber(tableName) + 1;
	}


	/**
	 * 
	 * Truncate all the tables.
	 * This should do nothing unless we have just imported a new set of data
	 * in which case it will prevent ID conflicts.
	 */
	public void emptyTables()
	{
		aDb.executeUpdateQry("TRUNCATE TABLE `rules`.`contain`");
		aDb.executeUpdateQry("TRUNCATE TABLE `rules`.`fglocation`");
		aDb.executeUpdateQry("TRUNCATE TABLE `rules`.`rule`");	
		aDb.executeUpdateQry("TRUNCATE TABLE `rules`.`expression`");
		aDb.executeUpdateQry("TRUNCATE TABLE `rules`.`atom`");
		aDb.executeUpdateQry("TRUNCATE TABLE `rules`.`inference`");
	}

	
	
	public void saveRule(Rule rule, String containerId){

		if(rule != null){
			queries.removeAllElements();
			saveEntityAndContents(rule, containerId);
			saveEntity(rule.getInference(), "contain", "containerId",  rule.getId(), "containeeId"  );
			this.executeQueries();
		}

	}

	private void saveEntityAndContents(Saveable s, String containerId){

		// First save this item in whatever table it is in.
		saveEntity(s, "contain", "containerId", containerId, "containeeId");

		// Now save all the constituent parts in their respective tables.
		if(s instanceof DefaultMutableTreeNode){
			String entityId = s.getId();
			Enumeration e = ((DefaultMutableTreeNode)s).children();
			while(e.hasMoreElements()){
				Saveable child = (Saveable)e.nextElement();
				saveEntityAndContents(child, entityId);
			}
		}
	}


	/**
	 * 
	 * Run all the queued queries.
	 */
	private void executeQueries(){
		Iterator sit = queries.iterator();
		while(sit.hasNext()){
			String nextQ = (String)sit.next();
			aDb.executeUpdateQry(nextQ);
		}
	}


	/**
	 * 
	 * Save item in the table that corresponds to calss name in db
	 * 
	 * @param s
	 */
	void saveEntity(Saveable s){
		if(s != null){
			String entityId = s.getId();
			logger.error("Entity id is >"+entityId);
	//		Find the table name.
			String tableName = s.getClass().getName();
			logger.error("tableName is >"+tableName);
			tableName = tableName.substring(tableName.lastIndexOf(".")+1);

			// Check if this Object is already in the table.
			String query = "SELECT * from  "+tableName +" WHERE id = '"+s.getId()+"' LIMIT 1;";
			logger.error("query is >"+query);
			ResultSet rs = aDb.executeQry(query);

			try{
				if(rs.next()){ // Row exists so update it.

					logger.error("Calling updateItem()");
					updateItem(s);

				}else{ // Row does not exist so insert.
					insertEntity(s);
				}

			}catch(SQLException e){
				e.printStackTrace();
			}
			rs = null;
		}
	}


	/**
	 * 
	 * Save a row item in a containment table
	 * 
	 * @param s
	 * @param table
	 * @param keyName1
	 * @param keyValue1
	 * @param keyName2
	 */
	void saveEntity(Saveable s, String table, String keyName1, String keyValue1, String keyName2){
		if(s != null){


			String rowId = s.getId();

//			for containment relation

			// Delete from contain table.
			String q = "DELETE FROM  "+ table + " WHERE `"+ keyName1 	+ "` = '"+ keyValue1 	+ "' AND `" + keyName2 + "` = '"+ rowId + "' LIMIT 1;";
			queries.add(q);

			String insertQuery = "INSERT INTO  "+table+" (`"+ keyName1 	+ "`, `" + keyName2 + "` )"
			+ " VALUES ("
			+ "'"+keyValue1+"', "
			+ "'"+rowId+"' "
			+ ")";
			queries.add(insertQuery);

			// Now do everything for the item to be contained.
			saveEntity(s);
		}
	}

	public void saveDefaultInference(String containerId,Hashtable map,int ruleType){
		if(map.size() > 0){
			String defaultContainerId = map.get("defaultContainerId").toString();
			String defaultInferenceId = map.get("defaultInferenceId").toString();
			String defaultTriggerKcId = map.get("defaultTriggerKcId").toString();
			List<Object> list = findbyContainerId(containerId,ruleType);
			if(list.isEmpty()){
				String query = "insert into defaultInference (containerId,inferenceId,ruleType,triggerKcId) values ('"+defaultContainerId+"','"+defaultInferenceId+"',"+ruleType+",'"+defaultTriggerKcId+"')";
				aDb.executeUpdateQry(query);
			}else{
				String query ="update defaultInference set inferenceId ='"+defaultInferenceId+"' where "+"containerId='"+ defaultContainerId+"' and ruleType ="+ruleType;
				aDb.executeUpdateQry(query);
			}
		}else{
			String query =	"delete from defaultInference where containerId ='"+containerId+"' and ruleType ="+ruleType;
			aDb.executeUpdateQry(query);
		}
	}

	public String findByValueId(String valId){
		String query ="select entityId from inference where id='"+valId+"'";
		ResultSet rs = null;
		String valueId = "";
		rs = aDb.executeQry(query);
		try {
			while(rs.next()){
				valueId = rs.getString("entityId");
			}
		} catch (SQLException ex) {
			java.util.logging.Logger.getLogger(GreedFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
		finally{
			try {
				rs.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return valueId;
	}

	public boolean findByRuleId(String ruleId) {
		String query ="Select * from rule where id ='"+ruleId+"'";
		ResultSet rs = null;
		boolean flag = false;
		rs = aDb.executeQry(query);
		try {
			while(rs.next()){
				flag = true;
			}
		} catch (SQLException ex) {
			java.util.logging.Logger.getLogger(GreedFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
		finally{
			try {
				rs.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		rs = null;
		return flag;
	}
	/**
	 * Returns inference Id of a node based upon entity id.
	 * @param entityId
	 * @return
	 */
	public String findByEntityId(String entityId) {
		String query = "select id from inference where entityId='"+entityId+"'";
		logger.debug("findValueQuery "+query);
		ResultSet rs = null;
		String value = null;
		rs = aDb.executeQry(query);
		try {
			while(rs.next()){
				value = rs.getString(1);
			}
		} catch (SQLException ex) {
			java.util.logging.Logger.getLogger(GreedFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
		finally{
			try {
				rs.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		rs = null;
		return value;
	}

	/**
	 * 
	 * Insert a row into the database table that matches this class name.
	 * Obviously we follow a strict convention for mapping classes to table names.
	 * @param sv
	 */
	private void insertEntity(Saveable sv){
		String tableName = sv.getClass().getName();
		tableName = tableName.substring(tableName.lastIndexOf(".")+1);

		String insertQuery = "INSERT INTO "+tableName+convertVectorToInsertQueryPartString(tableColumnValues(tableName, sv))+";";
		queries.add(insertQuery);
	}


	private void updateItem(Saveable sv){

		String rowId = sv.getId();
		String tableName = sv.getClass().getName();
		tableName = tableName.substring(tableName.lastIndexOf(".")+1);
		String setBit = "";
		String updateQuery = "UPDATE "	+tableName+								// Table name
		" SET "+															// SET
		convertVectorToUpdateQueryPartString(tableColumnValues(tableName, sv))+		// Fields and values
		" WHERE id"															// WHERE
		+" = "+"'"+rowId+"';";							// id = something
		logger.error("update query is "+updateQuery);
		queries.add(updateQuery);
		logger.error("queries >>"+queries);
	}


	/**
	 * 
	 * Find the names of all columns in the specified table.
	 * 
	 * @param tableName
	 * @return
	 */
	private Vector tableColumnNames(String tableName){

		aDb = new RulesDb();
		String q = 	"SHOW COLUMNS FROM `rules`.`"+tableName+"`";
		ResultSet rs = aDb.executeQry(q);
		Vector v = new Vector ();
		try {
			while(rs.next()){
				v.add(rs.getString("Field"));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		rs = null;
		return v;
	}



	/**
	 * Get the values of all the columns in the row corresponding to bean.
	 * Taking the list of columns from the specified table, for every column name
	 * we search the bean for a matching (ignoring case) method beginning with get
	 * or is and run this method on the bean. This should give us the value to
	 * be inserted into the column with the same <u>name</u> (ignoring case) as the method.
	 * 
	 *
	 * @param tableName
	 * @param bean
	 * @return  
	 */
	private Vector tableColumnValues(String tableName, Object bean){
		Vector tableColumnsNames = tableColumnNames(tableName);
		Vector v = new Vector();
		Method[] m = bean.getClass().getMethods();

		Iterator it = tableColumnsNames.iterator();
		while(it.hasNext()){
			String ColumnName = (String)it.next();

			// Slow and inefficient.
			for (int idx = 0; idx<m.length; idx++){ // iterate over all methods of this class

				Method method = null;
				method = m[idx];

				try{

					String methName = method.getName(); // The name of the bean's method, eg. getPreferredName()

					// methods that are not get() or is() never match a column
					String columnName = "";
					if(methName.startsWith("get")){
						columnName = methName.substring(3);

					}else if(methName.startsWith("is")){
						columnName = methName.substring(2);

					}

					if(columnName.toLowerCase().equals(ColumnName.toLowerCase())){ // we have a match

						Object methodReturn = method.invoke(bean, null);

						// We have the value of whatever is being computed by this method.
						// Format it, if needed, so that it can be inserted, and add a
						// {column name, value} pair to the Vector.

						//						 Convert boolean values so that they can be inserted.
						//						If it is a boolean value then the get() method should return either java.lang.false
						//						or java.lang.true. We will have to convert these to 0/1 in the
						//						database field.
						String returnType = method.getReturnType().toString();
						if(returnType.equals("boolean")){
							if((((Boolean)methodReturn).toString()).equals("false")){
								methodReturn = "0";
							}else{
								methodReturn = "1";
							}
						}else if(returnType.equals("int")){

							//do nothing
						}else if(returnType.equals("class java.lang.String")){

							if(methodReturn != null)
								methodReturn = methodReturn.toString();
						}else{
							//What are we?
						}

						Object fv[] = {ColumnName, methodReturn};

						v.add(fv);
					}
				}catch(IllegalAccessException e){
					e.printStackTrace();
					logger.error(" :"+method.getName());
				}catch(IllegalArgumentException e){
					e.printStackTrace();
					logger.error(" :"+method.getName());
				}catch(InvocationTargetException e){
					e.printStackTrace();
					logger.error(" :"+method.getName());
				}
			}
		}
		return v;
	}


	private void deleteItem(String tableName, String columnName, String value){
		String q = "DELETE FROM "+tableName+" WHERE "+ columnName +" = '"+value+"';";
		aDb.executeUpdateQry(q);
	}


	/**
	 * Convert Vector to comma separated string for Sql Query.
	 * @param vector
	 * @return
	 */
	private String convertVectorToUpdateQueryPartString(Vector vector)
	{
		// For example:
		// `x` = 1, `y` = 1, `type` = 'k'
		Object[] temp = null;
		String queryString = "";
		Iterator it = vector.iterator();
		if (it.hasNext())
		{
			temp = (Object[]) it.next();
			Object columnName = temp[0];

			String columnValue = (temp[1]!=null)? Util.sqlSafeString(temp[1].toString()):null;
			if(columnValue!=null){
				if (((Object) columnValue) instanceof Integer)
				{
					queryString = "`"+columnName+"` = "+columnValue;
				} else {
					queryString = "`"+columnName+"` = '"+columnValue+"'";
				}
			}else{
				queryString = columnName+" = NULL";

			}

		}
		while (it.hasNext())
		{
			temp = (Object[]) it.next();
			String columnValue = (temp[1]!= null)?Util.sqlSafeString(temp[1].toString()):null;
			Object columnName = temp[0];
			if(columnValue!=null){
				if (((Object) columnValue) instanceof Integer) {
					queryString += ", `" + columnName + "` = " + columnValue;
				} else {
					queryString += ", `" + columnName + "` = '"	+ columnValue + "'";
				}
			}else{
				queryString += ", "+ columnName+" = NULL";
			}

		}

		return queryString;
	}

	private String convertVectorToInsertQueryPartString(Vector vector)
	{
		// For example:
		// (`x`, `y`, `type`) VALUES ('178', '17', 'k')

		Object[] temp = null;
		String columnNames = "";
		String values = "";
		Iterator it = vector.iterator();
		if (it.hasNext())
		{
			temp = (Object[]) it.next();
			Object columnName = temp[0];
			columnNames += "`" + columnName + "`";
			if (temp[1] != null)
			{
				values += "'"+ Util.sqlSafeString(temp[1].toString()) +"'";
			} else {
				values += "NULL";
			}
		}

		while (it.hasNext())
		{
			temp = (Object[]) it.next();
			Object columnName = temp[0];
			columnNames += ", `" + columnName + "`";
			if (temp[1] != null)
			{
				values += ", '" + Util.sqlSafeString(temp[1].toString()) + "'";
			} else {
				values += ", NULL ";
			}
		}

		return " (" + columnNames + ") VALUES (" + values + ")";
	}

	public static String getLoadEntitiesWithLookupQuery(
			String entityTableName, 
			String lookupColumnName, 
			String lookupString, 
			String lookupTableName){

		String q = "SELECT "
			+entityTableName+".id, "
			+entityTableName+".preferredName "
			+"FROM "
			+"`"+entityTableName+"`"
			+" INNER JOIN "
			+lookupTableName
			+" ON ("
			+entityTableName+".id = "
			+lookupTableName+"."+entityTableName+"id"
			+") "
			+"WHERE "
			+"("
			+lookupTableName+"."+lookupColumnName+" = \""+lookupString+"\""
			+")"
			+";"
			;

		return q;
	}

	public ResultSet executeResultsetQry(String qry){
		ResultSet rs;

		rs = aDb.executeQry(qry);

		return rs;
	}
	public List<Object> findbyContainerId(String containeeId,int ruleType) {
		List <Object> list = new ArrayList<Object>();
		ResultSet rs = null;
		try {
			String query = "Select * from defaultinference where containerId='"+containeeId+"' and ruleType ="+ruleType;
			rs = aDb.executeQry(query);
			while(rs.next()){
				list.add(0, rs.getString("containerId"));
				list.add(1, rs.getString("inferenceId"));
				list.add(2, rs.getInt("ruleType"));
				list.add(3, rs.getString("triggerKcId"));
			}
		} catch (SQLException ex) {
			java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			try {
				rs.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		rs = null;
		return list;
	}
	public List<Object> findbyContainerIdAndTriggerKcId(String containeeId, int ruleType, String triggerKcId) {
		List <Object> list = new ArrayList<Object>();
		ResultSet rs = null;
		try {
			String query = "Select * from defaultinference where containerId='"+containeeId+"' and ruleType ="+ruleType+" and triggerKcId = '"+triggerKcId+"'";
			rs = aDb.executeQry(query);
			while(rs.next()){
				list.add(0, rs.getString("containerId"));
				list.add(1, rs.getString("inferenceId"));
				list.add(2, rs.getInt("ruleType"));
				list.add(3, rs.getString("triggerKcId"));
			}
		} catch (SQLException ex) {
			java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			try {
				rs.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		rs = null;
		return list;
	}
/*
select entityid from inference where Id='Inf0706220058519680.5748185683912659'
 */
	public String findById(String inferenceId) {
		String query = "select entityid from inference where Id='"+inferenceId+"'";
		ResultSet rs = null;
		String id = null;
		rs = aDb.executeQry(query);
		try {
			while(rs.next()){
				id = rs.getString(1);
			}
		} catch (SQLException ex) {
			java.util.logging.Logger.getLogger(GreedFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
		finally{
			try {
				rs.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		rs = null;
		return id;
	}

	public String findByInferenceId(String inferenceId) {
		ResultSet rs = null;
		String value = null;
		try {
			String query ="Select inference from inference where Id='"+inferenceId+"'";
			rs = aDb.executeQry(query);
			while(rs.next()){
				value = rs.getString("inference");
			}
		} catch (SQLException ex) {
			java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
		}finally{
			try {
				rs.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		rs = null;
		return value;
	}

	/**
	 * @param figs
	 */
	public void saveFigs(Vector figs) {
		Iterator figsItr = figs.iterator();

		while(figsItr.hasNext()){

			GenericFg existingFG  = (GenericFg)figsItr.next();
			String ownerNodeId = "";
			int type = existingFG.getGenericType();
			if (type==GenericFg.TYPE_PPC) {
				ownerNodeId = ((FigPpc) existingFG).getOwnerPPC().getId();
			} else if (type==GenericFg.TYPE_VALUE) {
				ownerNodeId = ((FigValue) existingFG).getMyValue().getId();
			} else { // TYPE_GENERIC
				ownerNodeId = ((FigToAdd) existingFG).getOwnerNodeId();
			}

			String query = "SELECT * FROM `fglocation`"
				+ " WHERE `ownerNodeId` = '"+ ownerNodeId+"'"
				+ " AND `type`="+type
				+" LIMIT 1;";
			ResultSet rs = executeResultsetQry(query);

			try{
				if(rs.next()){
					logger.debug( "rs.getInt(x)=" + rs.getInt("x") );
					logger.debug( "rs.getInt(y)=" + rs.getInt("y")  );
					int tempX =  (int)GraphConstants.getBounds(existingFG.getAttributes()).getX();
					int tempY = (int)GraphConstants.getBounds(existingFG.getAttributes()).getY();
					rs.updateInt("x", tempX);
					rs.updateInt("y", tempY);
					rs.updateRow();
				}else{
					String q = "INSERT INTO `fglocation` (`ownerNodeId`, `type`, `x`, `y`) "
						+" VALUES "
						+"('"+ ownerNodeId+"', "
						+ type +", "
						+ (int)GraphConstants.getBounds(existingFG.getAttributes()).getX() +", "
						+ (int)GraphConstants.getBounds(existingFG.getAttributes()).getY() +")";
					aDb.executeUpdateQry(q);
				}
			}catch(SQLException ex){
				ex.printStackTrace();
			}finally{
				rs = null;
			}
			// Set to false since these are already saved.
			existingFG.setDirty(false);
		}
	}
	public ResultSet loadRule(String id, boolean isAction){

		String typeOfRule = "rule";
		if(isAction) typeOfRule = "actionrule";
		String query = "SELECT * FROM `"+typeOfRule+"` WHERE id ='"+id+"' LIMIT 1;";
		return aDb.executeQry(query);
	}


	/**
	 * 
	 * Use it like this: <code>SELECT * FROM `contain` INNER JOIN `expression`<br>ON (`contain`.`containeeId` = `expression`.`id`) WHERE (`contain`.`containerId` = 'Rule0509031519349680.1597113495240592')
	 * </code>
	 * <p>
	 * iy.setExpression(RulesRepository.loadEntities(rule.getId(), "expression"));
	 * 
	 * Note: Assumes we are getting a fully prepared/saved entity from the table.
	 * </p>
	 * 
	 * TODO write queries to load Actual items.
	 * ie. sql -> rs -> instansiate objs -> populate Obj -> done
	 */

	public ResultSet loadEntities(String containerId, String containeeTableName, boolean orderBy){

		String query =	"SELECT * FROM `contain` INNER JOIN "
			+" `"+containeeTableName+"`"
			+" ON (`contain`.`containeeId` = "
			+" `"+containeeTableName+"`.`id`) "
			+"WHERE (`contain`.`containerId` = '" + containerId + "')";
		if(orderBy){
			query += " ORDER BY `order`";
		}

		return aDb.executeQry(query);
	}
	public ResultSet loadEntities(String containerId, String containeeTableName, String objectId, boolean limit){

		// WHERE (`contain`.`containerId` = 'Rule0510010107292670.7038968136270038')
		//		 AND (`contain`.`containeeId` = 'Expr0510022112335690.31839810152582064')
		String query =	"SELECT * FROM `contain` INNER JOIN "
			+" `"+containeeTableName+"`"
			+" ON (`contain`.`containeeId` = "
			+" `"+containeeTableName+"`.`id`) "
			+"WHERE (`contain`.`containerId` = '" + containerId  + "') "
			+"AND (`contain`.`containeeId` = '" + objectId  + "')";
		if(limit){
			query +=" LIMIT 1";
		}
		return aDb.executeQry(query);
	}

	public ResultSet loadAllEntities(String containerId){

		String	query =	"SELECT * FROM `contain` " 
			+ "WHERE (`contain`.`containerId` = '" + containerId +"')"
			+" ORDER BY contain.id";
		return aDb.executeQry(query);
	}
	public void deleteRule(String ruleId, String ownerNodeId, boolean isAction) {

		deleteContainedItems(ownerNodeId, "contain", "containerId", "containeeId", "inference");

		ResultSet rs = loadEntities(ownerNodeId, "expression", false);
		try {
			if(rs.next()){
				deleteExpression(ownerNodeId, rs.getString("expression.id"));
			}else{
				logger.error("expression not found in the table");
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		String ruletype = "rule";
		if(isAction) ruletype = "actionrule";
		deleteContainedItem(ruleId, "contain", "containerId", "containeeId", ruletype,ownerNodeId);
		rs = null;
	}

	private void deleteExpression(String ruleId, String exprId){
		ResultSet rs = loadAllEntities(exprId);
		// rs --> Atoms AND Expressions
		try {
			while(rs.next()){
				// for each item IN rs do
				// if(item is an Atom) delete
				// else delete expr
				String containeeId = rs.getString("containeeId");

				if(containeeId.indexOf("atom") > -1)
					deleteContainedItem(exprId, "contain", "containerId", "containeeId", "atom", containeeId);
				else
					deleteExpression(exprId, containeeId);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		deleteContainedItem(ruleId, "contain", "containerId", "containeeId", "expression", exprId);
		rs = null;
	}

	/**
	 * Generic way to delete a row that satisfies <containeeTable>.`id` = <containeeId>
	 * and <containerTable>.`<containeeColumn> = <containeeTable>.`id` 
	 * and <containerTable>.`<containerColumn>` = <containerValue>
	 * 
	 *      This gives conditions for 'WHERE' in the following format:
	 *
	 *      <pre>
	 *      	WHERE (`tableOneName`.`container` = `tableTwoName`.`id`)
	 *      	AND (`tableOneName`.`containee` = '" + ownerNodeId + "')
	 *		</pre>
	 * 
	 * @param containerValue
	 * @param containerTable
	 * @param containerColumn
	 * @param containeeColumn
	 * @param containeeTable
	 * @param containeeId
	 */
	private void deleteContainedItem(
			String containerValue, 			//ruleId
			String containerTable, 			//contain
			String containerColumn, 		//containerId
			String containeeColumn, 		//containeeId
			String containeeTable, 			// atom
			String containeeId  			//ownerNodeId

	){
		String query =	"DELETE QUICK FROM"
			+" `"+containerTable+"`, `"+containeeTable+"`"
			+" USING"

			+" `"+containerTable+"`, `"+containeeTable+"`"
			+" WHERE"
			+" (`"+containerTable+"`.`"+containeeColumn 	+"` =  `"+containeeTable+"`.`id`)"
			+" AND (`"+containerTable+"`.`"+containerColumn +"` = '"+containerValue+"')"
			+" AND (`"+containeeTable+"`.`id` = '" + containeeId + "')";
		aDb.executeUpdateQry(query);
	}



	private void deleteContainedItems(
			String containerId, 			//ruleId
			String containerTable, 			//contain
			String containerColumn, 		//containerId
			String containeeColumn, 		//containeeId
			String containeeTable 			// atom
	){
		String unused="DELETE QUICK FROM `expression`, `contain`"
			+" USING  `expression`, `contain`"
			+" WHERE  (`contain`.`containeeId` =  `expression`.`id`)"
			+" AND (`contain`.`containerId` = 'Rule0509031519349680.1597113495240592')";
		String query =	"DELETE  FROM"
			+" `"+containerTable+"`, `"+containeeTable+"`"
			+" USING"

			+" `"+containerTable+"`, `"+containeeTable+"`"
			+" WHERE"
			+" (`"+containerTable+"`.`"+containeeColumn 	+"` =  `"+containeeTable+"`.`id`)"
			+" AND (`"+containerTable+"`.`"+containerColumn +"` = '"+containerId+"')";

		aDb.executeUpdateQry(query);
	}


	public ResultSet loadActionRules(
			String ownerNodeId, 
			String Id, 
			boolean orderBy){

		// SELECT * FROM `contain` INNER JOIN `actionRule` ON (`contain`.`containeeId` = 
		// `actionRule`.`id`) WHERE (`contain`.`containerId` = 'KC0729010137435160.4964522465811374') 
		// AND (`actionrule`.`triggerKcId` = 'KC0729010137435160.4964522465811374') ORDER BY `contain`.`order`
		String query =	"SELECT * FROM `contain` INNER JOIN "
			+" `actionRule`"
			+" ON (`contain`.`containeeId` = "
			+" `actionRule`.`id`) "
			+"WHERE (`contain`.`containerId` = '" + ownerNodeId + "') AND (`actionrule`.`triggerKcId` = '" + Id +"') " ;
		if(orderBy){
			query += " ORDER BY `order`";
		}
		return aDb.executeQry(query);
	}

	/**
	 * 
	 * @param ruleId
	 * @return the number of values without an inference, never less than 0
	 */
	public int getInferencePendingCount(String ruleId){
		int pendingCount = 0;

		String inferenceCountQueryString = "select distinct count(d.containeeId) from rules.contain d where d.containeeId in (select c.id from rules.inference c where c.entityId in (select b.id from proteus.valuecontain a, proteus.value b where a.valueId = b.id and a.containerId = '"+ruleId+"'))";
		String valueCountQueryString = "select distinct count(b.id) from proteus.valuecontain a, proteus.value b where a.valueId = b.id and a.containerId = '"+ruleId+"'";

		ResultSet inferenceCountSet = aDb.executeQry(inferenceCountQueryString);
		ResultSet valueCountSet = aDb.executeQry(valueCountQueryString);
		try {
			inferenceCountSet.next();
			valueCountSet.next();
			pendingCount = valueCountSet.getInt(1) - inferenceCountSet.getInt(1);

		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			try {
				inferenceCountSet.close();
				valueCountSet.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		inferenceCountSet = null;
		valueCountSet = null;
		return (pendingCount>=0)?pendingCount:0;

	}
	public List <String> findByContainerIdAndContaineeId(String containeeId) {
		List <String> list = new ArrayList<String>();
		String query = "select distinct a.containeeId from rules.contain a, rules.rule b where a.containeeId = b.id and a.containerId ='"+containeeId+"'";
		ResultSet rs = aDb.executeQry(query);
		try {
			while(rs.next()){
				list.add(rs.getString(1));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		finally{
			try {
				rs.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		rs = null;
		return list;
	}

	//for generic rules
	public List <String> findByContainerId(String rulesInInfPanel) {
		List <String> list = new ArrayList<String>();
		String query = "select a.containeeId from rules.contain a where a.containerId in ( "+rulesInInfPanel+") and a.containeeId like '%Inf%'";
		ResultSet rs = aDb.executeQry(query);
		try {
			while(rs.next()){
				list.add(rs.getString(1));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		finally{
			try {
				rs.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		rs = null;
		return list;
	}

	public List <String> findByIdAndEntityIdBoolean(String loadedTypesidString) {
		String query = "select entityId from rules.inference where id in ("+loadedTypesidString+") and entityId like '%val_BOOLEAN_%'";
		List <String> list = new ArrayList<String>();
		ResultSet rs = aDb.executeQry(query);
		try {
			while(rs.next()){
				list.add(rs.getString(1));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		finally{
			try {
				rs.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		rs = null;
		return list;
	}

	public boolean findByContaineeIds(String loadedTypesidString, String containeeIds) {
		String query = "select entityId from rules.inference where id in ("+loadedTypesidString+") and id = '"+containeeIds+"'";
		boolean flag = false;
		ResultSet rs = aDb.executeQry(query);
		try {
			while(rs.next()){
				flag = true;
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		finally{
			try {
				rs.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		rs = null;
		return flag;
	}
	public Map fetchOperatorCardinality() {
		ResultSet rs = null;
		rs = aDb.executeQry("Select operator,cardinality from operatorlookup");
		Map map = new HashMap();
		try{
			while(rs.next()){
				map.put(rs.getInt("operator"), rs.getInt("cardinality"));
			}
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			try {
				rs.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		rs = null;
		return map;
	}

	public List <String> findByContainerIdAndContaineeId(String kcId, int rowValue) {
		List <String> list = new ArrayList<String>();
		String query = "select distinct a.containeeId from rules.contain a, rules.rule b where a.containeeId = b.id and a.containerId ='"+kcId+"' and b.ruleType = "+rowValue;
		ResultSet rs = aDb.executeQry(query);
		try {
			while(rs.next()){
				list.add(rs.getString(1));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}finally{
			try {
				rs.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		rs = null;
		return list;
	}

	public String findInfValueForTypBoolean(String loadedTypesidString, String containeeIds) {
		String query = "select id from rules.inference where id in ("+loadedTypesidString+") and entityId = '"+containeeIds+"'";
		String booleanInf = "";
		logger.error("booleanInf >>"+booleanInf);
		ResultSet rs = aDb.executeQry(query);
		try {
			while(rs.next()){
				booleanInf = rs.getString(1);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}finally{
			try {
				rs.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		rs = null;
		return booleanInf;
	}

	public String findByContaineeIdAndContainerId(String containeeId) {
		String query = "Select inf.entityId from rules.inference inf, rules.contain c where c.containerId = '"+containeeId+"' and c.containeeId like '%Inf%' and c.containeeId = inf.id ";
		String entityId = "";
		ResultSet rs = aDb.executeQry(query);
		try {
			while(rs.next()){
				entityId = rs.getString(1);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}finally{
			try {
				rs.close();
			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(RulesRepository.class.getName()).log(Level.SEVERE, null, ex);
			}
		}rs = null;
		return entityId;
	}
}
