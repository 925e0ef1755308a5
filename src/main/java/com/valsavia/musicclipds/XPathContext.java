package com.valsavia.musicclipds;

import com.hp.hpl.sparta.xpath.XPathException;

/**
 * Visitor that evaluates the XPath expressions: each expression calls back the method for its kind.
 */
public interface XPathContext {

    /**
     * Called back when a TextNodeTest is evaluated.
     */
    void evaluate(TextNodeTest test) throws XPathException;

    void visitEquality(EqualityExpression expression) throws XPathException;
}
