/*
 * One item of a card sent to the embedded control: the action it triggers, its label and free
 * configuration values.
 */
package kd.bos.gptas.api.embedctrl.dto.card;

import java.util.Map;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class CardItem {

    private String actionId;
    private String label;
    private Map<String, Object> config;

    /**
     * Leaves every field null until the setters fill it.
     */
    public CardItem() {
    }

    /**
     * Leaves config null, for an item that needs no configuration values.
     */
    public CardItem(String actionId, String label) {
        this.actionId = actionId;
        this.label = label;
    }

    public CardItem(String actionId, String label, Map<String, Object> config) {
        this.actionId = actionId;
        this.label = label;
        // Keeps the given map itself rather than a copy, so later changes to that map show in this
        // item.
        this.config = config;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Map<String, Object> getConfig() {
        return config;
    }

    public void setConfig(Map<String, Object> config) {
        this.config = config;
    }
}
