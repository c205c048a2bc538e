/*
 * Passes a backend result pushed over FCM on to MainFragment. The broadcast's JSON becomes a
 * TranscriptionResponse, and most results go straight to the fragment. For status 31 with a uuid,
 * the receiver instead fetches the transcription from the fallback URL, and the outcome comes back
 * through onResult or onError on the main thread.
 */
package com.beltavia.voicemsgtotext.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltavia.voicemsgtotext.data.model.TranscriptionResponse;
import com.beltavia.voicemsgtotext.data.service.remote.SpeechApi;
import com.google.gson.Gson;

/**
 * Handle FCM push result: receives the "FCM_INTENT_FILTER" broadcast and is called back by
 * FetchResultConsumer and FetchErrorConsumer.
 */
final class FcmResultReceiver extends BroadcastReceiver {
	private final MainFragment fragment;

	FcmResultReceiver(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		TranscriptionResponse result = new Gson()
				.fromJson(intent.getStringExtra("INTENT_EXTRA_MSG"), TranscriptionResponse.class);

		// The else belongs to the inner if. A null result or a false registerId drops the push.
		// Any other status, or an empty uuid, is handed over as it is. A statusCode that is not a
		// decimal integer makes parseInt throw.
		if (result != null && fragment.registerId(result.uuid))
			if (Integer.parseInt(result.statusCode) == 31 && !TextUtils.isEmpty(result.uuid))
				SpeechApi
						.SpeechApiFactory
						.createApi(fragment.appConfig.getFallbackUrl())
						.getTranscription(result.uuid)
						.subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), false, 100)
						.subscribe(FetchResultConsumer.create(this), FetchErrorConsumer.create(this));
			else
				fragment.handleResponse(result);
	}

	void onResult(TranscriptionResponse result) {
		fragment.handleResponse(result);
	}

	void onError(Throwable throwable) {
		fragment.onError(throwable);
	}
}
