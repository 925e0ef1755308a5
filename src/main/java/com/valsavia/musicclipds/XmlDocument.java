package com.valsavia.musicclipds;

/**
 * The document that XmlNodes belong to.
 */
public abstract class XmlDocument extends XmlNode {
}
