/*
 * Contract for mapping a reflected field to a name string.
 */
package com.valsavia.musicclipds;

import java.lang.reflect.Field;

public interface FieldNameTranslator {

	public String translateName(Field field);
}
