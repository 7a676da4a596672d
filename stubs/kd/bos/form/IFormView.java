/*
 * Stand-in for the hosting platform's form view: the page, its controls by key, and what the page
 * shows or opens in the browser.
 */
package kd.bos.form;

import kd.bos.form.control.CustomControl;

public interface IFormView {

    String getPageId();

    CustomControl getControl(String key);

    void setVisible(Boolean visible, String... keys);

    void openUrl(String url);

    void showForm(String formId, Object pkId);
}
