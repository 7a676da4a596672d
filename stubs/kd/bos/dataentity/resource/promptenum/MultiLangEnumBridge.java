/*
 * Stand-in for the hosting platform's multi-language text: only the default language exists here,
 * so the text given is the text loaded.
 */
package kd.bos.dataentity.resource.promptenum;

public class MultiLangEnumBridge {

    private final String text;

    public MultiLangEnumBridge(String text, String resourceId, String systemType) {
        this.text = text;
    }

    public String loadKDString() {
        return text;
    }
}
