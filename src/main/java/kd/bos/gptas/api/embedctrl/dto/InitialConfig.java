/*
 * Mutable settings bundle for opening an embedded agent control. It holds page ids, the chosen
 * assistant and agent list, the display style, the chat session key, avatar, name, introduction,
 * opening speech, current user, quick question and audio model id. Most fields have plain getters
 * and setters. buildAssistant fills the descriptive fields from an assistant JSON object, and the
 * environment value is fixed.
 */
package kd.bos.gptas.api.embedctrl.dto;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.bos.gptas.api.embedctrl.dto.user.MountingMethod;
import kd.bos.util.StringUtils;
import kd.sdk.annotation.SdkPublic;

/**
 * 初始化配置
 */
@SdkPublic
public class InitialConfig {

    //挂机方式，默认右下缩小窗口，
    private MountingMethod mountingMethod = MountingMethod.smallPopupWindow;
    /* 父页面，第一层的根页面id**/
    private String pageId;

    /**根页面ID**/
    private String rootPageId;
    //关联智能体ID
    private long assistantId;
    //可选的智能体集合
    private List<Agent> agents;
    //展示方式
    private ShowStyle showStyle;
    //会话窗口key，窗口都用该key缓存引用，利用该key收发SendMsg
    private String chatSessionId;
    //智能体头像
    private String avatar;

    /**
     * Stored and returned unchanged; buildAssistant never touches it, so it stays null unless set
     * explicitly.
     */
    private String avatarWelcome;
    //智能体名称
    private String name;
    //智能体简介
    private String introduce;
    //智能体开场白，弹划词引导的标题
    private String openingSpeech;

    //当前用户信息
    private JSONObject chatUser;

    // 苍穹环境 SLIDE云之家，CLOUD云原生，EMBEDDED嵌入式
    private final String slideEnv = "EMBEDDED";
    // 快捷提问
    private String fastQuestion;
    // 音频模型ID
    private String audioModelId;

    public String getAvatarWelcome() {
        return avatarWelcome;
    }

    public void setAvatarWelcome(String avatarWelcome) {
        this.avatarWelcome = avatarWelcome;
    }

    private String selectedProcessId;

    public String getSelectedProcessId() {
        return selectedProcessId;
    }

    public void setSelectedProcessId(String selectedProcessId) {
        this.selectedProcessId = selectedProcessId;
    }

    public String getAudioModelId() {
        return audioModelId;
    }
    public void setAudioModelId(String audioModelId) {
        this.audioModelId = audioModelId;
    }
    public String getFastQuestion() {
        return fastQuestion;
    }
    public void setFastQuestion(String fastQuestion) {
        this.fastQuestion = fastQuestion;
    }
    /**
     * Primitive long, so an unset assistant id reads as 0 rather than null.
     */
    public long getAssistantId() {
        return assistantId;
    }
    public void setAssistantId(long assistantId) {
        this.assistantId = assistantId;
    }
    public String getPageId() {
        return pageId;
    }
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getRootPageId() {
        return rootPageId;
    }

    public void setRootPageId(String rootPageId) {
        this.rootPageId = rootPageId;
    }

    public List<Agent> getAgents() {
        return agents;
    }
    public void setAgents(List<Agent> agents) {
        this.agents = agents;
    }
    public ShowStyle getShowStyle() {
        return showStyle;
    }
    public void setShowStyle(ShowStyle showStyle) {
        this.showStyle = showStyle;
    }
    public String getChatSessionId() {
        return chatSessionId;
    }
    public void setChatSessionId(String chatSessionId) {
        this.chatSessionId = chatSessionId;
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

    /**
     * Always returns EMBEDDED, because the field is final, initialized inline and has no setter.
     */
    public String getSlideEnv() {
        return this.slideEnv;
    }

    /**
     * Returns smallPopupWindow until setMountingMethod is called, because the field is initialized
     * with that default.
     */
    public MountingMethod getMountingMethod() {
        return mountingMethod;
    }

    public void setMountingMethod(MountingMethod mountingMethod) {
        this.mountingMethod = mountingMethod;
    }

    public String getIntroduce() {
        return introduce;
    }
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
    public String getOpeningSpeech() {
        return openingSpeech;
    }
    public void setOpeningSpeech(String openingSpeech) {
        this.openingSpeech = openingSpeech;
    }

    public JSONObject getChatUser() {
        return chatUser;
    }
    public void setChatUser(JSONObject chatUser) {
        this.chatUser = chatUser;
    }

    /**
     * Expects a non-null assistant object. Avatar and name act as overrides: a value already set
     * is kept, and the assistant's picture or name is used only when the current value is empty.
     * Introduction and opening speech are always replaced, so a key missing from the JSON sets
     * them to null. Example: with avatar already "a.png" and assistant {picture:"b.png",
     * name:"Bot"}, avatar stays "a.png", name becomes "Bot" if it was empty, and introduce becomes
     * null.
     */
    public void buildAssistant(JSONObject assistant){
        if(StringUtils.isEmpty(avatar)){
            setAvatar(assistant.getString("picture"));
        }
        if(StringUtils.isEmpty(name)){
            setName(assistant.getString("name"));
        }
        setIntroduce(assistant.getString("introduce"));
        setOpeningSpeech(assistant.getString("openingSpeech"));
    }
}
