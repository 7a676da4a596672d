package kd.bos.gptas.api.embedctrl.dto.user;

/**
 * 挂载方式（在容器中的呈现方式）
 *
 */
public enum MountingMethod {
    // 浮于容器之上
    floatAboveTheContainer,
    // 嵌入到容器中
    embeddedToTheContainer,
    // 最小化气泡（小弹窗）
    smallPopupWindow
}
