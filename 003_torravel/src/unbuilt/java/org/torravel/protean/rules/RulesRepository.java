/*
 * Saves rule object trees to a relational database as hand-built SQL, and loads and deletes them
 * again. saveRule clears the shared `queries` queue, then walks the rule and its tree children
 * depth first. For each entity it queues a DELETE and an INSERT of its containment link, then an
 * UPDATE or an INSERT of its own row, chosen by an immediate SELECT. It then runs the queue in
 * order. Row values come by reflection: column names are read from result metadata and matched to
 * the entity's get/is methods. Load methods return raw ResultSets, while the delete methods and
 * saveFigs run their statements at once rather than through the queue.
 */
package org.torravel.protean.rules;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import org.torravel.protean.rules.figs.FigPpc;
import org.torravel.protean.rules.figs.FigToAdd;
import org.torravel.protean.rules.figs.FigValue;
import org.torravel.protean.rules.figs.GenericFg;
import org.torravel.protean.rules.model.Rule;
import org.torravel.protean.rules.model.Saveable;

/**
 *
 * This class creates a rulesManagement object, initializes it with rule parameters.
 * Saves a rule or rulelet in the database.
 */
public class RulesRepository{
    /**
     * Shared statement queue, filled by saveEntity, insertEntity and updateItem and drained only
     * by executeQueries; saveRule empties it first, so statements queued by an earlier direct call
     * to saveEntity are dropped there.
     */
    Vector queries = new Vector();
    /**
     * Every call to tableColumnNames replaces this with a new instance, so all later queries in
     * this object go through whichever instance was made last.
     */
    RuleslDb aDb = new RuleslDb();

    //for getting the rule's numbers
    public int lastRowNumber(String table){

        // Reads the row count from the table status; stays 0 when the query throws SQLException,
        // e.g. a status of 41 rows returns 41 and insertRowNumber gives 42.
        int rows = 0;
        try{
            ResultSet rslt = aDb.executeQry("SHOW TABLE STATUS FROM cohdermysql like \""+table+"\"");
            rslt.next();
            rows = (int) rslt.getInt("rows");

        }catch(SQLException ex){ex.printStackTrace();}
        return rows;
    }
    
    public int insertRowNumber(String table){
        return lastRowNumber(table)+1;
    }
    /**
     * Runs at once, not through the queue, and clears the six tables one after another; a failure
     * is only logged, and the remaining truncates still run.
     */
    public void emptyTables(){
        aDb.executeUpdateQry("TRUNCATE TABLE rules.contain");
        aDb.executeUpdateQry("TRUNCATE TABLE rules.fglocation");
        aDb.executeUpdateQry("TRUNCATE TABLE rules.rule");
        aDb.executeUpdateQry("TRUNCATE TABLE rules.expression");
        aDb.executeUpdateQry("TRUNCATE TABLE rules.atom");
        aDb.executeUpdateQry("TRUNCATE TABLE rules.inference");
    }
    /**
     * TO SAVE THE RULES.
     */

    public void saveRule(Rule aRule, String ownerKcId){

        // Emptied first so that only the statements queued by this save are executed below.
        queries.removeAllElements();
        // The rule is linked under ownerKcId, and each child node is linked under the id of its
        // parent node.
        saveEntityAndContents(aRule,ownerKcId);

        //saving the inference
        saveEntity(aRule.getInference(),
                "contain","containerId",aRule.getId(),"containeeId");
        
        // Runs after the inference's link and row statements have also been queued, so the whole
        // rule is written in one ordered pass.
        executeQueries();
    }


    /*
     * recursively saves the the entity and its components
     */
    private void saveEntityAndContents(Saveable entity, String containerId){

        // Example: for rule R under owner K with child expression E, this queues the link (K,R)
        // and R's row, then the link (R,E) and E's row.
        saveEntity(entity,"contain","containerId",containerId,"containeeId");

        // for tree, parent child relationships, that might not be stored in db containment table
        if(entity instanceof DefaultMutableTreeNode){
            // The parent's id becomes the container id for every direct child in the loop below.
            String anId = entity.getId();
            javax.swing.tree.DefaultMutableTreeNode tree=(DefaultMutableTreeNode)entity;

            Enumeration en = tree.children();

            while(en.hasMoreElements()){
                // Each child node must implement Saveable, or the cast throws ClassCastException.
                Saveable item = (Saveable)en.nextElement();
                // uses recursion to look at next level
                saveEntityAndContents(item,anId);
            }
                
        }

    }

        /**
         * Executes the queued queries in order.
         */
    private void executeQueries(){
        // Insertion order matters, because each link's DELETE must run before its matching INSERT.
        // A failing statement is logged by executeUpdateQry and the loop goes on.
        for(Iterator iter = queries.iterator(); iter.hasNext();){
            String qry = (String)iter.next();
            aDb.executeUpdateQry(qry);
        }
    }


    
    /**
     * Updates the entity's row if one with its id exists,
     * otherwise inserts a new row
     * @param entity
     */

    void saveEntity(Saveable entity){

        // A null entity queues nothing.
        if(entity != null){
            String id = entity.getId();

            //getting the name of the tabls to which the entity is to be stored
            String tableName = entity.getClass().getName();
            // The table is the class's simple name, e.g. org.torravel.protean.rules.model.Rule
            // maps to table Rule.
            tableName = tableName.substring(tableName.lastIndexOf(".")+1);    

           // This SELECT runs at once, so rows that are queued but not yet executed are not seen
           // as existing.
           String qry = "SELECT * from  "+tableName+" WHERE id = '"+entity.getId()+"' LIMIT 1;";       

            ResultSet aResult = aDb.executeQry(qry);
            try {
                // A matching row queues an UPDATE; otherwise an INSERT is queued.
                if(aResult.next()){ updateItem(entity); }
                else{
                    
                    insertEntity(entity);
                }
            } catch (SQLException ex) {
                // Unlike most methods here, this one does not swallow the SQLException; it throws
                // it on, wrapped with the table name.
                throw new IllegalStateException("Could not check for an existing row in " + tableName, ex);
            }
        }
    }

    /**
     * Similar to the previous entity save, but can be
     * used for saving in the the contained table
     */
    void saveEntity(Saveable entity, String lookupTable, String ownerIdColumnName ,
                         String ownerId, String enityIdColumnName){

        if(entity != null){
            String id = entity.getId();
            // Deleting the pair before inserting it means a repeated save does not add a second
            // (owner, entity) link.
            String qry = "DELETE FROM  "+lookupTable+" WHERE "+ownerIdColumnName+" = '"+ownerId+"' AND "+enityIdColumnName+" = '"+id+"' ;";
            queries.add(qry);

            String qry1 = "INSERT INTO  "+lookupTable+" ("+ownerIdColumnName+", "+enityIdColumnName+" )"+
                          " VALUES ("+
                          "'"+ownerId+"', "+
                          "'"+id+"' "+
                          ")";
            queries.add(qry1);

            // The entity's own row is handled after its link statements are queued.
            saveEntity(entity);
        }
    }
    private void insertEntity(Saveable entity){
        //getting the name of the tabls to which the entity is to be stored
        String name = entity.getClass().getName();
        // Uses the same simple-class-name table mapping as saveEntity.
        name = name.substring(name.lastIndexOf(".")+1);
        /* convert the vector of nameValue pairs into suitable query
         * and queue the query
         */
        String qry = "INSERT INTO "+name+convertVectorToInsertQueryPartString(tableColumnValues(name,entity))+";";
        queries.add(qry);
    }

    private void updateItem(Saveable entity){
        // The WHERE clause matches on the id column only.
        String id = entity.getId();
        String name = entity.getClass().getName();
        name = name.substring(name.lastIndexOf(".")+1);

        //update    - getting the string equivalent of the table values
        String qrypart = "";
        // With no matched columns this part is empty, and nothing follows SET.
        qrypart = convertVectorToUpdateQueryPartString(tableColumnValues(name, entity));

        //update
        String qry = "UPDATE "+name+" SET "+
                          qrypart+
                        " WHERE id"+
                        " = '"+id+"';";
        queries.add(qry);
    }

    /**
     * it replaces the single quote '
     * by double quote ''
     *
     * @param str
     * @return
     */
    private String replacer(String str){
        // A null string, a blank string, or the trimmed text "null" all become "Null"; any other
        // text gets its quotes doubled, e.g. O'Neil becomes O''Neil.
        if(str != null && !str.trim().equals("") && !str.trim().equals("null")){
            //manipulating the string data
            str = str.replaceAll("'", "''");
        }
        else{str = "Null";}
        return str;
    }
    /**
     * Methods to get table fields (columns), so that values can be inserted if
     * there already isnt an item with the id
     *
     */
    private Vector tableColumnNames(String table){
        aDb = new RuleslDb();
        // Only the result's metadata is read, never its rows, so the column list is available even
        // when no row matches.
        String qry = "SELECT * FROM "+table+" WHERE ID = 'XXX' LIMIT 1;";
        ResultSet aResult = aDb.executeQry(qry);

        String columnName;
        Vector columnNames = new Vector();

        try {
            ResultSetMetaData metaData = aResult.getMetaData();

            int columnCount = metaData.getColumnCount();
            // JDBC column indexes start at 1, so the loop runs from 1 through columnCount.
            for (int i = 1; i <= columnCount; i++){
                columnName = metaData.getColumnName(i);
                System.out.println("column  -> "+columnName);
                columnNames.add(columnName);
            }

        } catch (SQLException e)  {
            e.printStackTrace();
        }
        return columnNames;
    }

        /*
         * puts the values of the table's columns, in question, into a vector to
         * make query in different forms.
         * Vector of pairs: <columnname, columnvalue>
         */
    private Vector tableColumnValues(String table, Object entity){

            Vector columnNames = tableColumnNames(table);
            Vector columnValues = new Vector();

            // getMethods returns public methods only, inherited ones included, so only public
            // getters can fill a column.
            Method[] meths = entity.getClass().getMethods();

            for (Iterator itr = columnNames.iterator(); itr.hasNext();){

                String column = (String)itr.next();
                
                // for each column there might be a method to fill it

                for (int i = 0; i< meths.length; i++){

                    Method meth = meths[i];

                    try {
                        
                        String methname = meth.getName();

                        String entityAttributeName ="";
                        // The prefix is stripped, e.g. getPreferredName gives PreferredName, which
                        // matches the column preferredname because both sides are lower-cased.
                        if(methname.startsWith("get")){
                            entityAttributeName = methname.substring(methname.indexOf("get")+3);
                        }else if(methname.startsWith("is")){
                            // A method with neither prefix leaves the name empty, so it matches no
                            // named column.
                            entityAttributeName = methname.substring(methname.indexOf("is")+2);
                        }
                        
                        if(entityAttributeName.toLowerCase().equals(column.toLowerCase()))
                            {
                            // Invoked with no arguments; a getter that takes parameters throws
                            // IllegalArgumentException, which is caught and logged below.
                            Object value = meth.invoke(entity, null);
                            
                            // toString of the return type gives "boolean" and "int" for those
                            // primitives and "class java.lang.String" for String.
                            String returnType = meth.getReturnType().toString();
                            // Booleans are stored as the strings "0" or "1"; because they are
                            // strings, both query builders put them in quotes.
                            if(returnType.equals("boolean")){
                                if(((Boolean)value).toString().equals("false")){
                                    value = "0";
                                }
                                else{
                                    value = "1";
                                }
                                
                            }
                            else{
                                // The int stays an Integer, so the UPDATE builder writes it
                                // unquoted.
                                if (returnType.equals("int")){
                                    //value 'n' preserved
                                } else{
                                    if (returnType.equals("class java.lang.String")){
                                        if(value != null){
                                            // Doubling single quotes keeps the value within its
                                            // quoted SQL literal.
                                            value = ((String)value.toString()).replaceAll("'", "''");
                                        }
                                    }
                                }
                            }

                            // If two methods map to one column, e.g. getX and isX, that column
                            // gets two tuples.
                            Object tuple[] = { column, value };
                            columnValues.add(tuple);
                        }
                    }catch(IllegalAccessException ex){
                        ex.printStackTrace();
                        System.err.println(" :"+meth.getName());
                    }catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                        System.err.println(" :"+meth.getName());
                    }catch (InvocationTargetException ex){
                        ex.printStackTrace();
                        System.err.println(" :"+meth.getName());
                    }

                }
            }
            return columnValues;
    }

    private void deleteItem(String table, String whereItem, String whereValue){
        String qry = "DELETE FROM "+table+
                        " WHERE "+whereItem+
                       " = '"+whereValue+"';";
        // Runs at once, not through the queue.
        aDb.executeUpdateQry(qry);

    }

    /**
     * Builds "col = value" pairs joined by commas: Integer values are written bare, null becomes
     * NULL, and anything else is quoted. Example: (id,"r1"), (order_,3), (name,null) gives id =
     * 'r1', order_ = 3, name = NULL.
     */
    private String convertVectorToUpdateQueryPartString (Vector columnAndValues){
        String qryPart = "";

        Iterator iter = columnAndValues.iterator();
        
        if(iter.hasNext()){
        //first special treatment
            Object[] item = (Object[])iter.next();
            Object colmNm = item[0];
            Object value = item[1];
            if(value != null){
                // The first pair has no leading comma; every later pair adds ", " before itself.
                if(value instanceof Integer) qryPart = colmNm + " = "+value;
                else qryPart = colmNm + " = '"+value+"'";
            }else qryPart = colmNm + " = NULL";
        }

        //normal treatment from second tuple onwards
        while(iter.hasNext()){
            Object[] item = (Object[])iter.next();
            Object value = item[1];
            Object colmNm = item[0];
            //if a string or similar then use quotes
            if(value != null){
                if(value instanceof Integer)
                    qryPart += ", "+colmNm + " = "+value;
                else qryPart += ", "+colmNm + " = '"+value+"'";
            }else qryPart = qryPart + ", " + colmNm + " = NULL";
        }
        return qryPart;
    }
    
    /**
     * Unlike the update builder, this quotes every non-null value, Integers included. Example:
     * (id,"r1"), (order_,3), (name,null) gives (id, order_, name) VALUES ('r1', '3', NULL ).
     */
    private String convertVectorToInsertQueryPartString (Vector columnAndValues){
        String qryColumnNamePart = "";
        String qryValuePart = "";

        //dealing with the first tuple in the vector, to makes things easy
        Iterator iter = columnAndValues.iterator();

        if(iter.hasNext()){
        //first special treatment
            Object[] item = (Object[])iter.next();
            // The first tuple is written without a leading comma, so later tuples can simply
            // prefix ", ".
            qryColumnNamePart += item[0];
            if(item[1]!= null){
                qryValuePart +=  "'"+item[1]+"'";
            }else{
                qryValuePart += "NULL";
            }
        }

        //normal treatment from second tuple onwards
        while(iter.hasNext()){
            Object[] item = (Object[])iter.next();
            qryColumnNamePart += ", " + item[0];
            if(item[1]!= null){
                qryValuePart += ", "+"'"+item[1]+"'";
            }else{
                qryValuePart += ", "+"NULL ";
            }
        }
        // An empty vector gives " () VALUES ()".
        return (" ("+qryColumnNamePart+") VALUES ("+qryValuePart+")");
    }

    public Vector loadEntitiesWithLookup(String administrableEntity, String containerIDLabel, String containerID, String lookupTable){
        Vector entities = new Vector();

        String qry = getLoadEntitiesWithLookupQuery(administrableEntity,
                                              containerIDLabel,
                                              containerID,
                                              lookupTable);
        ResultSet aResult = aDb.executeQry(qry);

        try {
            while(aResult.next()){
            }
        } catch (SQLException e) { e.printStackTrace(); }
        return entities;
    }

    public static String getLoadEntitiesWithLookupQuery(String entity, String containerIDLabel,
                                                        String containerID, String lookupTable){

        // Joins lookupTable.<entity>id to entity.id. Example: entity "atom", lookupTable
        // "contain", label "containerId" and id "r1" give SELECT atom.id, atom.preferredName FROM
        // atom INNER JOIN contain ON (atom.id = contain.atomid) WHERE (contain.containerId =
        // "r1");
        String qry = "SELECT "+entity+".id, "+
                entity+".preferredName"+
                " FROM "+entity+" INNER JOIN "+lookupTable+
                " ON ("+entity+".id = "+lookupTable+"."+entity+"id)"+
                " WHERE ("+lookupTable+"."+containerIDLabel+
                " = \""+containerID+"\");";

        return qry;
    }

    /**
     * executes the sql query for getting an resultSet
     *
     * @param qry
     * @return
     */
    public ResultSet executeResultsetQry(String qry){
        // Returns the ResultSet from RuleslDb unchanged; it is null when no connection could be
        // opened.
        return aDb.executeQry(qry);
    }

    /**
     * save the figs
     * checks whether the fig is already inside
     */
    public void saveFigs(Vector dirtyFgs){
        for (Iterator it1 = dirtyFgs.iterator();it1.hasNext();){
            GenericFg fg = (GenericFg)it1.next();
                String ownerId = "";
                // The figure's type decides where the owner id comes from: TYPE_PPC uses the owner
                // PPC's id, TYPE_VALUE uses the value's id, and any other type is cast to
                // FigToAdd.
                int type = fg.getGenericType();
            if(type == GenericFg.TYPE_PPC){
                ownerId = ((FigPpc)fg).getOwnerPPC().getId();
            }else if (type == GenericFg.TYPE_VALUE){
                ownerId = ((FigValue)fg).getMyValue().getId();
            }else{ //global element or whatever type.
                ownerId = ((FigToAdd)fg).getOwnerNodeId();
            }

            // A location row is keyed by the pair (ownerNodeId, type), so one owner can hold one
            // location per type.
            String qry = "SELECT * FROM fglocation WHERE ownerNodeId = '"+ownerId+"' AND type="+type+" LIMIT 1;";
            ResultSet rs = executeResultsetQry(qry);
            try {
                if(rs.next()){
                    //update
                    //need to get the loc of the fg........
                    qry = "UPDATE fglocation SET x = "+fg.getLeft()+", y = "+fg
                    .getTop()+" WHERE ownerNodeId = '"+ownerId+"' AND type="+type+";";
                    // The UPDATE and the INSERT run at once, not through the shared queue.
                    aDb.executeUpdateQry(qry);
                    // These print x and y from the row returned by the SELECT above.
                    System.out.println("rs.getInt(x)="+rs.getInt("x"));
                    System.out.println("rs.getInt(y)="+rs.getInt("y"));
                    fg.getLeft();
                    fg.getTop();
                    
               }
               else{
                   //create a new one
                   String qry2 = "INSERT INTO fglocation (ownerNodeId, type, x, y)  VALUES "+
                           "('"+ownerId+"', "+type+", "+fg.getLeft()+", "+fg.getTop()+")";
                   aDb.executeUpdateQry(qry2);
               }
            }catch (SQLException ex)   { ex.printStackTrace(); }
            // This sits outside the try block, so the figure is marked clean even when a
            // SQLException was caught.
            fg.setDirty(false); //done saving, now set it to false
        }
    }

    public ResultSet loadRule(String ruleId, boolean action){

        String entity = "rule";

        // Action rules are stored in the actionrule table; all other rules are stored in rule.
        if(action) entity = "actionrule";


        String qry = "SELECT "+entity+".* FROM "+entity+" WHERE id ='"+ruleId+"';";
        ResultSet aResult = aDb.executeQry(qry);
        return aResult;

    }
    
    /**
     * load a rule, trigger, atoms, etc
     */
    public ResultSet loadEntities(String containerId, String entity, boolean ordered){

        // Returns every row of the entity table whose id is linked under containerId in contain.
        String qry = "SELECT "+entity+".* FROM contain INNER JOIN  "+entity+
                " ON (contain.containeeId =  "+entity+".id) "+
                "WHERE (contain.containerId = '"+containerId+"')";

        if(ordered){
           // Sorts by the order_ column.
           qry += " ORDER BY order_";
        }

            System.out.println("qry="+qry);
        ResultSet aResult = aDb.executeQry(qry);

        return aResult;
    }
    /**
     * extends the above method by giving optimal rule containee id,
     * rather than every conatee
     * @param containerId
     * @param entity
     * @param containeeId
     * @param single
     * @return
     */
    public ResultSet loadEntities(String containerId, String entity,String containeeId, boolean single){

        String qry = "SELECT "+entity+".* FROM contain INNER JOIN  "+entity+
                " ON (contain.containeeId =  "+entity+".id) "+
                "WHERE (contain.containerId = '"+containerId+"') "+
                "AND (contain.containeeId = '"+containeeId+"')";

        // With single set, at most one row comes back.
        if(single) qry += " LIMIT 1";
           
        ResultSet aResult = aDb.executeQry(qry);

        return aResult;
    }

    public ResultSet loadAllEntities(String containerId){

        // Returns the containment rows themselves rather than entity rows, in contain.id order.
        String qry = "SELECT * FROM contain "+
                "WHERE (contain.containerId = '"+containerId+"') " +
                "ORDER BY contain.id";

        ResultSet aResult = aDb.executeQry(qry);

        return aResult;
    }


    /**
     * deletes a rule with its inference and expressions
     * @param containerKcId
     * @param ruleId
     * @param action
     */
    
public void deleteRule(String containerKcId, String ruleId, boolean action){
    //delete inference
    deleteContainedItems(ruleId,
            "contain", "containerId",
            "containeeId", "inference");
    //need to delete contained Atom(s) & expression(s) & lastly the rule of course
    ResultSet rs = loadEntities(ruleId,"expression", false);
    // By this point deleteContainedItems has deleted the rule's inference rows and every contain
    // link under the rule. After that, only the first expression row returned here is deleted with
    // its contents, and when none is found a message is printed and the rule is still deleted.
    try{
        if(rs.next())
            deleteExpression(ruleId, rs.getString("expression.id"));
        else System.err.println("expression not found in the table");
            }catch(SQLException ex){ ex.printStackTrace(); }

        String table = "rule";
        // Picks the rule's table the same way loadRule does.
        if(action) table = "actionrule";

        // Removes the rule's link under containerKcId and then the rule's own row.
        deleteContainedItem(containerKcId,
                "contain", "containerId",
                "containeeId", table, ruleId);
}
private void deleteExpression(String containerId, String expressionId){
                    // Reads the raw contain rows under this expression, so each containee id is
                    // checked before any table is chosen.
                    ResultSet rs = loadAllEntities(expressionId);

                    try{
                        while(rs.next()){
                            String id = rs.getString("containeeId");                            
                            //if it is an atom then can be deleted 
                            //rather than calling deleteExpression again
                            if (id.indexOf("atom") > -1){
                                deleteContainedItem(expressionId,
                                    "contain", "containerId",
                                    "containeeId", "atom", id);
                            }
                            else{ //more expressions - recursive !!
                                
                                    // Depth first: when e1 holds atom7 and e2, atom7 is deleted,
                                    // then e2 and its contents, and e1 itself goes last.
                                    deleteExpression(expressionId, id);
                            }

                        }
                    }catch(SQLException ex){ ex.printStackTrace(); }
                    //finally delete the expression itself
                    //since the contents have been delete
                    deleteContainedItem(containerId,
                                    "contain", "containerId",
                                    "containeeId", "expression", expressionId);

                }
private void deleteContainedItem(String containerEntityId, String lookupTable,
                    String containerIdColumn, String containeeIdColumn,
                    String containeeTable, String containeeId){
            
        // The link row is deleted before the containee's row, and the two statements run one after
        // another with no transaction around them.
        String qry = "DELETE FROM "+ lookupTable +
                " WHERE ("+lookupTable+"."+containerIdColumn +
                " =  '"+containerEntityId+"' AND containeeId = '"+containeeId+"');";

        aDb.executeUpdateQry(qry);

        qry = "DELETE FROM "+ containeeTable+
                " WHERE ("+containeeTable+".id"+" =  '"+containeeId+"');";
        aDb.executeUpdateQry(qry);
        
    }
    
    private void deleteContainedItems(String containerEntityId, String lookupTable,
                    String containerIdColumn, String containeeIdColumn,
                    String containeeTable){

        // Every containee linked under the container is assumed to be a row in containeeTable.
        String qry1 = "SELECT * FROM "+ lookupTable+
                " WHERE ("+lookupTable+"."+containerIdColumn +
                " =  '"+containerEntityId+"');";

        ResultSet rslt = aDb.executeQry(qry1);
        try {
            while(rslt.next()){
                String containeeid = rslt.getString("containeeId");
                System.out.println(containeeid);
                String qry2 = "DELETE FROM "+ containeeTable+
                " WHERE ("+containeeTable+".id"+" =  '"+containeeid+"');";
                // Each containee row is deleted by id as the links are read.
                aDb.executeUpdateQry(qry2);
            }
            
            // Then every link under the container is removed, whatever table its containee lives
            // in.
            String qry3 = "DELETE FROM "+ lookupTable +
                " WHERE ("+lookupTable+"."+containerIdColumn +
                " =  '"+containerEntityId+"');";

        aDb.executeUpdateQry(qry3);
        } catch (SQLException e){ e.printStackTrace(); }

    }



    public ResultSet loadActionRules(String ownerKcId, String triggerKcId, boolean ordered){

        // Returns only the action rules that are linked under ownerKcId and whose triggerKcId
        // matches.
        String qry = "SELECT actionRule.* FROM contain INNER JOIN  actionRule "+
                "ON (contain.containeeId =  actionRule.id)" +
                " WHERE (contain.containerId = '"+ownerKcId+"')"+
                " AND (actionrule.triggerKcId = '"+triggerKcId+"') ";

        //for the ordered option
        if(ordered){
           // Sorts by the order_ column when requested.
           qry += " ORDER BY order_";
        }
        ResultSet aResult = aDb.executeQry(qry);
        return aResult;
    }

}
