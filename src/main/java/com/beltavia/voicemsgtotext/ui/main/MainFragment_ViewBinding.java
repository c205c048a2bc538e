/*
 * Links MainFragment's @BindView fields to views in the inflated layout. The constructor looks up
 * each id under source and casts it to the field's type; it fails with the quoted field
 * description if a view is missing or has another type. unbind clears those fields and the target,
 * so the fragment keeps no view references. A second call throws IllegalStateException, so each
 * binding may be unbound only once.
 */
package com.beltavia.voicemsgtotext.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.beltavia.voicemsgtotext.R;
import com.google.android.gms.ads.AdView;

public class MainFragment_ViewBinding implements Unbinder {
	private MainFragment target;

	public MainFragment_ViewBinding(MainFragment target, View source) {
		this.target = target;

		target.hintNothingHereView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hintNothingHere, "field 'hintNothingHereView'", TextView.class);
		target.openWhatsAppButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.openWhatsAppButton, "field 'openWhatsAppButton'", Button.class);
		target.transcriptionsRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.transcriptionsRecyclerView, "field 'transcriptionsRecyclerView'", RecyclerView.class);
		target.progressBarView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressBarView, "field 'progressBarView'", LinearLayout.class);
		target.infoMessage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.infoMessage, "field 'infoMessage'", TextView.class);
		target.adView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
	}

	@Override
	public void unbind() {
		MainFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields, so a repeated unbind fails at the check above
		// instead of running again.
		this.target = null;

		target.hintNothingHereView = null;
		target.openWhatsAppButton = null;
		target.transcriptionsRecyclerView = null;
		target.progressBarView = null;
		target.infoMessage = null;
		target.adView = null;
	}
}
