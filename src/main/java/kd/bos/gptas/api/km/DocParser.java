/*
 * Defines a document loader. Only parse must be implemented; it returns the file's plain text and
 * reports progress to the listener. Every other member is an optional hook whose default does
 * nothing or returns an empty or null value.
 */
package kd.bos.gptas.api.km;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import kd.bos.gptas.api.km.split.SplitConfig;
import kd.sdk.annotation.SdkPublic;

/**
 * 加载器
 *
 */
@SdkPublic
public interface DocParser {
    default String getFileType() {
        return "";
    }

    //警告信息
    default String getWarnMsg() {
        return "";
    }

    default void setSplitType(String splitType) {
    }

    default boolean isAsync() {
        return false;
    }

    default void setEnableOCR(boolean enableOCR) {

    }

    default boolean isCleaned() {
        return false;
    }

    /**
     * 识别为纯文本
     *
     * @param stream       文件输入流
     * @param listener     解析进度反馈监听器
     * @param name         文件名称
     * @return 纯文本
     */
     String parse(InputStream stream, String name, ParseListener listener) throws IOException;

    default List<String> getChunks() {
        return Collections.emptyList();
    }

    /**
     * The default discards the config, and getSplitConfig then returns null, so an implementation
     * that needs its config must override both.
     */
    default void setSplitConfig(SplitConfig splitConfig) {
    }

    default SplitConfig getSplitConfig() {
        return null;
    }
}
