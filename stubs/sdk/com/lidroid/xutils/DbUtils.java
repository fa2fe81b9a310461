/*
 * Small working replacement of xUtils 2 (com.lidroid.xutils), written for this project from the
 * way the app uses it. Stores plain entity objects in an SQLite database (android.database.sqlite):
 * an entity class maps to a table named by the class's simple name, each non-static, non-transient
 * field of a simple type to a column of the same name (integral and boolean types as INTEGER,
 * float/double as REAL, String and char as TEXT). A field named "id" of type int/long (or their
 * wrappers) is the INTEGER PRIMARY KEY AUTOINCREMENT; save() fills it in. Values always go in as
 * SQL parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

	/** One instance (and one open database) per database name and application. */
	private static final Map<String, DbUtils> instances = new HashMap<String, DbUtils>();

	private final Context appContext;
	private final SQLiteDatabase database;

	private DbUtils(Context appContext, SQLiteDatabase database) {
		this.appContext = appContext;
		this.database = database;
	}

	/**
	 * Opens (creating it if needed) the app-private database dbName.
	 */
	public static synchronized DbUtils create(Context context, String dbName) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		DbUtils dbUtils = instances.get(dbName);
		if (dbUtils == null || dbUtils.appContext != appContext || !dbUtils.database.isOpen()) {
			SQLiteDatabase db = appContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
			dbUtils = new DbUtils(appContext, db);
			instances.put(dbName, dbUtils);
		}
		return dbUtils;
	}

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(
					"SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
					new String[] { tableName(entityType) });
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} catch (SQLiteException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		sql.append(quote(tableName(entityType))).append(" (");
		boolean first = true;
		for (Field field : columns(entityType)) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append(quote(field.getName())).append(' ');
			if (isId(field)) {
				sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
			} else {
				sql.append(sqlType(field.getType()));
			}
		}
		sql.append(')');
		try {
			database.execSQL(sql.toString());
		} catch (SQLiteException e) {
			throw new DbException(e);
		}
	}

	/**
	 * Inserts the entity as a new row, creating its table first if needed. An id field left at
	 * 0/null is filled with the new row id.
	 */
	public void save(Object entity) throws DbException {
		Class<?> entityType = entity.getClass();
		createTableIfNotExist(entityType);
		ContentValues values = new ContentValues();
		Field idField = null;
		try {
			for (Field field : columns(entityType)) {
				Object value = field.get(entity);
				if (isId(field)) {
					idField = field;
					if (value == null || ((Number) value).longValue() == 0) {
						continue;
					}
				}
				putValue(values, quote(field.getName()), value);
			}
			long rowId = database.insertOrThrow(quote(tableName(entityType)), null, values);
			if (idField != null) {
				Class<?> type = idField.getType();
				if (type == int.class || type == Integer.class) {
					idField.set(entity, (int) rowId);
				} else {
					idField.set(entity, rowId);
				}
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} catch (SQLiteException e) {
			throw new DbException(e);
		}
	}

	/**
	 * First row matching the selector as an entity object, or null when there is none or the
	 * table does not exist yet.
	 */
	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		Class<?> entityType = selector.getEntityType();
		if (!tableIsExist(entityType)) {
			return null;
		}
		StringBuilder sql = new StringBuilder("SELECT * FROM ");
		sql.append(quote(tableName(entityType)));
		String where = selector.getWhereSql();
		if (where.length() > 0) {
			sql.append(" WHERE ").append(where);
		}
		sql.append(" LIMIT 1");
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql.toString(), selector.getWhereArgs());
			if (!cursor.moveToFirst()) {
				return null;
			}
			return (T) readEntity(entityType, cursor);
		} catch (SQLiteException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static Object readEntity(Class<?> entityType, Cursor cursor) throws DbException {
		try {
			Constructor<?> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			Object entity = constructor.newInstance();
			for (Field field : columns(entityType)) {
				int index = cursor.getColumnIndex(field.getName());
				if (index < 0 || cursor.isNull(index)) {
					continue;
				}
				field.set(entity, readValue(field.getType(), cursor, index));
			}
			return entity;
		} catch (Exception e) {
			throw new DbException("cannot read " + entityType.getName(), e);
		}
	}

	private static Object readValue(Class<?> type, Cursor cursor, int index) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == short.class || type == Short.class) {
			return cursor.getShort(index);
		} else if (type == byte.class || type == Byte.class) {
			return (byte) cursor.getInt(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		} else if (type == char.class || type == Character.class) {
			String s = cursor.getString(index);
			return s.length() > 0 ? s.charAt(0) : '\0';
		}
		return cursor.getString(index);
	}

	private static void putValue(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Boolean) {
			values.put(column, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Float || value instanceof Double) {
			values.put(column, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			values.put(column, ((Number) value).longValue());
		} else {
			values.put(column, String.valueOf(value));
		}
	}

	private static String tableName(Class<?> entityType) {
		return entityType.getSimpleName();
	}

	/** The fields stored as columns, the entity's own and its superclasses' (below Object). */
	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
						|| field.isSynthetic() || sqlType(field.getType()) == null) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static boolean isId(Field field) {
		Class<?> type = field.getType();
		return "id".equals(field.getName()) && (type == int.class || type == Integer.class
				|| type == long.class || type == Long.class);
	}

	/** Column type for a field type, or null when such a field is not stored. */
	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		} else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		} else if (type == String.class || type == char.class || type == Character.class) {
			return "TEXT";
		}
		return null;
	}

	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
