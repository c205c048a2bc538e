/*
 * Holds a text value that Gson writes under the "_text" key, plus a version number that stays 1
 * unless the int constructor sets another value.
 */
package com.beltavia.voicemsgtotext.data.model;

public class TextPayload {
    @com.google.gson.annotations.SerializedName("_text")
    public String text;
    private int version = 1;

    public TextPayload() {
    }

    public TextPayload(String text) {
        this();
        this.text = text;
    }

    public TextPayload(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
