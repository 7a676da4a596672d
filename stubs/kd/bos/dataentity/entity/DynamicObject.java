/*
 * Stand-in for the hosting platform's data entity: one record of an entity, its values kept by
 * property name. The primary key is the property "id".
 */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class DynamicObject {

    private final String entityName;
    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public Object get(String property) {
        return values.get(property);
    }

    public void set(String property, Object value) {
        values.put(property, value);
    }

    public String getString(String property) {
        Object value = values.get(property);
        return value == null ? null : value.toString();
    }

    public Object getPkValue() {
        return values.get("id");
    }
}
