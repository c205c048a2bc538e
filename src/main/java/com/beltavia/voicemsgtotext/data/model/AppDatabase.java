package com.beltavia.voicemsgtotext.data.model;

/**
 * The app's database definition: one table, the transcription history.
 */
public class AppDatabase extends com.raizlabs.android.dbflow.config.d_2 {

    public AppDatabase() {
        // Registers the history table's adapter; holder is the base class's field.
        addModelAdapter(new TranscriptionHistoryItemAdapter(this, holder));
    }

    @Override
    public String getDatabaseName() {
        return "AppDatabase";
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }
}
