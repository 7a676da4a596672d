/*
 * Stand-in for the hosting platform's delete service, over the in-memory ORM.
 */
package kd.bos.servicehelper;

import kd.bos.orm.query.QFilter;

public class DeleteServiceHelper {

    /**
     * Deletes the entity's records that match every filter and answers how many went.
     */
    public static int delete(String entityName, QFilter[] filters) {
        return BusinessDataServiceHelper.remove(entityName, filters);
    }
}
