/*
 * Reflection-based JSON binding: collects the instance fields of a class and its superclasses,
 * then copies values from a JSONObject into the fields whose names match its keys.
 */
package com.obdedex.lib.util;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataParser {

	/**
	 * clsとその親クラスのField。stopClassとその親は含まない。
	 */
	public static List<Field> getFields(Class<?> cls, Class<?> stopClass) {
		List<Field> fields = new ArrayList<Field>();
		// Walks from cls up through its superclasses; passing Object.class as stopClass leaves out
		// Object's own fields.
		for (Class<?> c = cls; c != null && c != stopClass; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				// Static fields are skipped, so only per-object state is bound.
				if (!Modifier.isStatic(f.getModifiers())) {
					fields.add(f);
				}
			}
		}
		return fields;
	}

	/**
	 * JSONの同名のキーの値をtargetのFieldに設定する。
	 */
	public static void parseJSONObject(JSONObject json, Object target) throws Exception {
		for (Field f : getFields(target.getClass(), Object.class)) {
			String name = f.getName();
			// Missing keys and JSON null values leave the field's current value, and final fields
			// are never written.
			if (!json.has(name) || json.isNull(name) || Modifier.isFinal(f.getModifiers())) {
				continue;
			}
			// Required for writing private fields.
			f.setAccessible(true);
			Class<?> type = f.getType();
			if (type == String.class) {
				f.set(target, json.getString(name));
			} else if (type == int.class || type == Integer.class) {
				// The typed getters of org.json coerce values, so a numeric string such as "12"
				// fills an int field; a value that cannot be coerced throws JSONException out of
				// this method.
				f.set(target, json.getInt(name));
			} else if (type == long.class || type == Long.class) {
				f.set(target, json.getLong(name));
			} else if (type == boolean.class || type == Boolean.class) {
				f.set(target, json.getBoolean(name));
			} else if (type == double.class || type == Double.class) {
				f.set(target, json.getDouble(name));
			} else if (type.isInstance(json.get(name))) {
				f.set(target, json.get(name));
			}
		}
	}
}
