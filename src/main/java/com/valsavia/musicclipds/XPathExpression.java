/*
 * Abstract base for expressions evaluated against an XPathContext, which may throw XPathException.
 */
package com.valsavia.musicclipds;

import com.hp.hpl.sparta.xpath.XPathException;

public abstract class XPathExpression {
  public abstract void evaluate(XPathContext context) throws XPathException;
}
