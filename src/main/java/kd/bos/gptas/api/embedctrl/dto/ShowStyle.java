/*
 * Describes where and how the embedded agent control is displayed: the control key, the key of the
 * control that hosts it, whether it hides after a click, a side of the form, and size hints. The
 * only constructor requires the first four values; small, height and width start as false and 0
 * until their setters run.
 */
package kd.bos.gptas.api.embedctrl.dto;

import kd.sdk.annotation.SdkPublic;

/**
 * 展示样式，控件的key
 */
@SdkPublic
public class ShowStyle {

    /**
     * @apiNote 嵌入式智能体控件key
     */
    private String ctrlKey;
    /**
     * @apiNote 承载显示的控件标识：常见于模型主出时，控件key为控件注册代码，showKey为承载显示的控件标识
     */
    private String showKey;
    /**
     * @apiNote 是否点击后隐藏
     */
    private boolean clickHideCtrl;

    //显示位置
    private Location location;

    //是否样式小
    private boolean small;

    //高度
    private int height;

    //宽度
    private int width;


    public ShowStyle(String ctrlKey, String showKey, boolean clickHideCtrl, Location location) {
        this.ctrlKey = ctrlKey;
        this.showKey = showKey;
        this.clickHideCtrl = clickHideCtrl;
        this.location = location;
    }

    /**
     * The four sides the control can be placed on; the constructor accepts null, so a location may
     * also be absent.
     */
    public enum Location{
        TOP,
        RIGHT,
        LEFT,
        BOTTOM
    }


    /**
     * Returns 0 when never set, so callers cannot tell an unset height from an explicit zero.
     */
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getCtrlKey() {
        return ctrlKey;
    }

    public void setCtrlKey(String ctrlKey) {
        this.ctrlKey = ctrlKey;
    }

    public String getShowKey() {
        return showKey;
    }

    public void setShowKey(String showKey) {
        this.showKey = showKey;
    }

    public boolean isClickHideCtrl() {
        return clickHideCtrl;
    }

    public void setClickHideCtrl(boolean clickHideCtrl) {
        this.clickHideCtrl = clickHideCtrl;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean isSmall() {
        return small;
    }

    public void setSmall(boolean small) {
        this.small = small;
    }
}
