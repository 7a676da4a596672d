/*
 * Stand-in for the hosting platform's query filter: a property compared with "=" or "in" (a
 * collection or an array). Numbers compare by value, whatever their boxed type.
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public boolean test(DynamicObject row) {
        Object actual = row.get(property);
        if ("=".equals(cp)) {
            return same(actual, value);
        }
        if ("in".equals(cp)) {
            Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
            return values.stream().anyMatch(v -> same(actual, v));
        }
        throw new UnsupportedOperationException("Unsupported compare operator: " + cp);
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0;
        }
        return Objects.equals(a, b);
    }
}
