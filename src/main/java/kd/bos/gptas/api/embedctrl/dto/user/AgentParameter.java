/*
 * Carries the settings for mounting an assistant into a page: the assistant id, the agent list,
 * the avatar and welcome avatar, the name, a quick question and the mounting method. It is a
 * Serializable bean in which every setter stores its argument directly, without validation.
 */
package kd.bos.gptas.api.embedctrl.dto.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.bos.gptas.api.embedctrl.dto.Agent;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class AgentParameter implements Serializable {

    /**
     * Stays zero when the agents constructor is used, since only the other constructor sets it.
     */
    private long assistantId;
    private List<Agent> agents = new ArrayList<>();
    private String avatar;
    private String avatarWelcome;
    private String name;
    private String fastQuestion;
    /**
     * Defaults to the minimized small popup unless setMountingMethod replaces it.
     */
    private MountingMethod mountingMethod = MountingMethod.smallPopupWindow; // 默认使用最小化弹窗

    public MountingMethod getMountingMethod() {
        return mountingMethod;
    }

    public void setMountingMethod(MountingMethod mountingMethod) {
        this.mountingMethod = mountingMethod;
    }

    /**
     * Leaves agents as the empty list from the field initializer, and leaves every string field
     * null.
     */
    public AgentParameter(long assistantId) {
        this.assistantId = assistantId;
    }

    public String getAvatarWelcome() {
        return avatarWelcome;
    }

    public void setAvatarWelcome(String avatarWelcome) {
        this.avatarWelcome = avatarWelcome;
    }

    /**
     * Replaces the initial empty list with the argument, so passing null leaves agents null.
     */
    public AgentParameter(List<Agent> agents, String avatar, String name) {
        this.agents = agents;
        this.avatar = avatar;
        this.name = name;
    }

    public List<Agent> getAgents() {
        return agents;
    }

    public void setAgents(List<Agent> agents) {
        this.agents = agents;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(long assistantId) {
        this.assistantId = assistantId;
    }

    public String getFastQuestion() {
        return fastQuestion;
    }

    public void setFastQuestion(String fastQuestion) {
        this.fastQuestion = fastQuestion;
    }
}
