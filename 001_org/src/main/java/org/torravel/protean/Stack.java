package org.torravel.protean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**.
 * Model the stack for undo and redo which will keep track of the
 * user actions
 *
 */
public class Stack {

    private static final Logger logger = Logger.getLogger(Stack.class);
    /**
     * The Stack to keep track of the user actions
     */
    Collection <UndoRedo> undoStack = new ArrayList<UndoRedo>();
    /**
     * For redo
     */
    Collection <UndoRedo> redoStack = new ArrayList<UndoRedo>();
    /**
     * variable to store the last action performed
     */
    private int lastAction = 0;
    /**
     * for undo stack
     */
    public static final int UNDO_STACK = 0;
    /**
     * for redo stack
     */
    public static final int REDO_STACK = 1;
    /**
     * user's action codes
     */
    public static final int INVALID = 0;
    /**
     * for an add action
     */
    public static final int ADD = 1;
    /**
     * for a delete action
     */
    public static final int DELETE = -1;
    /**
     * for a promote action
     */
    public static final int PROMOTE = 2;
    /**
     * for the inverse of the above
     */
    public static final int DEMOTE = -2;
    /**
     * for an edit of a PPC's details
     */
    public static final int EDIT = 3;
    /**
     * inverse of the above
     */
    public static final int UNEDIT = -3;
    /**
     * for a link move
     */
    public static final int MOVE = 4;
    /**
     * inverse of the above
     */
    public static final int UNMOVE = -4;
    /**
     * for relocation of a cell
     */
    public static final int RELOCATE = 5;
    /**
     * Inverse of the above
     */
    public static final int UNRELOCATE = -5;
    /**
     * For reordering the list of PPC's
     */
    public static final int REORDER = 6;
    /**
     * Inverse of the above
     */
    public static final int UNDO_REORDER = -6;
    /**
     * used to store the default component corresponding to the object stored
     * and render its state
     */
    public static final String DEFAULT = "Default";
    /**
     * used to store the value for getting the Links portion
     * we need to store the id's of the Links corresponding to both ends
     */
    public static final String LINKS = "Links";
    /**
     * the id corresponding to the tail of the link if a removal or addition done
     */
    public static final String PM = "PM";
    /**
     * the id corresponding to the tip of the link if a removal or addition done
     */
    public static final String DropPoint = "DPt";
    /**
     * The list of Data elements deleted in one operation
     */
    public static final String DELETED_DATAELEMENTS = "Deleted Data Elements";
    /**
     * For storing the Action tools
     */
    public static final String ACTION_TOOLS = "Action Tools";
    /**
     * For storing the details of the Data Element being stored
     */
    public static final String DATAELEMENT = "Data Element";
    /**
     * For storing the coreId's of the Data Element
     */
    public static final String DATAELEMENT_CORE_IDS = "Data Element Core Ids";

    public static final String DATAELEMENT_PROPERTY = "Data Element Property";

    public static final String DATAELEMENT_OBJECT_CLASS = "Data Element Object Class";

    public static final String DATAELEMENT_REPRESENTATION = "Data Element Representation";

    public static final String BOUNDS = "Relocated Object bounds";

    public static final String ATTRIBUTES = "View Attributes of Cell";

    public static final String PARENT_STRUCTURE = "Parent Structure";

    /**
     * The action is added to the undo stack
     * @param operation The operation to be performed
     * @param component is the component whose effect needs to be reverted
     * @param relatedObject contains the inverse of the action
     */
    public void doAction (int operation, Object component, Map relatedObject) {
        // ignore invalid actions
        if (component == null || Math.abs(operation) > 6) {
            return;
        }
        // if something new is executed no redo actions are reqd
        // because once you perform a new operation the history is lost
        clear(REDO_STACK);
        // now push the action
        push(UNDO_STACK, operation, component, relatedObject);
        logger.debug("The component is an instance of " + component.getClass());
        if (relatedObject != null) {
            logger.debug("The relatedObject is an instance of "
                                                    + relatedObject.getClass());
        }
    }

    /**
     * undo the last action on top of the stack
     * @return the object on which the effect needs to be undone
     */
    public Object undo() {
        // pop the topmost (LIFO) element from the stack
        // push it onto the Redo list and return the component
        UndoRedo tmp = (UndoRedo) pop(UNDO_STACK);
        if (tmp != null) {
            push(REDO_STACK, tmp.getAction(), tmp.getComponent(), tmp
                    .getRelatedObject());
            setLastAction (tmp.getAction());
            return tmp.getComponent();
        } else {
            setLastAction (Stack.INVALID);
            return null;
        }
    }

    /**
     * redo the last undo action on top of the stack
     * @return the object on which the effect needs to be redone
     */
    public Object redo() {
        UndoRedo tmp = (UndoRedo) pop(REDO_STACK);
        if (tmp != null) {
            push(UNDO_STACK, tmp.getAction(), tmp.getComponent(), tmp
                    .getRelatedObject());
            setLastAction(tmp.getAction());
            return tmp.getComponent();
        } else {
            setLastAction(Stack.INVALID);
            return null;
        }
    }

    /**
     * Push an element onto the given stack. A PPC is replaced by its
     * current equivalent in the frame if one exists.
     */
    private void push(int stack, int action, Object component, Map o) {
        Object tmp = null;
        UndoRedo u;
        if (component instanceof Control_PPC) {
            Control_PPC toolb = PrGlobals.myFrame
                    .getCurrentEquivalent((Control_PPC)component);
            if (toolb == null) {
                u = new UndoRedo(action, component, o);
            } else {
                u = new UndoRedo(action, toolb, o);
            }
        } else {
            u = new UndoRedo(action, component, o);
        }
        if (stack == UNDO_STACK) {
            undoStack.add(u);
        } else {
            redoStack.add(u);
        }
    }

    /**
     * Pop the top element from the given stack
     * @return The UndoRedo object containing the required info
     */
    private Object pop(int stack) {
        // Remove and return the last element in the collection,
        // which is the most recently added one
        int num = 0; // to hold the no. of elements in a list
        Object elem = null;
        if (stack == UNDO_STACK) {
            num = undoStack.size();
            if (num > 0) {
                elem = undoStack.toArray()[num - 1];
                undoStack.remove(elem);
            }
        } else {
            num = redoStack.size();
            if (num > 0) {
                elem = redoStack.toArray()[num - 1];
                redoStack.remove(elem);
            }
        }
        return elem;
    }

    public void clear() {
        clear(UNDO_STACK);
        clear(REDO_STACK);
    }

    private void clear(int stack) {
        if (stack == UNDO_STACK) {
            undoStack.clear();
        } else {
            redoStack.clear();
        }
    }

    public void printStack() {
        logger.debug("The Undo stack size is " + undoStack.size());
        logger.debug("The Undo stack Collection is " + undoStack);
        logger.debug("The Redo stack size is " + redoStack.size());
        logger.debug("The Redo stack Collection is " + redoStack);
    }

    /**
     * This class is used internally to hold a struct which contains
     * the details about the action to undo
     */
    private class UndoRedo {
        /**
         * The action to be undone
         */
        int action;

        public int getAction() {
            return action;
        }

        public void setAction(int i) {
            action = i;
        }

        public Object getComponent() {
            return component;
        }

        public void setComponent (Object comp) {
            component = comp;
        }

        public Object getRelatedObject (String key) {
            return relatedObject.get(key);
        }

        public Map getRelatedObject() {
            return relatedObject;
        }

        public void addRelatedObject(String key, Object value) {
            relatedObject.put(key, value);
        }

        /* component on which the operation needs to be done i.e. undone
         * or redone
         */
        Object component;
        /* if any related object to effect the state of component is reqd
         * i.e. Links
         */
        Map relatedObject = new HashMap();

        UndoRedo(int action, Object component, Map relatedObject) {
            this.action = action;
            this.component = component;
            this.relatedObject = relatedObject;
        }

        public String toString() {
            try {
                String strAction = null;
                switch (action) {
                    case ADD:
                        strAction = "ADD";
                        break;
                    case DELETE:
                        strAction = "DELETE";
                        break;
                    case PROMOTE:
                        strAction = "PROMOTE";
                        break;
                    case DEMOTE:
                        strAction = "DEMOTE";
                        break;
                    case EDIT:
                        strAction = "EDIT";
                        break;
                    case UNEDIT:
                        strAction = "UNEDIT";
                        break;
                    case INVALID:
                        strAction = "INVALID";
                        break;
                    case MOVE:
                        strAction = "MOVE";
                        break;
                    case UNMOVE:
                        strAction = "UNMOVE";
                        break;
                    case RELOCATE:
                        strAction = "RELOCATE";
                        break;
                    case UNRELOCATE:
                        strAction = "UNRELOCATE";
                        break;
                    case REORDER:
                        strAction = "REORDER";
                        break;
                    case UNDO_REORDER:
                        strAction = "UNDO_REORDER";
                        break;
                    default:
                        strAction = "INVALID";
                        break;
                }
                if (component instanceof Control_PPC) {
                    return "[" + strAction + ", " + ((Control_PPC)
                            component).getName() + ", " + relatedObject + "] ";
                } else {
                    if (component instanceof EditPPCDialog) {
                        return "[" + strAction + ", " + ((EditPPCDialog)
                                component).getPpcName() + ", " + relatedObject +
                                "] ";
                    } else {
                        if (component instanceof Control_PAL) {
                            return "[" + strAction + ", " + ((Control_PAL)
                                    component).getName() + ", " +
                                    relatedObject + "] ";
                        } else {
                            // must be a Links Editor
                            return "[" + strAction + ", " + ((LinksEditor)
                                    component).getPalName() + ", " +
                                    relatedObject + "] ";
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // ignore any exception as it is not reqd for the application
                logger.error("Some error occured printing out the stack "
                              +  "contents...");
                return "";
            }
        }
    }

    /**
     * To get the name of an action code
     * @return the name of the action, or an empty string if not known
     */
    String getAction (int theValue) {
        String retString = "";
        switch (theValue) {
            case ADD :
                retString = "ADD" ;
                break;
            case EDIT :
                retString = "EDIT" ;
                break;
            case PROMOTE :
                retString = "PROMOTE" ;
                break;
            case MOVE :
                retString = "MOVE" ;
                break;
            case RELOCATE :
                retString = "RELOCATE" ;
                break;
        }
        return retString;
    }

    public int getLastAction() {
        return lastAction;
    }

    private void setLastAction (int theValue) {
        lastAction = theValue;
    }

    public Object getRelatedObject (int stack) {
        logger.debug("The returned object for DEFAULT key is " +
                                        getRelatedObject(stack, DEFAULT));
        return getRelatedObject(stack, DEFAULT);
    }

    public Object getRelatedObject (int stack, String key) {
        Object retObj = null;
        Collection col;
        if (stack == UNDO_STACK) {
            col = undoStack;
        } else {
            col = redoStack;
        }
        UndoRedo redObj = (UndoRedo) col.toArray()[col.size() - 1];
        return redObj.getRelatedObject(key);
    }

    /**
     * update the component part of the undoRedo object instance
     * @param stack indicates which stack needs to be edited
     * @param newComp is the new value...
     */
    public void updateStack (int stack, Object newComp) {
        Object retObj = null;
        Collection col;
        if (stack == UNDO_STACK) {
            col = undoStack;
        } else {
            col = redoStack;
        }
        UndoRedo redObj = (UndoRedo) col.toArray()[col.size() - 1];
        redObj.setComponent(newComp);
    }

    /**
     * update the component part of undoRedo object of a specific key of the
     * relatedObject namely of value represented by the key in the map
     * @param stack indicates which stack needs to be edited
     * @param key indicates which map property needs to be edited
     * @param newComp is the new value...
     */
    public void updateRelatedObject (int stack, Object key, Object newComp) {
        Object retObj = null;
        Collection col;
        if (stack == UNDO_STACK) {
            col = undoStack;
        } else {
            col = redoStack;
        }
        UndoRedo redObj = (UndoRedo) col.toArray()[col.size() - 1];
        redObj.getRelatedObject().put(key, newComp);
        printStack();
    }
}
