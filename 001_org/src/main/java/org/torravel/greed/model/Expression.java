package org.torravel.greed.model;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.torravel.greed.greedapp.GreedView;

/**
 * Expression is Rule body. An expression can be simple or compound. When
 * expression does not have expressions in it, then it becomes simple expression.
 * An example of simple expression is <code>varA=1.0</code>, where
 * <code>=</code> is the operator and <code>varA</code> and <code>1.0</code>
 * are called atoms and atom is instance of {@link Atom}.<br>
 * An example of compound expression is <code>(varA=1.0) || (varB=2.0)</code>
 * , where one of the operands itself is an expression, eg. expression
 * <code>(varA=1.0)</code>, which is separated using <code>||</code>
 * operator. Operands are either atoms or expressions.
 * 
 * 
 */

public class Expression extends SaveableTreeNode {

    protected boolean ofInferenceType = false;

    private int operator;

    /**
     * Kept in step with the tree children by addExpression. getExpressions hands out this list
     * itself, so edits by callers change it.
     */
    private Vector expressions = new Vector();

    /**
     * Filled by addAtom alongside the tree children; getDataType and Rule completeness read this
     * list, not the children.
     */
    private Vector atoms = new Vector();

    private int order;

    /**
     * Cached result of getDataType; it keeps its last value when the expression has no atoms or
     * sub-expressions.
     */
    private String dataType = UNKNOWN;

    public static final String UNKNOWN = "Unknown";

    public boolean isOfInferenceType() {
        return ofInferenceType;
    }

    public void setOfInferenceType(boolean b) {
        this.ofInferenceType = b;
    }

    /**
     * Adds to both the tree and the atoms list; children() enumerates the tree, while other
     * readers use the list.
     */
    public void addAtom(Atom atom) {
        add(atom);
        atoms.add(atom);
    }

    /**
     * 
     * @param atom
     */
    public void removeAtom(Atom atom) {
        remove(atom);
        atoms.remove(atom);
    }

    /**
     * name is the .toString of operator
     */

    /**
     * @return the operator
     */
    public int getOperator() {
        return operator;
    }

    /**
     * @return the expressions
     */
    public Vector getExpressions() {
        return expressions;
    }

    /**
     * @return the atoms
     */
    public Vector getAtoms() {
        return atoms;
    }

    /**
     * @param operator
     *            the operator to set
     */
    public void setOperator(int operator) {
        this.operator = operator;
    }

    /**
     * @param expressions
     *            the expressions to set
     */
    public void setExpressions(Vector expressions) {
        this.expressions = expressions;
    }

    /**
     * @param atoms
     *            the atoms to set
     */
    public void setAtoms(Vector atoms) {
        this.atoms = atoms;
    }

    /**
     * @return the order
     */
    public int getOrder() {
        return order;
    }

    /**
     * @param order
     *            the order to set
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * This method returns the human readable form of operator.
     * 
     * @param operator
     *            operator id, which is one of <code>OPERATOR_TYPE_</code>
     *            prefixed constants defined in {@link Constants}.
     * @param shortForm
     *            true if the operator is returned as short form, otherwise as
     *            long form.
     * @return returns long or short form of the operator
     */
    public static String operatorAsStr(int operator, boolean shortForm) {
        String longtext = "";
        String shortText = "";
        // Ids with no branch here, such as CALC, EXPR, NULL or OPERATOR_GROUP_ORDERED, fall
        // through to "Not defined".
        if (operator == Constants.OPERATOR_TYPE_AND) {
            longtext = "AND";
            shortText = "AND";
        } else if (operator == Constants.OPERATOR_TYPE_OR) {
            longtext = "OR";
            shortText = "OR";
        } else if (operator == Constants.OPERATOR_TYPE_EQUAL) {
            longtext = "EQUAL TO";
            shortText = "EQ";
        } else if (operator == Constants.OPERATOR_TYPE_GT) {
            longtext = "MORE THAN";
            shortText = "GT";
        } else if (operator == Constants.OPERATOR_TYPE_GE) {
            longtext = "MORE THAN or EQUAL TO";
            shortText = "GE";
        } else if (operator == Constants.OPERATOR_TYPE_LE) {
            longtext = "LESS THAN or EQUAL TO";
            shortText = "LE";
        } else if (operator == Constants.OPERATOR_TYPE_LT) {
            longtext = "LESS THAN";
            shortText = "LT";
        } else if (operator == Constants.OPERATOR_TYPE_XOR) {
            longtext = "XOR";
            shortText = "XOR";
        } else if (operator == Constants.OPERATOR_TYPE_PLUS) {
            longtext = "ADD";
            shortText = "PLUS";
        } else if (operator == Constants.OPERATOR_TYPE_MINUS) {
            longtext = "SUBTRACT";
            shortText = "MINUS";
        } else if (operator == Constants.OPERATOR_TYPE_DIV) {
            longtext = "DIVIDE";
            shortText = "DIV";
        } else if (operator == Constants.OPERATOR_TYPE_MULTI) {
            longtext = "MULTIPLY";
            shortText = "MULTIPLY";
        } else if (operator == Constants.OPERATOR_TYPE_NUMBER) {
            longtext = "Number";
            shortText = "Number";
        } else if (operator == Constants.OPERATOR_TYPE_DATE) {
            longtext = "Date";
            shortText = "Date";
        } else if (operator == Constants.OPERATOR_TYPE_NE) {
            longtext = "NE";
            shortText = "NE";
        } else if (operator == Constants.OPERATOR_TYPE_MODULO) {
            longtext = "MODULO";
            shortText = "MODULO";
        } else if (operator == Constants.OPERATOR_TYPE_CONCAT) {
            longtext = "CONCAT";
            shortText = "CONCAT";
        } else if (operator == Constants.OPERATOR_COMPARE_TO) {
            // Same text in both forms, ending in an open bracket.
            longtext = ".compareTo(";
            shortText = longtext;
        } else if (operator == Constants.OPERATOR_TYPE_N_OF_M) {
            longtext = "N of M";
            shortText = "N of M";
        } else if (operator == Constants.OPERATOR_BETWEEN) {
            longtext = "BETWEEN";
            shortText = "BETWEEN";
        } else if (operator == Constants.OPERATOR_EXPRESSION) {
            longtext = "EXPRESSION";
            shortText = "EXPRESSION";
        } else {
            longtext = "Not defined";
            shortText = "Not defined";
        }

        return shortForm ? shortText : longtext;
    }

    /**
     * Only the five arithmetic operators count; CONCAT and CALC return false.
     */
    public boolean isCalculational() {

        if (operator == Constants.OPERATOR_TYPE_DIV || operator == Constants.OPERATOR_TYPE_MULTI
                || operator == Constants.OPERATOR_TYPE_PLUS
                || operator == Constants.OPERATOR_TYPE_MINUS
                || operator == Constants.OPERATOR_TYPE_MODULO) {
            return true;
        }
        return false;
    }

    /**
     * Creates an empty expression.
     * 
     * @param operator
     *            operator id.
     */
    public Expression(int operator, String title, boolean setCount) {
        // The tree node's user object is the long operator text, e.g. "MORE THAN" for
        // OPERATOR_TYPE_GT; the name is the title.
        super(operatorAsStr(operator, false));

        setOperator(operator);
        setName(title);
    }

    /**
     * Adds an expression to the current expression. Expression is added to
     * {@link #expressions} list and also added to the current node.
     * 
     * @param exp
     */
    public void addExpression(Expression exp) {

        // Same dual bookkeeping as addAtom: a tree child plus an entry in the expressions list.
        add(exp);
        expressions.add(exp);
    }

    /**
     * @return the short form of the current operator
     */
    public String operatorAsStr() {
        return operatorAsStr(operator, true);

    }

    /**
     * Enumerates tree children by their order value for ordered-group expressions, and period atom
     * last for Date expressions.
     */
    public Enumeration children() {
        return new Enumeration() {
            int count = 0;

            // The child count is fixed when the enumeration is made, so children added later are
            // not returned.
            final int size = children == null ? 0 : children.size();

            public boolean hasMoreElements() {
                return count < size;
            }

            public Object nextElement() {
                // Returns the child whose order equals the call index (0, 1, ...), or null when no
                // child carries that order.
                if (GreedView.doesBelongToOperatorGroup(operator,
                        Constants.OPERATOR_GROUP_ORDERED))
                    return getOrderedElement(children, count++);
                /*
                 * For Date expressions the atom without a period value comes
                 * first and the period atom second
                 */
                else if (getDataType().equalsIgnoreCase("Date")) {
                    Atom atomWithResolution = null;
                    Atom atomWithoutResolution = null;

                    // Reorders only when there are one or two atoms; otherwise children come in
                    // insertion order.
                    if (getAtoms().size() > 0 && getAtoms().size() < 3) {
                        for (Iterator iterator = getAtoms().iterator(); iterator
                                .hasNext();) {
                            Atom element = (Atom) iterator.next();
                            // An atom with a null entityId throws NullPointerException here.
                            // "today" is excluded explicitly because it ends in "y" and would pass
                            // isPeriodData.
                            if (element.getEntityId().equalsIgnoreCase(
                                    "Val_Date")
                                    && (!element.toString().equalsIgnoreCase(
                                            "today"))
                                    && isPeriodData(element.toString())) {
                                atomWithResolution = element;
                            } else {
                                atomWithoutResolution = element;
                            }
                        }
                        // The first call yields the atom without a period and the second the
                        // period atom. If both or neither qualify, one of them is null and the
                        // other holds the last atom seen.
                        count = count + 1;
                        return (count > 1) ? atomWithResolution
                                : atomWithoutResolution;
                    } else {
                        count = count + 1;
                        return children.get(count - 1);
                    }
                } else {
                    count = count + 1;
                    return children.get(count - 1);
                }
            }

            private boolean isPeriodData(String data) {
                boolean isValidPeriodData = false;
                // Suffix test only: "3d", "2 weeks" and "6months" pass while "15" fails, and so
                // does any word ending in d, w, m or y.
                String tmpData = data.trim().toLowerCase();
                if (tmpData.endsWith("d") || tmpData.endsWith("w")
                        || tmpData.endsWith("m") || tmpData.endsWith("y")

                        || tmpData.endsWith("days")
                        || tmpData.endsWith("weeks")
                        || tmpData.endsWith("months")
                        || tmpData.endsWith("years"))
                    isValidPeriodData = true;

                return isValidPeriodData;
            }

            // Linear scan over the children; the first Expression or Atom whose order matches
            // wins, and other node types are skipped.
            private Object getOrderedElement(Collection collection, int order) {
                Iterator iterator = collection.iterator();
                Object child = null;
                for (; iterator.hasNext();) {
                    child = iterator.next();
                    if (child instanceof Expression) {
                        Expression expression = (Expression) child;
                        if (expression.getOrder() == order)
                            return expression;
                    } else if (child instanceof Atom) {
                        Atom atom = (Atom) child;
                        if (atom.getOrder() == order)
                            return atom;
                    }
                }
                return null;
            }

        };
    }

    /**
     * Takes the first atom's value data type, else recursively the first sub-expression's; the
     * result is also cached in dataType.
     */
    public String getDataType() {
        if (getAtoms().size() > 0)
            dataType = ((Atom) getAtoms().get(0)).getValueDataType();
        else if (getExpressions().size() > 0) {
            dataType = ((Expression) getExpressions().get(0)).getDataType();
        }
        return dataType;
    }
}
