/*
 * Stand-in for the hosting platform's permission service: a user may view an entity in an app when
 * a perm_grant record of the in-memory ORM (fields user, app, entity) grants it.
 */
package kd.bos.servicehelper.permission;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class PermissionServiceHelper {

    public static boolean hasViewPermission(long userId, String appId, String entityNumber) {
        return BusinessDataServiceHelper.load("perm_grant", "id", new QFilter[] {new QFilter("user", "=", userId),
                new QFilter("app", "=", appId), new QFilter("entity", "=", entityNumber)}).length > 0;
    }
}
