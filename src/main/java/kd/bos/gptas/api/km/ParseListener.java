/*
 * Receives the progress of DocParser.parse.
 */
package kd.bos.gptas.api.km;

import kd.sdk.annotation.SdkPublic;

/**
 * 解析进度反馈监听器
 */
@SdkPublic
public interface ParseListener {

    /**
     * @param progress 解析进度，0 到 100
     */
    void onProgress(int progress);
}
