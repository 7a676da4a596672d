/*
 * Carries one custom event from an embedded agent control to EmbeddedCustomEventExecutor: the form
 * view, the control key, the event name that selects the action, and the event arguments as an
 * unparsed string.
 */
package kd.bos.gptas.api.embedctrl;

import kd.bos.form.IFormView;
import kd.sdk.annotation.SdkPublic;

/**
 * 智能体控件自定义插件参数
 */
@SdkPublic
public class EmbeddedCustomEventArgs  {
    private IFormView formView;
    private String key;
    private String eventName;
    /**
     * Raw JSON text; the executor parses it for most events but forwards the string unchanged to
     * saveFile and preview.
     */
    private String eventArgs;

    public EmbeddedCustomEventArgs(IFormView formView, String key, String eventName, String eventArgs) {
        this.formView = formView;
        this.key = key;
        this.eventName = eventName;
        this.eventArgs = eventArgs;
    }

    public IFormView getFormView() {
        return formView;
    }

    public void setFormView(IFormView formView) {
        this.formView = formView;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventArgs() {
        return eventArgs;
    }

    public void setEventArgs(String eventArgs) {
        this.eventArgs = eventArgs;
    }
}
