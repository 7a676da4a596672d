/*
 * Adds to ReturnValue a choice of which elements of an array result to use: all, first or last.
 */
package kd.bos.gptas.api.audio;

import kd.bos.gptas.api.audio.template.ReturnValue;

/**
 * 通用的音频模型结果返回值
 *
 * 
 */
public class AudioReturnValue extends ReturnValue {

    /**
     * 返回数组模式
     */
    private ArrayModeEnum arrayMode;

    public ArrayModeEnum getArrayMode() {
        return arrayMode;
    }

    public void setArrayMode(ArrayModeEnum arrayMode) {
        this.arrayMode = arrayMode;
    }

    /**
     * 返回数组模式
     */
    public enum ArrayModeEnum {
        all("all"),
        first("first"),
        last("last");

        private final String value;

        ArrayModeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Compares against each constant's value exactly and case-sensitively. Null or an
         * unmatched string such as "First" throws IllegalArgumentException instead of returning
         * null.
         */
        public static ArrayModeEnum fromValue(String value) {
            for (ArrayModeEnum mode : ArrayModeEnum.values()) {
                if (mode.value.equals(value)) {
                    return mode;
                }
            }
            throw new IllegalArgumentException("Unknown array mode: " + value);
        }
    }
}
