/*
 * Shows the transcription history and turns a shared audio stream into a new entry. onCreateView
 * binds the views, loads saved records, and sends an ACTION_SEND stream from the arguments through
 * handleSharedAudio. From there it goes either to a local path (copy to a temp file, ffmpeg
 * duration, AudioTranscriber, ResultConsumer) or to a remote upload. Results are saved through
 * TranscriptionHistoryManager and then inserted with addTranscription, which trims the list to the
 * history limit. The static instance, set in loadTranscriptions, lets callbacks reach the current
 * screen, and subscriptions added to disposables end in onDestroy.
 */
package com.beltavia.voicemsgtotext.ui.main;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltavia.voicemsgtotext.EmptyHooks;
import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.model.TranscriptionHistoryItem;
import com.beltavia.voicemsgtotext.data.model.TranscriptionResponse;
import com.beltavia.voicemsgtotext.data.service.audio.AudioTranscriber;
import com.beltavia.voicemsgtotext.data.service.audio.FfmpegWrapper;
import com.beltavia.voicemsgtotext.data.service.remote.RemoteConfigManager;
import com.beltavia.voicemsgtotext.data.service.remote.SpeechApi;
import com.beltavia.voicemsgtotext.data.settings.AppPreferences;
import com.beltavia.voicemsgtotext.data.settings.TranscriptionHistoryManager;
import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Transcription list.
 */
public class MainFragment extends Fragment {
	/**
	 * Log tag that the helper classes of this package also use for EmptyHooks events.
	 */
	public static final String TAG = MainFragment.class.getSimpleName();

	/**
	 * Message ids already handled. The set is static, so it outlives any one fragment, and 20 is
	 * only its initial capacity; entries are never removed in this class.
	 */
	private static final Set<String> seenIds = new HashSet<>(20);

	TranscriptionAdapter transcriptionAdapter;

	TranscriptionHistoryManager transcriptionRepository;

	/**
	 * Package-private because ConvertFunction reads the language setting through it directly.
	 */
	AppPreferences preferences;

	RemoteConfigManager appConfig;

	/**
	 * ResultConsumer adds its save subscription here. After onDestroy disposes it, any later add
	 * is disposed at once.
	 */
	io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

	/**
	 * MainFragment_ViewBinding fills these fields and sets them back to null on unbind, which is
	 * why the show and hide helpers check each one for null.
	 */
	@BindView(R.id.hintNothingHere)
	TextView hintNothingHereView;

	@BindView(R.id.openWhatsAppButton)
	Button openWhatsAppButton;

	@BindView(R.id.infoMessage)
	TextView infoMessage;

	@BindView(R.id.progressBarView)
	LinearLayout progressBarView;

	@BindView(R.id.transcriptionsRecyclerView)
	RecyclerView transcriptionsRecyclerView;

	@BindView(R.id.adView)
	AdView adView;

	/**
	 * Created only when the countdown in onCreateView runs out.
	 */
	private com.google.android.gms.ads.g interstitialAd;

	/**
	 * The fragment that last ran loadTranscriptions. ErrorConsumer and addTranscription use it so
	 * that late results reach the screen now shown. This class never resets it to null.
	 */
	static MainFragment instance;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main, container, false);
		ButterKnife.bind(this, rootView);

		preferences = AppPreferences.getInstance(getActivity());
		transcriptionRepository = TranscriptionHistoryManager.getInstance(getActivity());

		appConfig = RemoteConfigManager.getInstance(getActivity());

		setupRecyclerView();

		// getArguments() is dereferenced without a check, so the fragment must always be created
		// with arguments.
		Bundle bundle = this.getArguments();
		// check bundle for intent
		final Intent shareIntent = (Intent) bundle.get("intent");

		if (shareIntent != null)
			EmptyHooks.logEvent(TAG, "onCreateView intent: " + shareIntent.getAction() + " | " + shareIntent.getType() + " | " + shareIntent.toString());

		if (shareIntent != null && Intent.ACTION_SEND.equals(shareIntent.getAction()) && shareIntent.getType() != null) {
			// Clearing the bundle first keeps the same shared intent from being handled again when
			// the view is recreated from these arguments.
			bundle.clear();
			handleSharedAudio(shareIntent.getParcelableExtra(Intent.EXTRA_STREAM));
		}

		openWhatsAppButton.setOnClickListener(OpenWhatsAppListener.create(this));

		if (appConfig.isShowBannerAds())
			adView.a(new com.google.android.gms.ads.c_2.a_2().a());

		// The countdown drops by one on each view creation and resets when it falls below 1. With
		// default 3 and nothing stored, creations store 2, then 1, then reach 0, prepare
		// interstitialAd and store 3 again, so it is prepared every third time.
		if (appConfig.isShowInterstitialAds()) {
			int counter = preferences.getInt(getActivity().getResources().getString(R.string.shared_preference_transcription_counter), appConfig.getCounterIncrementDefault());
			counter -= 1;
			if (counter < 1) {
				counter = appConfig.getCounterIncrementDefault();
				interstitialAd = new com.google.android.gms.ads.g(getActivity());
				interstitialAd.a(getActivity().getResources().getString(R.string.ad_unit_interstitial));
				interstitialAd.a(new com.google.android.gms.ads.a_2() {
					@Override
					public void a() {
						// The visibility check keeps interstitialAd.a() from running once the
						// fragment is no longer shown.
						if (isVisible())
							interstitialAd.a();
					}
				});

				interstitialAd.a(new com.google.android.gms.ads.c_2.a_2().a());
			}

			preferences.putInt(getActivity().getResources().getString(R.string.shared_preference_transcription_counter), counter);
		}

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// From Android 13 the receiver is registered as not exported, so broadcasts from other
		// apps cannot reach fcmReceiver.
		super.onViewCreated(view, savedInstanceState);
		// Handle FCM result
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			getActivity().registerReceiver(fcmReceiver, new IntentFilter("FCM_INTENT_FILTER"), Context.RECEIVER_NOT_EXPORTED);
		else
			getActivity().registerReceiver(fcmReceiver, new IntentFilter("FCM_INTENT_FILTER"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Errors from dispose are ignored so that unregistering still runs.
		try {
			disposables.dispose();
		} catch (Exception e) {
		}
		// unregisterReceiver throws IllegalArgumentException when the receiver was never
		// registered, for example if onViewCreated did not run, so that case is swallowed.
		try {
			getActivity().unregisterReceiver(fcmReceiver);
		} catch (IllegalArgumentException ee) {
		}
	}

	/**
	 * This must run after the views are bound and transcriptionRepository is set, because it ends
	 * in loadTranscriptions.
	 */
	private void setupRecyclerView() {
		transcriptionAdapter = new TranscriptionAdapter(new TranscriptionAdapter.TranscriptionActionListener() {
			/**
			 * Perform copy item action.
			 *
			 * @param text Item.
			 */
			@Override
			public void onCopyRequested(final String text) {
				ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				clipboardManager.setPrimaryClip(ClipData.newPlainText("", text));
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_copy), Toast.LENGTH_SHORT).show();
			}

			/**
			 * Perform share item action.
			 *
			 * @param text Item.
			 */
			@Override
			public void onShareRequested(final String text) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getResources().getString(R.string.action_share));
				shareIntent.putExtra(Intent.EXTRA_TEXT, text);
				startActivity(Intent.createChooser(shareIntent, getActivity().getResources().getString(R.string.action_share)));
			}

			/**
			 * Perform delete item action.
			 *
			 * @param pos Item index.
			 */
			@Override
			public void onDeleteRequested(int pos) {
				// The stored record is deleted only when the adapter returned an item. The delete
				// runs on the io scheduler and its result is not handled.
				TranscriptionHistoryItem item = transcriptionAdapter.removeRecord(pos);
				if (item != null)
					disposables.add(transcriptionRepository.deleteItem(item.id).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe());
			}
		});

		transcriptionsRecyclerView.setAdapter(transcriptionAdapter);
		transcriptionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		transcriptionsRecyclerView.setItemAnimator(new DefaultItemAnimator());

		loadTranscriptions();
	}

	private void handleSharedAudio(Uri audioUri) {
		final FfmpegWrapper ffmpegWrapper = FfmpegWrapper.getInstance(getContext());
		EmptyHooks.logEvent(TAG, "FFMPEG isInitialized: " + ffmpegWrapper.isStarted());
		EmptyHooks.logEvent(TAG, "FFMPEG isSupported: " + ffmpegWrapper.isSucceeded());

		// If ffmpeg setup has finished, its success flag decides at once. Otherwise
		// HandleAudioConsumer makes the same decision on the main thread when the result subject
		// emits.
		if (ffmpegWrapper.isStarted()) {
			handleAudio(audioUri, ffmpegWrapper.isSucceeded());
		} else {
			// Observe ffmpeg is installed
			disposables.add(ffmpegWrapper.getResultSubject().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe(HandleAudioConsumer.create(this, audioUri, ffmpegWrapper)));
		}
	}

	void handleAudio(Uri audioUri, boolean ffmpegIsSupported) {
		// The local path needs both ffmpeg support and no forced fallback from remote config.
		// Every other case uploads the audio.
		if (ffmpegIsSupported && !appConfig.isFallbackForced())
			handleSendAudioLocally(audioUri);
		else {
			EmptyHooks.logEvent(TAG, "handleSendAudioRemotely: audioUri = " + audioUri);
			handleSendAudioRemotely(audioUri);
		}
	}

	private void handleSendAudioLocally(Uri audioUri) {
		EmptyHooks.logEvent(TAG, "handleSendAudioLocally: audioUri = " + audioUri);

		showProgress();

		// The random UUID names the temp file and also serves as the request id, so two requests
		// never share a file.
		String requestUuid = UUID.randomUUID().toString();

		final File externalFilesDir;
		// App-specific external storage is used when it is mounted; otherwise the internal files
		// directory is used.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			externalFilesDir = getContext().getExternalFilesDir(null);
		else
			externalFilesDir = getContext().getFilesDir();

		String tempAudioFilename = externalFilesDir + "/" + requestUuid + ".audio";
		try {
			InputStream inputStream = getContext().getContentResolver().openInputStream(audioUri);
			File targetFile = new File(tempAudioFilename);
			// The content URI is copied to a real file because getDuration and the transcriber
			// take a File, not a stream.
			org.apache.commons.io.FileUtils.copyInputStreamToFile(inputStream, targetFile);

			FfmpegWrapper ffmpegWrapper = FfmpegWrapper.getInstance(getContext());
			AudioTranscriber converter = AudioTranscriber.getInstance(ffmpegWrapper, appConfig);

			// getDuration emits the duration and ConvertFunction turns it into the transcription.
			// Work starts on the single scheduler and results land on the main thread. Both
			// consumers delete the temp file, so it goes on success and on failure.
			ffmpegWrapper
					.getDuration(targetFile)
					.flatMap(ConvertFunction.create(this, converter, targetFile, externalFilesDir, requestUuid))
					.subscribeOn(io.reactivex.schedulers.Schedulers.single())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(ResultConsumer.create(this, tempAudioFilename), ErrorConsumer.create(tempAudioFilename));

		} catch (Exception e) {
			// This covers failures before the chain exists, such as opening or copying the stream.
			// ErrorConsumer only sees errors inside the chain, so the partial file is removed
			// here.
			e.printStackTrace();
			onError(e);
			FfmpegWrapper.deleteFile(tempAudioFilename);
		}
	}

	private void handleSendAudioRemotely(Uri audioUri) {
		hideInfoMessage();

		EmptyHooks.logEvent(TAG, "handleSendAudio: audioUri = " + audioUri.toString());
		showProgress();

		try {
			InputStream inputStream = getContext().getContentResolver().openInputStream(audioUri);

			final File externalFilesDir;
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				externalFilesDir = getContext().getExternalFilesDir(null);
			else
				externalFilesDir = getContext().getFilesDir();

			// The fixed file name means each upload overwrites the previous copy.
			File targetFile = new File(externalFilesDir + "/" + "targetFileTextr.tmp");
			org.apache.commons.io.FileUtils.copyInputStreamToFile(inputStream, targetFile);

			MediaType audioTypedMimeType = MediaType.parse("multipart/form-data");
			MediaType plainTextTypedMimeType = MediaType.parse("text/plain");

			String langCode = preferences.getString(getActivity().getResources().getString(R.string.shared_preference_settings_language), getActivity().getResources().getString(R.string.default_language_code));

			// The upload sends this token as its second part. If it is null or empty, the method
			// returns without sending anything.
			String fcmToken = FirebaseInstanceId.a().d();
			if (fcmToken == null || fcmToken.isEmpty())
				return;

			// This response only acknowledges the upload. ResponseConsumer shows an error for any
			// status other than 30 and does nothing else. observeOn buffers up to 100 items
			// without delaying errors.
			SpeechApi.SpeechApiFactory.createApi(appConfig.getFallbackUrl())
					.uploadAudio(langCode, RequestBody.create(audioTypedMimeType, targetFile), RequestBody.create(plainTextTypedMimeType, fcmToken))
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), false, 100)
					.subscribe(ResponseConsumer.create(this), MainErrorConsumer.create(this));

		} catch (IOException e) {
			e.printStackTrace();
			onError(e);
		}
	}

	/**
	 * This acts on instance rather than this, so a result that reaches an older fragment still
	 * updates the list shown.
	 */
	void addTranscription(TranscriptionHistoryItem item) {
		if (instance == null)
			return;

		instance.hideEmptyState();

		// Delete extra records.
		int limit = instance.transcriptionRepository.getHistoryLimit();
		// Rows are removed from the end until limit - 1 remain, leaving room for the insert. With
		// limit 5 and 6 rows, indexes 5 and 4 go, 4 rows remain, and the insert makes 5.
		for (int i = instance.transcriptionAdapter.getItemCount() - 1; i >= limit - 1; i--)
			instance.transcriptionAdapter.removeRecord(i);

		instance.transcriptionAdapter.insertRecord(item);
	}

	/**
	 * instance is set first, so it points here even when loading is skipped.
	 */
	private void loadTranscriptions() {
		instance = this;

		if (transcriptionRepository == null || transcriptionAdapter == null) {
			showEmptyState();
		} else {
			disposables.add(transcriptionRepository.loadAll().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(RecordListConsumer.create(this)));
		}
	}

	/**
	 * Returns true the first time an id is seen and false on any repeat, so a caller can skip
	 * duplicate deliveries.
	 */
	synchronized boolean registerId(String msgId) {
		if (seenIds.contains(msgId))
			return false;

		seenIds.add(msgId);
		return true;
	}

	void handleResponse(TranscriptionResponse result) {
		// statusCode is a string, so a non-numeric value throws NumberFormatException, which the
		// catch below does not handle.
		int statusCode = Integer.parseInt(result.statusCode);

		hideProgress();

		try {
			// Status 1 saves the text, and 2 saves it with a duration warning. Status 11 shows not
			// supported, and any other value shows no result without saving.
			switch (statusCode) {
				case 1:
					// NOP
					break;
				case 2:
					showInfoMessage(getActivity().getResources().getString(R.string.state_warning_duration), ContextCompat.getColor(getActivity(), R.color.colorWarning));
					break;
				case 11:
					showErrorMessage(R.string.state_not_supported);
					return;
				default:
					showErrorMessage(R.string.state_no_result);
					return;
			}

			// Only statuses 1 and 2 reach this point. The text arrives as Base64 of UTF-8 bytes.
			String text = new String(Base64.decode(result.text, Base64.DEFAULT), "UTF-8");

			TranscriptionHistoryItem item = new TranscriptionHistoryItem(
					UUID.randomUUID(),
					new Date(),
					statusCode,
					text
			);
			// The item joins the list only after it is stored, through RecordIdConsumer on the
			// main thread.
			disposables.add(transcriptionRepository.save(item).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(RecordIdConsumer.create(this, item)));

		} catch (UnsupportedEncodingException e) {
			showErrorMessage(R.string.state_no_result);
		}
	}

	/**
	 * Handle FCM push result.
	 */
	private BroadcastReceiver fcmReceiver = new FcmResultReceiver(this);

	void display(List<TranscriptionHistoryItem> records) {
		transcriptionAdapter.replaceRecords(records);
		// An empty list shows the hint, but a non-empty list does not hide it here.
		if (records.isEmpty())
			showEmptyState();
	}

	void display(TranscriptionHistoryItem item, Long recordId) {
		EmptyHooks.logEvent(TAG, "stored record " + recordId);
		addTranscription(item);
	}

	/**
	 * Any failure, whatever its cause, ends in the same no-result message after progress is
	 * hidden.
	 */
	void onError(Throwable throwable) {
		EmptyHooks.logError(TAG, throwable.getMessage());
		hideProgress();
		showErrorMessage(R.string.state_no_result);
	}

	/**
	 * Failures such as a detached fragment with a null getActivity() are swallowed, so late
	 * callbacks do not crash.
	 */
	void showErrorMessage(int messageId) {
		try {
			showInfoMessage(getActivity().getResources().getString(messageId), ContextCompat.getColor(getActivity(), R.color.colorError));
		} catch (Exception e) {
		}
	}

	/**
	 * Showing progress also hides the empty-state hint and button, so they do not sit under the
	 * spinner.
	 */
	private void showProgress() {
		if (infoMessage != null && progressBarView != null) {
			infoMessage.setVisibility(View.GONE);
			progressBarView.setVisibility(View.VISIBLE);
		}

		hideEmptyState();
	}

	public void hideProgress() {
		if (progressBarView != null)
			progressBarView.setVisibility(View.GONE);
	}

	public void showEmptyState() {
		if (hintNothingHereView != null)
			hintNothingHereView.setVisibility(View.VISIBLE);

		if (openWhatsAppButton != null)
			openWhatsAppButton.setVisibility(View.VISIBLE);
	}

	public void hideEmptyState() {
		if (hintNothingHereView != null)
			hintNothingHereView.setVisibility(View.GONE);

		if (openWhatsAppButton != null)
			openWhatsAppButton.setVisibility(View.GONE);
	}

	/**
	 * Progress is hidden first, so a message never appears beside the spinner.
	 */
	private void showInfoMessage(String text, int textColor) {
		hideProgress();

		if (infoMessage != null) {
			infoMessage.setText(text);
			infoMessage.setTextColor(textColor);
			infoMessage.setVisibility(View.VISIBLE);
		}
	}

	private void hideInfoMessage() {
		if (infoMessage != null)
			infoMessage.setVisibility(View.GONE);
	}
}
