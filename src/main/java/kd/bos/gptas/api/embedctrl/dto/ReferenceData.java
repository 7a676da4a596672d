/*
 * A source shown under an answer by sendReferenceBottom: its title, the quoted content and a url
 * to open it.
 */
package kd.bos.gptas.api.embedctrl.dto;

import java.io.Serializable;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class ReferenceData implements Serializable {

    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
