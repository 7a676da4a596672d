/*
 * Creates the EmbeddedControlService implementation by reflection, looking the class up by its
 * fully qualified name.
 */
package kd.bos.gptas.api.embedctrl;

import java.lang.reflect.Constructor;

public class EmbeddedControlServiceFactory {

    /**
     * 创建嵌入式控件服务
     * @return
     */
    static EmbeddedControlService create() {
        try {
            // The named class must be loadable and must expose a public no-argument constructor.
            Class clazz = Class.forName("kd.bos.gptas.ctrl.EmbeddedControlServiceImpl");
            Constructor constructor = clazz.getConstructor();
            return (EmbeddedControlService) constructor.newInstance();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
