/*
 * One agent offered in the embedded control's agent list: its id, name and avatar.
 */
package kd.bos.gptas.api.embedctrl.dto;

import java.io.Serializable;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class Agent implements Serializable {

    private long id;
    private String name;
    private String avatar;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
