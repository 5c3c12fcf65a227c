package org.torravel.greed.model;

import java.util.Iterator;

import org.torravel.protean.Util;

public class Rule extends SaveableTreeNode {

    private Inference inference;

    private Expression expression;

    private String text;

    private int order;

    /**
     * RULE_TYPE_OTHER and unknown values show as "Undefined".
     */
    public String typeAsStr() {
        String strType = "";
        if (getType() == Constants.RULE_TYPE_ABSTRACTION)
            strType = "Abstraction";
        else if (getType() == Constants.RULE_TYPE_ACTION)
            strType = "Action";
        else if (getType() == Constants.RULE_TYPE_ORGANIZER)
            strType = "Organizer";
        else if (getType() == Constants.RULE_TYPE_INITIALIZER)
            strType = "Initializer";
        else
            strType = "Undefined";
        return strType;
    }

    public Inference getInference() {
        return inference;
    }

    public void setInference(Inference inference) {
        this.inference = inference;
    }

    public void setExpression(Expression exp) {
        expression = exp;
    }

    public String toString() {
        String str = typeAsStr();
        String name = getName();
        // E.g. the name "Dose check" on an action rule gives "Dose check Action".
        if (!Util.nullOrEmpty(name)) {
            str = name + " " + str;
        }
        return str;
    }

    /**
     * Sets the field and adds a tree child; a second call adds another child, and getExpression
     * returns the latest.
     */
    public void addExpression(Expression exp) {
        setExpression(exp);
        add(exp);
    }

    /**
     * Compares the id after its first eight characters with "new_rule"; ids shorter than eight
     * characters throw StringIndexOutOfBoundsException.
     */
    public boolean isNew() {
        if (id.substring(8).equals(Constants.NEW_RULE.toLowerCase().replace(
                ' ', '_')))
            return true;
        return false;
    }

    public Rule(String ruleName, int type) {
        super(ruleName);
        setType(type);
    }

    /**
     * @return the expression
     */
    public Expression getExpression() {
        // Reads the expression field, the same one that isComplete checks.
        return expression;
    }

    public String getText() {
        return text;
    }

    public int getOrder() {
        return order;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Complete rule represents the rule that have explicitly set the
     * {@link Inference} and the expression.
     * 
     * @return true if rule has inference and complete expression, false
     *         otherwise
     */
    public boolean isComplete() {
        if (inference == null)
            return false;

        if (expression == null)
            return false;
        return isExpressionComplete(expression);
    }

    /**
     * Every expression node needs at least two operands, atoms and sub-expressions together. One
     * atom plus one sub-expression passes, a lone atom fails, and atoms are not checked further.
     */
    private boolean isExpressionComplete(Expression exp) {
        int size = exp.getExpressions().size() + exp.getAtoms().size();
        if (size < 2)
            return false;
        for (Iterator iterator = exp.getExpressions().iterator(); iterator
                .hasNext();) {
            Expression childExp = (Expression) iterator.next();
            if (!isExpressionComplete(childExp))
                return false;
        }
        return true;
    }
}
