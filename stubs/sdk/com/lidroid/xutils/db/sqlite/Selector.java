/*
 * Small working replacement of xUtils 2 (com.lidroid.xutils), written for this project from the
 * way the app uses it. A query on the table of one entity class: Selector.from(Entity.class)
 * .where(column, op, value). Further where calls are joined with AND. Values are kept apart and
 * bound as SQL parameters by DbUtils.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

	private final Class<?> entityType;
	private final StringBuilder whereSql = new StringBuilder();
	private final List<String> whereArgs = new ArrayList<String>();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/**
	 * Adds the condition "column op ?" with value as its parameter. A null value becomes
	 * "IS NULL" (for "=") or "IS NOT NULL" (for any other operator).
	 */
	public Selector where(String columnName, String op, Object value) {
		if (whereSql.length() > 0) {
			whereSql.append(" AND ");
		}
		whereSql.append(quote(columnName));
		if (value == null) {
			whereSql.append("=".equals(op.trim()) ? " IS NULL" : " IS NOT NULL");
		} else {
			whereSql.append(' ').append(op).append(" ?");
			whereArgs.add(toArg(value));
		}
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The WHERE conditions without the keyword, empty when there are none. */
	public String getWhereSql() {
		return whereSql.toString();
	}

	public String[] getWhereArgs() {
		return whereArgs.toArray(new String[whereArgs.size()]);
	}

	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private static String toArg(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		return String.valueOf(value);
	}
}
