/*
 * Stand-in for the hosting platform's ORM: every entity is a table in memory, its records kept in
 * the order they were first saved. All filters of a call are and-ed.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    private static final Map<String, Map<Object, DynamicObject>> TABLES = new HashMap<>();
    private static final AtomicLong IDS = new AtomicLong();

    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(entityName);
    }

    /**
     * Null when no record of the entity has that primary key.
     */
    public static DynamicObject loadSingle(Object pk, String entityName) {
        DynamicObject[] rows = load(entityName, "id", new QFilter[] {new QFilter("id", "=", pk)});
        return rows.length == 0 ? null : rows[0];
    }

    /**
     * Every property of the matching records is loaded, whatever selectProperties names.
     */
    public static synchronized DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        List<DynamicObject> rows = new ArrayList<>();
        for (DynamicObject row : table(entityName).values()) {
            if (matches(row, filters)) {
                rows.add(row);
            }
        }
        return rows.toArray(new DynamicObject[0]);
    }

    /**
     * A record without a primary key gets a new one; a record with a stored key replaces it.
     */
    static synchronized void store(DynamicObject row) {
        if (row.getPkValue() == null) {
            row.set("id", IDS.incrementAndGet());
        }
        table(row.getEntityName()).put(row.getPkValue(), row);
    }

    static synchronized int remove(String entityName, QFilter[] filters) {
        int before = table(entityName).size();
        table(entityName).values().removeIf(row -> matches(row, filters));
        return before - table(entityName).size();
    }

    private static Map<Object, DynamicObject> table(String entityName) {
        return TABLES.computeIfAbsent(entityName, name -> new LinkedHashMap<>());
    }

    private static boolean matches(DynamicObject row, QFilter[] filters) {
        for (QFilter filter : filters) {
            if (!filter.test(row)) {
                return false;
            }
        }
        return true;
    }
}
