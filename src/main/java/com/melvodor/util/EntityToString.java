/*
 * Builds a debug string from an object's declared fields by reflection, nesting the superclass's
 * string first when that superclass's qualified name contains "entity"; fields that cannot be read
 * are skipped.
 */
package com.melvodor.util;

import java.lang.reflect.Field;

/**
 *  通过反射 打印 entity
 * @ClassName: EntityToString
 */
public class EntityToString {
	public static String getString(Object obj, Class<?> cls) {
		String value = cls.getSimpleName() + ":";
		if (cls.getSuperclass().getName().indexOf("entity") >= 0)
			value += "\n<" + getString(obj, cls.getSuperclass()) + ">,\n";
		Field[] fields = cls.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			try {
				value += field.getName() + "=" + (field.get(obj)) + ",\n";
			} catch (Exception ex) {
			}
		}

		if (value.indexOf(",") >= 0) {
			// Strips the trailing ",\n" two characters, e.g. "A:x=1,\n" becomes "A:x=1".
			value = value.substring(0, value.length() - 2);
		}
		return value;
	}

}
