package com.valsavia.musicclipds;

import com.hp.hpl.sparta.xpath.XPathException;

/**
 * A comparison of a node's text with a value, [text() op 'value'].
 */
public abstract class ComparisonExpression extends XPathExpression {
    private final String value;

    ComparisonExpression(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Renders this comparison with the given operator, e.g. [text()='abc'].
     */
    protected String formatOperator(String operator) {
        // Operator "!=" with value abc gives [text()!='abc'].
        return "[text()" + operator + "'" + value + "']";
    }

    /**
     * Calls back the context's method for this kind of comparison.
     */
    public abstract void accept(XPathContext context) throws XPathException;

    @Override
    public void evaluate(XPathContext context) throws XPathException {
        // Evaluating is the visit: each subclass chooses the context method to call in accept.
        accept(context);
    }
}
