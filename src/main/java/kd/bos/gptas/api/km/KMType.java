/*
 * Lists the knowledge content types, each keyed by a lowercase name equal to its constant.
 */
package kd.bos.gptas.api.km;

import kd.sdk.annotation.SdkPublic;

/**
 * 内容类型
 *
 */
@SdkPublic
public enum KMType {

    common("common"),
    excel("excel"),
    java("java"),
    kingscript("kingscript"),
    noun("noun"),
    toc("toc"),
    qa("qa");

    private String name;

    KMType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Matches the name exactly and case-sensitively; an unknown or null name falls back to common
     * rather than null.
     */
    public static KMType getType(String name){
        for (KMType value : KMType.values()) {
            if(value.getName().equals(name)){
                return value;
            }
        }
        return common;

    }
}
