/*
 * Serializable carrier of upload limits: a support flag, maximum sizes for pictures and other
 * files, a maximum count and a resources string, all exposed through plain accessors.
 */
package kd.bos.gptas.api.embedctrl.dto;

import java.io.Serializable;

public class ResourceVO implements Serializable {

    /**
     * A Boolean object, so it can be null when unset; unboxing getSupport() into a boolean would
     * then throw.
     */
    private Boolean isSupport;

    private int picMaxSize;

    private int otherMaxSzie;

    private int maxNumber;

    private String resources;

    public Boolean getSupport() {
        return isSupport;
    }

    public void setSupport(Boolean support) {
        isSupport = support;
    }

    public int getPicMaxSize() {
        return picMaxSize;
    }

    public void setPicMaxSize(int picMaxSize) {
        this.picMaxSize = picMaxSize;
    }

    public int getOtherMaxSzie() {
        return otherMaxSzie;
    }

    public void setOtherMaxSzie(int otherMaxSzie) {
        this.otherMaxSzie = otherMaxSzie;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public String getResources() {
        return resources;
    }

    public void setResources(String resources) {
        this.resources = resources;
    }
}
