/*
 * Holds a transcription reply that Gson maps from the one-letter JSON keys s, m, t and u, and
 * keeps every field as a String, including the status code. toString labels statusMessage as
 * statusMsg, so the log text differs from the field name.
 */
package com.beltavia.voicemsgtotext.data.model;

public class TranscriptionResponse {

    @com.google.gson.annotations.SerializedName("s")
    public String statusCode;
    @com.google.gson.annotations.SerializedName("m")
    public String statusMessage;
    @com.google.gson.annotations.SerializedName("t")
    public String text;
    @com.google.gson.annotations.SerializedName("u")
    public String uuid;

    public TranscriptionResponse(String statusCode, String statusMsg, String text, String uuid) {
        this.statusCode = statusCode;
        this.statusMessage = statusMsg;
        this.text = text;
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "Transcription{" +
                "statusCode='" + statusCode + '\'' +
                ", statusMsg='" + statusMessage + '\'' +
                ", text='" + text + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
