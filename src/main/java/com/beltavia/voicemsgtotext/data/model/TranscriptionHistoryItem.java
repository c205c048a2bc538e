/*
 * Represents one saved transcription with its UUID, date, numeric status code and text.
 * TranscriptionHistoryItemAdapter reads and writes these public fields directly, and it uses the
 * no-argument constructor to create an empty item before filling it from a cursor row.
 */
package com.beltavia.voicemsgtotext.data.model;

import java.util.Date;
import java.util.UUID;

public class TranscriptionHistoryItem extends com.raizlabs.android.dbflow.e.b.a_2 {

    public UUID id;
    public Date date;
    public int statusCode;
    public String text;

    public TranscriptionHistoryItem(){ }

    public TranscriptionHistoryItem(UUID id, Date date, int statusCode, String text) {
        super();
        this.id = id;
        this.date = date;
        this.statusCode = statusCode;
        this.text = text;
    }

    @Override
    public String toString() {
        return "TranscriptionHistoryItem{" +
                "id=" + id +
                ", date=" + date +
                ", statusCode=" + statusCode +
                ", text='" + text + '\'' +
                '}';
    }
}
