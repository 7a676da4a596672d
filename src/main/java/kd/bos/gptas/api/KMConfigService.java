/*
 * Reads and writes per-entity knowledge-base split configuration by calling static methods on
 * classes resolved by name through TypesContainer.getOrRegister and invoked reflectively. Writes
 * go to a writer class and reads to a separate reader class. KMConfigServiceImpl, returned by
 * create(), holds no state and resolves the class and method again on every call.
 */
package kd.bos.gptas.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import kd.bos.dataentity.TypesContainer;
import kd.bos.gptas.api.km.split.SplitConfig;
import kd.bos.gptas.api.vector.EmbeddingModel;

public interface KMConfigService {
    @Deprecated
    void save(String entityNumber, EmbeddingModel embeddingType, SplitConfig splitConfig,
              Map<String, String> extendsPropertyConfig);

    SplitConfig getSplitConfig(String entityNumber);

    static KMConfigService create() {
        return new KMConfigServiceImpl();
    }

    class KMConfigServiceImpl implements KMConfigService {
        @Override
        public void save(String entityNumber, EmbeddingModel embeddingType, SplitConfig splitConfig,
                         Map<String, String> extendsPropertyConfig) {
            // invoke is called with a null target, so save must be static on the writer class. Its
            // signature must match exactly, with the last parameter declared as a raw Map.
            Class<?> writerClass = TypesContainer.getOrRegister("kd.bos.gptas.kmbase.common.KMConfigWriter");
            Method method;
            try {
                method = writerClass.getMethod("save", String.class, EmbeddingModel.class, SplitConfig.class, Map.class);
                method.invoke(null, entityNumber, embeddingType, splitConfig, extendsPropertyConfig);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // Here the InvocationTargetException itself becomes the cause, so the writer's
                // real exception sits one level deeper than in getSplitConfig.
                throw new RuntimeException(e);
            }
        }

        @Override
        public SplitConfig getSplitConfig(String entityNumber) {
            Class<?> readerClass = TypesContainer.getOrRegister("kd.bos.gptas.kmbase.common.KMConfigReader");
            Method method;
            try {
                method = readerClass.getMethod("getSplitConfig", String.class);
                // A null return from the reader passes straight through as null; any other type
                // fails the cast.
                return (SplitConfig) method.invoke(null, entityNumber);
            } catch (NoSuchMethodException | IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                // Unwraps the reader's own exception, so the RuntimeException's cause is the
                // actual failure and not the reflection wrapper.
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
