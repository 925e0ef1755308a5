/*
 * Single shared XPath step for text nodes; it prints as [text()] and hands evaluation back to the
 * context's overload for this type.
 */
package com.valsavia.musicclipds;

import com.hp.hpl.sparta.xpath.XPathException;

/**
 * TextNodeTest [text()]
 *
 */
public class TextNodeTest extends XPathExpression {
    private TextNodeTest(){
    }
    
    @Override
    public String toString(){
        return "[text()]";
    }
    
    @Override
    public void evaluate(XPathContext context)
        throws XPathException
    {
        context.evaluate(this);
    }
    
    static final TextNodeTest INSTANCE = new TextNodeTest();
}
