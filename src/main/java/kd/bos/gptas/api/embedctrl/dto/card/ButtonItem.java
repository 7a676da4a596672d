/*
 * Describes a clickable button on a card by adding a style Type to the action id, label and config
 * that CardItem holds. A button is built either from explicit values or from a ButtonType preset.
 * A preset's type string is turned into a Type through Type.getByValue. Type lists the style
 * strings, and ButtonType bundles an action id, one of those style strings and a multilingual
 * label.
 */
package kd.bos.gptas.api.embedctrl.dto.card;

import java.util.Map;

import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class ButtonItem extends CardItem {

    /**
     * Stays null when the no-argument constructor is used, or when a preset's type string matches
     * no Type value.
     */
    private Type type;

    public ButtonItem() {
    }

    public ButtonItem(String actionId, String label,
            Map<String, Object> config, Type type) {
        super(actionId, label, config);
        this.type = type;
    }

    /**
     * Copies the preset's action id and label. For example, COPY gives "doCopy", the COPY label
     * and Type SECOND, because "second" equals that constant's value.
     */
    public ButtonItem(ButtonType buttonType) {
        super(buttonType.getActionId(), buttonType.getLabel());
        this.type = Type.getByValue(buttonType.getType());
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @SdkPublic
    public enum Type {

        PRIMARY("primary"),
        SECOND("second"),
        GHOST("ghost"),
        DANGER("danger");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Scans the constants in order and compares exact, case-sensitive strings. It returns null
         * for an unknown value or for null input, so callers must handle a null result.
         */
        public static Type getByValue(String value) {
            for (Type b : Type.values()) {
                if (b.getValue()
                        .equals(value)) {
                    return b;
                }
            }
            return null;
        }
    }

    @SdkPublic
    public enum ButtonType {
        OK("doOk", "primary", new MultiLangEnumBridge("确认", "ButtonItem_0", "bos-gptas-api")),
        COPY("doCopy", "second", new MultiLangEnumBridge("复制", "ButtonItem_1", "bos-gptas-api")),
        CANCEL("doCancel", "second", new MultiLangEnumBridge("取消", "ButtonItem_2", "bos-gptas-api"));

        private final String actionId;
        private final String type;
        private MultiLangEnumBridge name;

        ButtonType(String actionId, String type, MultiLangEnumBridge name) {
            this.actionId = actionId;
            this.name = name;
            this.type = type;
        }

        public String getActionId() {
            return actionId;
        }

        /**
         * Resolves the label from the bridge on every call instead of caching it.
         */
        public String getLabel() {
            return name.loadKDString();
        }

        public String getType() {
            return type;
        }

        public MultiLangEnumBridge getName() {
            return name;
        }

        private static class Constants {

            public static final String BOS_GPTAS_COMMON = "bos-gptas-common";
        }
    }
}
