/*
 * Stand-in for the hosting platform's form view, created by the host part with a page id. It
 * remembers what each control was sent, what became visible or hidden, the urls opened and the
 * forms shown ("formId:pkId"), so a caller can read what the browser would get.
 */
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.form.control.CustomControl;

public class FormView implements IFormView {

    private final String pageId;
    private final Map<String, CustomControl> controls = new HashMap<>();
    private final Map<String, Boolean> visible = new HashMap<>();
    private final List<String> openedUrls = new ArrayList<>();
    private final List<String> shownForms = new ArrayList<>();

    public FormView(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public CustomControl getControl(String key) {
        return controls.computeIfAbsent(key, k -> new CustomControl());
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            this.visible.put(key, visible);
        }
    }

    @Override
    public void openUrl(String url) {
        openedUrls.add(url);
    }

    @Override
    public void showForm(String formId, Object pkId) {
        shownForms.add(formId + ":" + pkId);
    }

    public Boolean getVisible(String key) {
        return visible.get(key);
    }

    public List<String> getOpenedUrls() {
        return openedUrls;
    }

    public List<String> getShownForms() {
        return shownForms;
    }
}
