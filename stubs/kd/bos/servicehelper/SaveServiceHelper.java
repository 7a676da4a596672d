/*
 * Stand-in for the hosting platform's save service, over the in-memory ORM.
 */
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;

public class SaveServiceHelper {

    public static DynamicObject[] save(DynamicObject[] rows) {
        for (DynamicObject row : rows) {
            BusinessDataServiceHelper.store(row);
        }
        return rows;
    }
}
