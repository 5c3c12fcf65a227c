package org.torravel.protean;
import java.awt.Point;
import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JFrame;

import org.apache.log4j.Logger;
import org.torravel.engine.Engine;
import org.torravel.greed.greedapp.Greed;
import org.torravel.metadata.model.DataElement;
import org.torravel.metadata.model.ValueDomain;
import org.torravel.metadata.model.ValueItem;
import org.torravel.proteus.Value;
import org.torravel.util.ErrMessage;

public class Protean extends JFrame {
    private static final Logger logger = org.apache.log4j.Logger.getLogger(Protean.class);
    private ErrMessage errwin;
    private Control_Protocol protocol;
    private Engine engine;

    /**
     * Builds the editor dialog for a PPC and copies the PPC's fields into it. isNewlyCreated() is
     * read several times before the flag is cleared at the end, so the steps that depend on it
     * must stay above that point.
     */
    private EditPPCDialog fillEditPpcDialog(Control_PPC aPpc){
        EditPPCDialog ed = null;
        String ppcName = aPpc.getName();
        String ppcDisplayName = ppcName;
        if (aPpc.isNewlyCreated()){
            ppcDisplayName = "[new]";
        }
        // Only the type string "PIDE" gets a PpcEditor. The Control_PIDE branch below casts ed to
        // PpcEditor, so a Control_PIDE whose type is not "PIDE" would throw ClassCastException
        // there.
        if(aPpc.getPPC_Type().equals("PIDE") ){
            ed = new PpcEditor (this, "DE Editor - Editing "+ aPpc.getPPC_TypeInEnglish(false)+" - "+ppcDisplayName, false, aPpc, engine );
        } else {
            ed = new EditPPCDialog(this, "PPC Editor - Editing "+ aPpc.getPPC_TypeInEnglish(false)+" - "+ppcDisplayName, aPpc.getPPC_Type(), false, engine);
        }
        ed.setPpcDataType(aPpc.getValueType());
        ed.setPpcCanHaveNullValue(aPpc.isNullValuePossible());
        //newly created PPCs are published by default.
        if(aPpc.isNewlyCreated()){
            // A new PPC opens with publish ticked. Once the flag is cleared below, later opens
            // show the stored value instead.
            ed.setPublish(true);
        }else{
            ed.setPublish(aPpc.isPublish());
        }
        ed.setPpcAuthor(aPpc.getPpcAuthor());
        ed.setPpcAuthorEmail(aPpc.getPpcAuthorEmail());

        ed.setPpcOwner(aPpc.getPpcOwner());
        ed.setPpcOwnerEmail(aPpc.getPpcOwnerEmail());

        ed.setCategory(aPpc.getCategory());
        ed.setPpcAssoUrl(aPpc.getAssoUrl());
        ed.setTerm(aPpc.getTerm());
        ed.setPpcDescription(aPpc.getDescription());
        ed.setPpcInformation(aPpc.getInformation());

        ed.setPpcVals(aPpc.getPermissibleValues());
        if ((aPpc instanceof Control_IPPC)){
            logger.debug("Protean.fillEditPpcDialog........................in scope of (aPPC instance of COntrol_IPPC)");
            ed.setAbsInfToolSelected(((Control_IPPC) aPpc).getAbsInfToolId());
            logger.debug("Protean.fillEditPpcDialog..........((Control_IPPC) aPpc).getAbsInfToolId() = "+((Control_IPPC) aPpc).getAbsInfToolId());
            ed.setAbsInfFileName(((Control_IPPC) aPpc).getAbsRulesFile());
            logger.debug("Protean.fillEditPpcDialog..........((Control_IPPC) aPpc).getAbsRulesFile() = "+((Control_IPPC) aPpc).getAbsRulesFile());
            // Any Control_IPPC that is not a Control_LUMP is cast to Control_LUME in the else
            // branch, so another IPPC subtype would throw ClassCastException.
            if ((aPpc instanceof Control_LUMP)){
                ed.setActInfToolSelected(((Control_LUMP) aPpc).getActInfToolId());
                logger.debug("Protean.fillEditPpcDialog..........((Control_LUMP) aPpc).getActInfToolId() = "+((Control_LUMP) aPpc).getActInfToolId());
                ed.setActInfFileName(((Control_LUMP) aPpc).getActRulesFile());
                logger.debug("Protean.fillEditPpcDialog..........((Control_LUMP) aPpc).getActRulesFile() = "+((Control_LUMP) aPpc).getActRulesFile());
                if ((aPpc instanceof Control_Protocol)){
                    ed.setDisease(((Control_Protocol) aPpc).getDisease());
                    logger.debug("Protean.fillEditPpcDialog..........( (Control_Protocol) aPpc).getDisease() = "+( (org.torravel.protean.Control_Protocol) aPpc).getDisease());
                }
            } else {
                ed.setLumeType(((Control_LUME) aPpc).getLumeType());
                logger.debug("Protean.fillEditPpcDialog..........((Control_LUME) aPpc).getLumeType() = "+((Control_LUME) aPpc).getLumeType());
            }
        } else if ((aPpc instanceof Control_PIDE )){
            logger.debug("fillEditPPCDialog.... PIDE... the Data Element is "+((Control_PIDE)aPpc).getDataElement());
            if (aPpc.isNewlyCreated()){
                logger.debug("This is a new Data Element... Creating one....");
                //Getting the dataElement from the design
                DataElement de = ((Control_PIDE) aPpc).getDataElement();
                // Reuses the design's data element if one exists. Otherwise it makes a new one
                // bound to this engine, which is stored back on the PPC before its property name
                // is set.
                if(de==null){
                    de = new DataElement();
                    de.setEngine(engine);
                }
                //Now passing the dataElement to the design
                ((Control_PIDE) aPpc).setDataElement(de);
                // The property's preferred name starts as the PPC name, which assumes
                // getProperty() is non-null on both new and reused elements.
                de.getProperty().setPreferredName(ppcName);
                ((PpcEditor)ed).setProperty(ppcName);
                System.out.println(ppcName);
            } else{
                logger.debug("This is an existing Data Element... Using the existing one....");
            }
            if(((Control_PIDE)aPpc).getDataElement()!=null){
                logger.debug("The object class id is "+((Control_PIDE)aPpc).getDataElement().getObjectClass().getId());
                logger.debug("The property id is "+((Control_PIDE)aPpc).getDataElement().getProperty().getId());
                logger.debug("The representation id is "+((Control_PIDE)aPpc).getDataElement().getRepresentation().getId());
                logger.debug("The value domain id is "+((Control_PIDE)aPpc).getDataElement().getValueDomain().getId());
                ((PpcEditor)ed).setObjectClass(((Control_PIDE)aPpc).getDataElement().getObjectClass().getPreferredName());
                ((PpcEditor)ed).setProperty(((Control_PIDE)aPpc).getDataElement().getProperty().getPreferredName());
                ((PpcEditor)ed).setRepresentation(((Control_PIDE)aPpc).getDataElement().getRepresentation().getPreferredName());
                ((PpcEditor)ed).setNullAllowed(((Control_PIDE)aPpc).getDataElement().isCanHaveNullValue());
                ((PpcEditor)ed).setUnitOfMeasure(((Control_PIDE)aPpc).getDataElement().getValueDomain().getUnitOfMeasure());
                ((PpcEditor)ed).setPermissibleValues(stringCollection(((Control_PIDE)aPpc).getDataElement().getValueDomain().getPermissibleValues()));
                ((PpcEditor)ed).setHowOldIsValid(((Control_PIDE)aPpc).getDataElement().getHowOldIsValid());
                ((PpcEditor)ed).setHowOldIsValidUnit(((Control_PIDE)aPpc).getDataElement().getHowOldIsValidUnit());

            }else{
                logger.error("The Data Element is null");
            }
            ((PpcEditor)ed).setDatasource(aPpc.getDatasource());
            ((PpcEditor)ed).setMandatory(aPpc.isMandatory());
            ((PpcEditor)ed).setInformation(aPpc.getInformation());
            ((PpcEditor)ed).setDescription(aPpc.getDescription());
            ((PpcEditor)ed).setURL(aPpc.getAssoUrl());

            //Setting the publish value
            if(aPpc.isNewlyCreated()){
                ((PpcEditor)ed).setIsPublish(true);
            }else{
                ((PpcEditor)ed).setIsPublish(aPpc.isPublish());
            }
            ((PpcEditor)ed).setPpcEditor(aPpc.getPpcEditor());
            ((PpcEditor)ed).setPpcEditorEmail(aPpc.getPpcEditorEmail());
        }
        // Containment and validity age are never copied into the dialog for protocols.
        if (!(aPpc instanceof Control_Protocol)){
            if (aPpc.isContainmentSpecified()){
                ed.setContainmentSpecified(true);
                ed.setHowOldIsValid(aPpc.getHowOldIsValid());
                ed.setHowOldIsValidUnit(aPpc.getHowOldIsValidUnit());
            }
        }
        ed.setPpcName(ppcName);
        if(aPpc.isNewlyCreated()){
            // Clearing the flag here means the "[new]" title and the default publish apply to the
            // first open only, even if the dialog is then cancelled.
            aPpc.setNewlyCreated(false);
        }
        return ed;
    }

    /**
     * Maps a representation name to a value type: "Integer" gives "int", "Boolean" gives "boolean"
     * and "Decimal" gives "float". Any other name is returned unchanged, for example "Text" gives
     * "Text", so the initial "boolean" is always overwritten. A null argument throws
     * NullPointerException.
     */
    public static String getSelectedDataType(String r) {
        logger.debug("The variable representation is " + r);

        String retString = "boolean";

        if (r.equals("Integer")) {
            retString = "int";
        } else if (r.equals("Boolean")) {
            retString = "boolean";
        } else if (r.equals("Decimal")) {
            retString = "float";
        } else
            retString = r;

        logger.debug("The variable dataType is " + retString);
        return retString;
    }

    /**
     * Copies the dialog's fields back into the PPC, then refreshes the display. For a PIDE, the
     * data element and its value domain must already be attached.
     */
    private void putValuesfromEditPpcDialog(Control_PPC aPpc, EditPPCDialog ed){
        if( (aPpc instanceof Control_PIDE)){
            logger.debug("New Data Element Template");
            ((Control_PIDE) aPpc).getDataElement().getObjectClass().setPreferredName(((PpcEditor)ed).getObjectClass());
            ((Control_PIDE) aPpc).getDataElement().getProperty().setPreferredName(((PpcEditor)ed).getProperty());
            ((Control_PIDE) aPpc).getDataElement().getRepresentation().setPreferredName(((PpcEditor)ed).getRepresentation());
            ((Control_PIDE) aPpc).getDataElement().setCanHaveNullValue(((PpcEditor)ed).isNullAllowed());
            logger.debug("Value Domain -----> " + ((PpcEditor)ed).getUnitOfMeasure() +", "+
                    ((PpcEditor)ed).getDataType() +", "+ ((PpcEditor)ed).getRepresentation());
            ((Control_PIDE) aPpc).getDataElement().getValueDomain().setUnitOfMeasure(((PpcEditor)ed).getUnitOfMeasure());
            ((Control_PIDE) aPpc).getDataElement().getValueDomain().setDataType(((PpcEditor)ed).getDataType());
            ((Control_PIDE) aPpc).getDataElement().getValueDomain().setName(((PpcEditor)ed).getRepresentation());
            logger.debug("Setting the value type to "+ getSelectedDataType(((PpcEditor)ed).getRepresentation()));
            ((Control_PIDE) aPpc).setValueType(getSelectedDataType(((PpcEditor)ed).getRepresentation()));
            logger.debug("The permissible Collection is "+((PpcEditor)ed).getPermissibleValues());
            ((Control_PIDE) aPpc).getDataElement().getValueDomain().setPermissibleValues(valueItemCollection(aPpc,((PpcEditor)ed).getPermissibleValues()));
            aPpc.setDatasource(((PpcEditor)ed).getDatasource());
            aPpc.setMandatory(((PpcEditor)ed).isMandatory());
            aPpc.setPpcEditor(((PpcEditor)ed).getPpcEditor());
            aPpc.setPpcEditorEmail(((PpcEditor)ed).getPpcEditorEmail());
            // A PIDE's name is rebuilt from object class and property, for example "Patient" and
            // "Age" give "Patient-Age". Any name typed in the dialog is not used.
            aPpc.setName(((PpcEditor)ed).getObjectClass()+"-"+((PpcEditor)ed).getProperty());
            ((Control_PIDE) aPpc).getDataElement().setHowOldIsValid(((PpcEditor)ed).getHowOldIsValid());
            ((Control_PIDE) aPpc).getDataElement().setHowOldIsValidUnit(((PpcEditor)ed).getHowOldIsValidUnit());
            ((Control_PIDE) aPpc).getDataElement().setHowOldIsValidUnit(((PpcEditor)ed).getHowOldIsValidUnit());
        }else{
            aPpc. setName(ed.getPpcName());
            aPpc. setPermissibleValues(ed.getPpcVals());
            aPpc. setValueType(ed.getPpcDataType());
            aPpc. setNullValuePossible(ed.isPpcCanHaveNullValue());
            aPpc.setTerm(ed.getTerm());
        }



        aPpc. setCategory(ed.getCategory());
        aPpc. setInformation(ed.getPpcInformation());
        //replacing back slashes with /
        aPpc.setAssoUrl(ed.getPpcAssoUrl().replace("\\","/"));
        aPpc. setDescription(ed.getPpcDescription());
        aPpc.setPublish(ed.isPublish());
        aPpc.setPpcAuthor(ed.getPpcAuthor());
        aPpc.setPpcAuthorEmail(ed.getPpcAuthorEmail());
        aPpc.setPpcOwner(ed.getPpcOwner());
        aPpc.setPpcOwnerEmail(ed.getPpcOwnerEmail());
        logger.debug("Protean.putValuesfromEditPpcDialog..........after aPpc set");
        // Both the abstraction tool and, for LUMPs, the action tool must be selected in the
        // dialog, or getClassName() throws NullPointerException.
        if ((aPpc instanceof Control_IPPC)){
            ((Control_IPPC) aPpc).setAbsInferenceToolClass(ed.getAbsInfToolSelected().getClassName());
            ((Control_IPPC) aPpc).setAbsInfToolId(ed.getAbsInfToolSelected().getId());
            ((Control_IPPC) aPpc).setAbsRulesFile(ed.getAbsInfFileName());
            ((Control_IPPC) aPpc).setAbstToolType(ed.getAbsInfToolType());
            logger.debug("Protean.putValuesfromEditPpcDialog..........ed.getAbsInfToolType = "+ed.getAbsInfToolType());
            if ((aPpc instanceof Control_LUMP)){
                ((Control_LUMP) aPpc).setActInferenceToolClass(ed.getActInfToolSelected().getClassName());
                ((Control_LUMP) aPpc).setActInfToolId(ed.getActInfToolSelected().getId());
                ((Control_LUMP) aPpc).setActRulesFile(ed.getActInfFileName());

                ((Control_LUMP) aPpc).setActInfToolType(ed.getActInfToolType());
                logger.debug("Protean.putValuesfromEditPpcDialog..........ed.getActInfToolType() = "+ed.getActInfToolType());
                if ((aPpc instanceof Control_Protocol)){
                    ((Control_Protocol) aPpc).setDisease(ed.getDisease());
                    logger.debug("Protean.putValuesfromEditPpcDialog..........ed.getDisease() = "+ed.getDisease());
                }
            } else {
                ((Control_LUME) aPpc).setLumeType(ed.getLumeType());
                logger.debug("Protean.putValuesfromEditPpcDialog..........ed.getLumeType() = "+ed.getLumeType());
            }
        }
        // Containment is only ever switched on here. Unticking it in the dialog leaves the PPC's
        // earlier setting as it was.
        if (ed.isContainmentSpecified()){
            aPpc.setContainmentSpecified(true);
            aPpc.setHowOldIsValid(ed.getHowOldIsValid());
            aPpc.setHowOldIsValidUnit(ed.getHowOldIsValidUnit());
            logger.debug("ed.getHowOldIsValidUnit()="+ed.getHowOldIsValidUnit());
        }
        // update display
        ppcSelected(aPpc);
    }


    /**
     * Wraps each permissible value in a new ValueItem tied to the PIDE's value domain. Order
     * numbers follow iteration order from 0, so ["low","high"] gives orders 0 and 1. aPpc must be
     * a Control_PIDE with a data element.
     */
    private Collection<ValueItem> valueItemCollection(Control_PPC aPpc, Collection permissibleValues){
        int i = 0;
        String s;
        ValueDomain vd = ((Control_PIDE)aPpc).getDataElement().getValueDomain();
        Collection<ValueItem> items = new ArrayList<ValueItem>();
        if(items == null){
            items = new ArrayList<ValueItem>();
        }
        ValueItem vi;

        for(Iterator e = permissibleValues.iterator(); e.hasNext();){
            vi = new ValueItem();
            vi.setEngine(engine);
            s = e.next().toString();
            // Stored as bytes in the platform default charset. stringCollection decodes them with
            // the same default, so the text round-trips on one machine.
            vi.setValue(s.getBytes());
            vi.setName(s);
            vi.setValueDomain(vd);
            vi.setValueOrder(i++);
            items.add(vi);
        }
        return items;
    }

    /**
     * True when val equals the string form of one of the PIDE's current permissible values. A null
     * collection counts as not present.
     */
    private boolean isExistingValueItem(String val, Control_PPC aPpc){
        ValueDomain vd = ((Control_PIDE)aPpc).getDataElement().getValueDomain();
        logger.debug("The permissible value Collection is "+vd.getPermissibleValues());
        Collection permissibleValues = vd.getPermissibleValues();
        if (permissibleValues==null)
            return false;
        Iterator i = permissibleValues.iterator();
        while(i.hasNext()){
            logger.debug("The item in the permissibleValues collection is "+i.next().getClass().getName());
        }
        return  (stringCollection(permissibleValues)).contains(val);
    }

    /**
     * Returns null for null input, skips null items, and decodes each item's bytes into a String.
     */
    private Collection stringCollection(Collection<ValueItem> valueItem){
        if (valueItem==null)
            return null;
        Vector retvalue = new Vector();
        for(ValueItem vi: valueItem){
            if (vi==null) continue;
            retvalue.add(new String(vi.getValue()));
        }
        return retvalue;
    }

    /**
     * valueItem must not be null, since stringCollection passes null through and iterator() would
     * then throw. Each value "x" becomes a Value named "VALx".
     */
    private Vector valueCollection(Collection<ValueItem> valueItem){
        Collection strColl = stringCollection(valueItem);
        Vector retvalue = new Vector();
        for(Iterator e = strColl.iterator();e.hasNext();){
            String str = e.next().toString();
            Value tmpVal = new Value(str, "VAL" + str, false);
            tmpVal.setEngine(engine);
            retvalue.add(tmpVal);
        }
        return retvalue;
    }

    void editPpcAction() {
        // if true the root owner should be [if it is PPC] opened in the rule editor
        // to edit rules
        boolean doRules = !doEditPpc(getSelectedFigRootOwner());
        setRuleEdit(doRules); // if true, do the edit rules form
    }

    /**
     * Opens a rule editor for the selected KC. A null tool class, or one whose name contains
     * "User", gets the built-in Greed editor. Otherwise the editor class registered for the KC's
     * abstraction tool id is loaded.
     */
    void editRulesAction() {
        Control_IPPC ippc = getSelectedFigKcOwner();
        Object args[] = new Object[]{ippc,ippc.getEngine()};
        String currentClass = ippc.getAbsInferenceToolClass();
        String className;
        if (currentClass == null || currentClass.indexOf("User")> -1){
            protocol.addRuleEditor(new Greed(ippc, engine));
        } else {
            ResultSet rs = engine.getDb(false).executeQry("Select editorClass from inferencetoolregistry where id ="+ippc.getAbsInfToolId()+";");
            className = "";
            try {
                // Only the first matching registry row is read. No row leaves className empty and
                // shows the error window.
                if (rs.next()){
                    className = rs.getString("editorClass");
                }
                rs = null;
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            if (Util.nullOrEmpty(className)) {
                Point centre = getErrorWindowLocation();
                errwin.showError(centre, "No Abstraction Inference Tool Defined - Please edit the KC to specify one", true);
            } else {
                try {

                    // getDeclaredConstructor matches parameter types exactly, so the editor class
                    // must declare a (Control_IPPC, Engine) constructor. Any reflection failure is
                    // only printed, and no editor is added.
                    Class []types = {Class.forName("org.torravel.protean.Control_IPPC"), Engine.class};
                    Object x = Class.forName(className).getDeclaredConstructor(types).newInstance(args);
                    protocol.addRuleEditor(x);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    void editPalAction(){
        doEditPal(getSelectedFigLinkOwner());
    }

    /**
     * Adds the selected link's name to its owner's permissible values, once only. The owner is
     * marked modified even when the name was already present.
     */
    public void addPalConditionToOwnerPkcValueList(){
        Control_PAL link = getSelectedFigLinkOwner();

        Control_LUMP kc =  link.getOwner();
        Vector vals = kc.getPermissibleValues();
        // A missing list is created and handed to the KC before the name is added to it.
        if (vals == null){
            vals = new Vector();
            kc.setPermissibleValues(vals);
        }
        if (!vals.contains(link.getName())){
            vals.add(link.getName());
        }
        kc.setModified(true);
        updatePpcInfoPanel(kc);
    }

    public void addAllPalConditionsToOwnerPkcValueList(){
        // The selected KC owner must be a Control_LUMP, or this cast throws ClassCastException.
        Control_LUMP kc = (Control_LUMP)getSelectedFigKcOwner();
        Vector vals = kc.getPermissibleValues();
        Vector palValues = new Vector();
        if (vals == null){
            vals = new Vector();
            kc.setPermissibleValues(vals);
            // When the list starts out null, every link name is taken without the empty-name and
            // duplicate checks used in the other branch.
            for(Iterator i = kc.getPals(2);i.hasNext();){
                palValues.add(((Control_PAL)i.next()).getName());
            }
        } else{
            for(Iterator i = kc.getPals(2);i.hasNext();){
                String value = ((Control_PAL)i.next()).getName();
                if (!Util.nullOrEmpty(value) && !vals.contains(value)){
                    palValues.add(value);
                }
            }

        }
        if (!palValues.isEmpty()){
            vals.addAll(palValues);
        }
        kc.setModified(true);
        updatePpcInfoPanel(kc);
    }

    private void doEditPal(Control_PAL theDualCon) {
        editPal(theDualCon);
    }
}
