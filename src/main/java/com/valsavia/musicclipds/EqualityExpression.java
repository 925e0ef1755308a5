/*
 * Represents an XPath "=" comparison: toString renders it through formatOperator, and accept
 * dispatches to the context's visitEquality so visitors handle equality on its own.
 */
package com.valsavia.musicclipds;

import com.hp.hpl.sparta.xpath.XPathException;

/**
 * An equality ("=") comparison within an XPath expression.
 */
public class EqualityExpression extends ComparisonExpression {
    EqualityExpression(String name) {
        super(name);
    }

    @Override
    public String toString() {
        return formatOperator("=");
    }

    @Override
    public void accept(XPathContext context) throws XPathException {
        context.visitEquality(this);
    }
}
