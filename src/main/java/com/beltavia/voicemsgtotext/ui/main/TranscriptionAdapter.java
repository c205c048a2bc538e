/*
 * Backs a RecyclerView of transcription history items kept in an in-memory list, where
 * insertRecord puts new items at the top. Each row is inflated from one layout, and its holder
 * looks up the views once; binding fills in a formatted date and the text. The copy, share and
 * delete buttons report through the listener given at construction, and delete passes the row's
 * current adapter position. Each list change is followed by the matching notify call, so the
 * RecyclerView animates and stays in step with records.
 */
package com.beltavia.voicemsgtotext.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltavia.voicemsgtotext.EmptyHooks;
import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.model.TranscriptionHistoryItem;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TranscriptionAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's only data: getItemCount, getRecord and binding read it, and insertRecord,
     * replaceRecords and removeRecord change it.
     */
    private List<TranscriptionHistoryItem> records = new ArrayList<>();

    private TranscriptionActionListener listener;

    /**
     * Framework hook for creating a view holder; delegates to the public createTranscriptionViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createTranscriptionViewHolder(parent, viewType);
    }

    /**
     * Framework hook for binding; the cast holds because only createTranscriptionViewHolder makes holders here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((TranscriptionViewHolder) holder, position);
    }

    public TranscriptionAdapter(final TranscriptionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself; viewType
     * is ignored, so every row uses the same layout.
     */
    public TranscriptionViewHolder createTranscriptionViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transcription_recycler_item, parent, false);
        return new TranscriptionViewHolder(view);
    }

    /**
     * Sets every view and listener again because holders are recycled and may still carry the
     * previous row's state; infoTextView is hidden on each bind.
     */
    public void bindViewHolder(final TranscriptionViewHolder holder, final int position) {
        final TranscriptionHistoryItem record = getRecord(position);

        holder.infoTextView.setVisibility(View.GONE);

        holder.dateTimeTextView.setText(formatDate(record.date));

        holder.contentTextView.setText(record.text);

        // The copy and share listeners capture the record from this bind, so they act on the item
        // shown when the row was last bound.
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onCopyRequested(record.text);
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onShareRequested(record.text);
            }
        });

        // The position is read from the holder at click time rather than captured here, so it
        // stays correct after rows above it are inserted or removed; it is
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                EmptyHooks.logEvent("ContentValues", "deletePressed: " + holder.getAdapterPosition());
                listener.onDeleteRequested(holder.getAdapterPosition());
            }
        });

        // Make sure views are visible
        holder.contentTextView.setVisibility(View.VISIBLE);
        holder.copyButton.setVisibility(View.VISIBLE);
        holder.shareButton.setVisibility(View.VISIBLE);
        holder.deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public TranscriptionHistoryItem getRecord(final int position) {
        // Returns null instead of throwing for an out-of-range position such as -1 or size().
        return position >= 0 && position < records.size() ? records.get(position) : null;
    }

    public void insertRecord(final TranscriptionHistoryItem record) {
        // Adding at index 0 pushes every existing row down by one, and notifyItemInserted(0)
        // reports exactly that.
        records.add(0, record);
        notifyItemInserted(0);
    }

    /**
     * Returns the result of addAll, which is false for an empty source; for example, with 3 old
     * and 5 new items it reports range (0,3) removed, then range (0,5) inserted.
     */
    public boolean replaceRecords(final List<TranscriptionHistoryItem> source) {
        final int len1 = records.size();

        records.clear();
        final boolean retVal = records.addAll(source);

        // Notify list change
        notifyItemRangeRemoved(0, len1);
        notifyItemRangeInserted(0, source.size());

        return retVal;
    }

    /**
     * Returns the removed item, or null with no change and no notification when the position is
     * out of range.
     */
    public TranscriptionHistoryItem removeRecord(final int position) {
        TranscriptionHistoryItem record = null;

        if (position >= 0 && position < records.size()) {
            record = records.remove(position);

            // Notify list change
            notifyItemRemoved(position);
        }

        return record;
    }

    /**
     * Implemented by the adapter's owner to carry out row actions; onDeleteRequested receives the
     * row's adapter position.
     */
    public interface TranscriptionActionListener {

        void onCopyRequested(String text);

        void onShareRequested(String text);

        void onDeleteRequested(int id);
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter; it finds
     * its six views once so that binding never searches the view tree.
     */
    public class TranscriptionViewHolder extends RecyclerView.ViewHolder {

        public TextView dateTimeTextView;
        public TextView infoTextView;
        public TextView contentTextView;
        public ImageButton copyButton;
        public ImageButton shareButton;
        public ImageButton deleteButton;

        public TranscriptionViewHolder(final View itemView) {
            super(itemView);

            dateTimeTextView = ButterKnife.findById(itemView, R.id.dateTimeTextView);
            infoTextView = ButterKnife.findById(itemView, R.id.infoTextView);
            contentTextView = ButterKnife
                    .findById(itemView, R.id.contentTextView);
            copyButton = ButterKnife.findById(itemView, R.id.copyButton);
            shareButton = ButterKnife.findById(itemView, R.id.shareButton);
            deleteButton = ButterKnife.findById(itemView, R.id.deleteButton);
        }
    }

    /**
     * Returns the empty string for a null date; otherwise it joins the date part, " - " and the
     * time part, each in the device's locale-dependent format.
     */
    private String formatDate(final Date date) {
        String dateTimeString = "";
        if (date != null) {
            final DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(FlowManager.b());
            final DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(FlowManager.b());
            dateTimeString = dateFormat.format(date) + " - " + timeFormat.format(date);
        }
        return dateTimeString;
    }
}
