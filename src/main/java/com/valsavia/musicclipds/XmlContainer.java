package com.valsavia.musicclipds;

/**
 * An XmlNode that is the owner (parent) of other nodes.
 */
public abstract class XmlContainer extends XmlNode {
}
