/*
 * Keeps XmlNode and String entries in insertion order, and for each node added with put, stores an
 * Integer keyed by the node's identity hash code. getIndex reads that Integer back, and toString
 * walks the ordered entries, printing each node's XML with its number. clear empties both
 * structures together so they stay in step.
 */
package com.valsavia.musicclipds;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** 按加入顺序保存节点和字符串,并按节点的身份哈希记录每个节点对应的整数值 */
class NodeTable {
    private final Vector<Object> entries;
    /**
     * Keys are identity hash codes, so lookups depend on object identity rather than equals.
     * Calling put again for the same node overwrites its number but appends the node to entries a
     * second time.
     */
    private Hashtable slots;

    private static Integer identityKey(XmlNode node) {
        return new Integer(System.identityHashCode(node));
    }

    @Override
    public String toString() {
        try {
            StringBuffer buf = new StringBuffer();
            buf.append("{ ");
            Enumeration it = entries.elements();
            while (it.hasMoreElements()) {
                Object entry = it.nextElement();
                if (entry instanceof String) {
                    buf.append("String(" + entry + ") ");
                } else {
                    XmlNode node = (XmlNode) entry;
                    // A node that was never put prints "null" in brackets. An IOException from
                    // toXmlString makes the whole method return the exception text instead.
                    buf.append("Node(" + node.toXmlString() + ")[" + slots.get(identityKey(node)) + "] ");
                }
            }
            buf.append("}");
            return buf.toString();
        } catch (IOException e) {
            return e.toString();
        }
    }

    /**
     * Shared boxed values for 1 to 10 that put reuses rather than allocating; every other number
     * gets a new Integer.
     */
    private static final Integer CACHED_1 = new Integer(1);
    private static final Integer CACHED_2 = new Integer(2);
    private static final Integer CACHED_3 = new Integer(3);
    private static final Integer CACHED_4 = new Integer(4);
    private static final Integer CACHED_5 = new Integer(5);
    private static final Integer CACHED_6 = new Integer(6);
    private static final Integer CACHED_7 = new Integer(7);
    private static final Integer CACHED_8 = new Integer(8);
    private static final Integer CACHED_9 = new Integer(9);
    private static final Integer CACHED_10 = new Integer(10);

    NodeTable() {
        this.entries = new Vector<>();
        this.slots = new Hashtable();
    }

    void clear() {
        this.entries.removeAllElements();
        this.slots.clear();
    }

    /**
     * For a node never passed to put, the lookup yields null and unboxing it throws
     * NullPointerException.
     */
    int getIndex(XmlNode key) {
        return ((Integer) this.slots.get(identityKey(key))).intValue();
    }

    Enumeration elements() {
        return this.entries.elements();
    }

    void put(XmlNode key, int i) {
        this.entries.addElement(key);
        Object value = null;

        // For example, put(n, 3) stores CACHED_3, while put(n, 0) or put(n, 11) allocates a fresh
        // Integer.
        switch (i) {
            case 1:
                value = CACHED_1;
                break;
            case 2:
                value = CACHED_2;
                break;
            case 3:
                value = CACHED_3;
                break;
            case 4:
                value = CACHED_4;
                break;
            case 5:
                value = CACHED_5;
                break;
            case 6:
                value = CACHED_6;
                break;
            case 7:
                value = CACHED_7;
                break;
            case 8:
                value = CACHED_8;
                break;
            case 9:
                value = CACHED_9;
                break;
            case 10:
                value = CACHED_10;
                break;
            default:
                value = new Integer(i);
                break;
        }
        this.slots.put(identityKey(key), value);
    }

    /**
     * Strings go only into entries and get no slot, so they show up in elements and toString but
     * have no number.
     */
    void addString(String str) {
        this.entries.addElement(str);
    }
}
