/*
 * Runs a TV search screen where the user types or speaks a keyword and sees keyword suggestions
 * for persons and programs. When the view is created, initViews decides whether voice search is
 * possible: there must be no preset keyword, a recognizer service, and a suitable input device. It
 * then sets up the input box, the mic views, the animations and an observer on
 * SearchSuggestionViewModel. Typed text goes through the text watcher and final speech results go
 * through onResults; both call searchKeyword, and the observed suggestions are drawn by
 * showSuggestions. The recognizer callbacks, the text watcher, key handling and animator listeners
 * share the fields voiceState, isVoiceInput, isPresetKeyword and isMicEnlarged.
 */
package com.zentevia.asiaplay.tv.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.cloud.model3.GqlSearchKeywordSuggestions;
import com.zentevia.asiaplay.commonlib.CenterLinearLayoutManager;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.search.SearchListAdapter;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.KeyboardHelper;
import com.zentevia.asiaplay.tv.utils.TextTools;
import com.zentevia.asiaplay.tv.viewmodel.SearchSuggestionViewModel;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.List;

/**
 * Acts as the click listener for the input box and the voice icon; onClick tells the two apart by
 * view id.
 */
public class SearchFragment extends NewBaseFragment implements View.OnClickListener {
    public static final String TAG = SearchFragment.class.getSimpleName();
    private static final String VOICE_TAG = "Voice";
    private static final String SEARCH_TEST_TAG = "SearchTest";
    //Voice search, modeType
    public final int FEATURE_VOICE_SEARCH_NONE = 17;
    public final int FEATURE_VOICE_SEARCH_ASR = 18;

    /**
     * updateMicState shows the mic only in READY and LISTENING; STANDBY and PROCESSING hide it.
     * READY is set initially in ASR mode and again by onReadyForSpeech, LISTENING by
     * onBeginningOfSpeech, and PROCESSING by end of speech, errors, or the input losing focus in
     * NONE mode.
     */
    public final int STATE_STANDBY = 1;
    public final int STATE_READY = 2;
    public final int STATE_LISTENING = 3;
    public final int STATE_PROCESSING = 4;

    /**
     * Set by partial and final speech results and cleared by every key press. While it is true and
     * isPresetKeyword is false, the text watcher does not search, and showSuggestions reports each
     * result to analytics as a voice search.
     */
    public boolean isVoiceInput;
    /**
     * True when the fragment was started with a non-empty keyword argument, which forces NONE
     * mode. Cleared by any key press and by speech results, so later edits count as typed or
     * spoken input.
     */
    public boolean isPresetKeyword;

    public FrameLayout micIconContainer;
    public View micWaitingView;
    public View micListeningBigView;
    public View micListeningSmallView;
    public EditText searchInput;
    public ImageView voiceIcon;
    public TextView voiceHintText;
    public View inputPopupAnimationView;
    public LinearLayout inputContainer;
    public RecyclerView hintList;
    public FrameLayout emptyResultContainer;
    public TextView emptyResultText;
    public SearchListAdapter listAdapter;

    //Voice search
    public int voiceSearchMode = FEATURE_VOICE_SEARCH_NONE;
    /**
     * Starts as STANDBY or READY depending on the mode chosen in initViews; afterwards only the
     * recognizer callbacks and onAfterFocusChange change it.
     */
    public int voiceState;
    /**
     * Becomes true when the listening-in animation ends or is cancelled, and false when the
     * listening-out animation does, or when speech begins. onRmsChanged reads it to decide whether
     * loud input should grow the mic or quiet input should shrink it.
     */
    public boolean isMicEnlarged;
    /**
     * Only initViews' ASR branch builds these sets, so each stays null in NONE mode, and every use
     * checks for null first.
     */
    public AnimatorSet inputPopupAnimatorSet;
    public AnimatorSet micWaitingAnimatorSet;
    public AnimatorSet micListeningOutAnimatorSet;
    public AnimatorSet micListeningInAnimatorSet;
    /**
     * Null until initSpeechRecognizer creates it with the audio permission granted.
     * destroySpeechRecognizer sets it back to null, and startVoiceSearch uses that null to decide
     * whether to build a new one.
     */
    public SpeechRecognizer speechRecognizer;
    /**
     * Holds the last text passed to searchKeyword, or the preset argument; showSuggestions hands
     * it to the adapter together with the suggestions.
     */
    public String keyword;
    public View rootView;
    public SearchSuggestionViewModel suggestionViewModel;
    /**
     * Registered at field initialization, as AndroidX requires result launchers to be registered
     * before the fragment is created. A grant re-enters initSpeechRecognizer, which now passes the
     * permission check and starts listening. A denial switches this fragment to NONE mode and
     * restores the plain input.
     */
    private final ActivityResultLauncher<String> audioPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
        new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean isGranted) {
                // The result can arrive after the fragment has left its activity, when none of the
                // views below should be touched.
                if (!isAttachedToActivity()) {
                    return;
                }
                CPLog.debugValue(VOICE_TAG, "RequestPermission::onActivityResult()");
                if (isGranted) {
                    initSpeechRecognizer();
                } else {
                    voiceSearchMode = FEATURE_VOICE_SEARCH_NONE;
                    voiceState = STATE_STANDBY;
                    showNormalInputStyle(true);
                    hideMicViews();
                    stopSpeechRecognizer();
                }
            }
        });

    public SearchFragment() {
    }

    /**
     * The argument bundle stays empty, so initViews finds no keyword and checks whether voice
     * search is available.
     */
    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The keyword is stored under "EXTRA_KEYWORD", where initViews reads it. A non-empty value
     * disables voice search and is typed into the box, which starts a search; a null or empty
     * value acts like the no-argument factory.
     */
    public static SearchFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("EXTRA_KEYWORD", keyword);

        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment rather than its view, so loaded suggestions outlive a recreated
        // view.
        suggestionViewModel = new ViewModelProvider(this).get(SearchSuggestionViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Starts with the soft keyboard hidden and pans the window instead of resizing it when the
        // keyboard appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must follow the inflation because every view lookup in initViews goes through rootView.
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Tears down the recognizer before the animations, and only then lets the base class
        // finish destruction.
        destroySpeechRecognizer();
        clearInputPopupAnimation();
        releaseAnimatorSets();
        super.onDestroy();
    }

    /**
     * Clears any view Animation on the popup view; the AnimatorSet that shows the popup is handled
     * separately.
     */
    public final void clearInputPopupAnimation() {
        if (inputPopupAnimationView != null) {
            inputPopupAnimationView.clearAnimation();
        }
    }

    //Release AnimatorSet
    public final void releaseAnimatorSets() {
        // Each set is cancelled while its listener is still attached, so cancel callbacks such as
        // the isMicEnlarged updates still run. The listeners are then removed and the field is
        // nulled.
        if (micWaitingAnimatorSet != null) {
            micWaitingAnimatorSet.cancel();
            micWaitingAnimatorSet.removeAllListeners();
        }
        micWaitingAnimatorSet = null;
        if (micListeningOutAnimatorSet != null) {
            micListeningOutAnimatorSet.cancel();
            micListeningOutAnimatorSet.removeAllListeners();
        }
        micListeningOutAnimatorSet = null;
        if (micListeningInAnimatorSet != null) {
            micListeningInAnimatorSet.cancel();
            micListeningInAnimatorSet.removeAllListeners();
        }
        micListeningInAnimatorSet = null;
    }

    /**
     * The three calls sit in one try block, so an exception from any of them is only logged. The
     * field is still nulled afterwards, so the next voice search always builds a fresh recognizer.
     */
    public final void destroySpeechRecognizer() {
        try {
            CPLog.debugValue(VOICE_TAG, "destroySpeechRecognizer");
            if (speechRecognizer != null) {
                speechRecognizer.cancel();
                speechRecognizer.stopListening();
                speechRecognizer.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        speechRecognizer = null;
    }

    /**
     * The set exists only in ASR mode, and it is not restarted while running. The popup view is
     * made visible first so the horizontal scale-in can be seen.
     */
    public final void startInputPopupAnimation() {
        if (inputPopupAnimatorSet != null) {
            if (!inputPopupAnimatorSet.isRunning()) {
                inputPopupAnimationView.setVisibility(View.VISIBLE);
                inputPopupAnimatorSet.start();
            }
        }
    }

    /**
     * READY shows a gray circle with the waiting pulse and cancels both listening animations.
     * LISTENING switches to an orange circle and hides all three inner views. Any other state
     * hides everything through hideMicViews. View access is wrapped so a failure is only logged.
     */
    public final void updateMicState() {
        try {
            //Result state
            if (voiceState == STATE_READY) {
                micIconContainer.setVisibility(View.VISIBLE);
                micIconContainer.setBackgroundResource(R.drawable.search_mic_cycle_gray);
                micWaitingView.setVisibility(View.VISIBLE);
                micListeningBigView.setVisibility(View.GONE);
                micListeningSmallView.setVisibility(View.GONE);
                if (micWaitingAnimatorSet != null && !micWaitingAnimatorSet.isRunning()) {
                    micWaitingAnimatorSet.start();
                }

                if (micListeningOutAnimatorSet != null) {
                    micListeningOutAnimatorSet.cancel();
                }

                if (micListeningInAnimatorSet != null) {
                    micListeningInAnimatorSet.cancel();
                }
                return;
            }

            if (voiceState == STATE_LISTENING) {
                micIconContainer.setVisibility(View.VISIBLE);
                micIconContainer.setBackgroundResource(R.drawable.search_mic_cycle_orange);
                micWaitingView.setVisibility(View.GONE);
                micListeningBigView.setVisibility(View.GONE);
                micListeningSmallView.setVisibility(View.GONE);
                if (micWaitingAnimatorSet != null) {
                    micWaitingAnimatorSet.cancel();
                }
                // Resetting this means the first loud reading in onRmsChanged starts the grow
                // animation. That animation's start callback brings the big and small views back
                // into view.
                isMicEnlarged = false;
                return;
            }

            hideMicViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns ASR only when a recognition service exists and an input device is found. Below API
     * 23 the device check is whether Bluetooth A2DP or SCO audio is on. From API 23 the input
     * devices are scanned for a built-in mic or a TV tuner; for example, a list holding only an
     * HDMI input gives NONE.
     */
    public final int getVoiceSearchMode() {
        boolean isSupportVoice = SpeechRecognizer.isRecognitionAvailable(getContext());

        CPLog.debugValue(TAG, "isSupportVoice = " + isSupportVoice);
        if (!isSupportVoice) {
            return FEATURE_VOICE_SEARCH_NONE;
        }

        // Assumes an attached activity, which holds here because initViews runs inside
        // onCreateView.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            CPLog.debugValue(TAG, "AudioDeviceInfo isBluetoothA2dpOn = " + audioManager.isBluetoothA2dpOn());
            CPLog.debugValue(TAG, "AudioDeviceInfo isBluetoothScoOn = " + audioManager.isBluetoothScoOn());

            // case for the device with bluetooth audio on
            if (audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn()) {
                return FEATURE_VOICE_SEARCH_ASR;
            } else {
                return FEATURE_VOICE_SEARCH_NONE;
            }
        }

        // getDevices only exists from API 23, which is why older versions return from the branch
        // above.
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);

        for (AudioDeviceInfo info : devices) {
            CPLog.debugValue(TAG, "AudioDeviceInfo product name = " + info.getProductName());
            CPLog.debugValue(TAG, "AudioDeviceInfo type = " + info.getType());

            // case for an available built-in mic or TV tuner input device
            if (info.getType() == AudioDeviceInfo.TYPE_BUILTIN_MIC ||
                    info.getType() == AudioDeviceInfo.TYPE_TV_TUNER) {
                return FEATURE_VOICE_SEARCH_ASR;
            }
        }

        return FEATURE_VOICE_SEARCH_NONE;
    }

    /**
     * The popup view scales horizontally from 0 to 1 over 700 ms, then the input container fades
     * from alpha 0 to 1 over 300 ms, about one second in all. At start the container is made
     * visible at alpha 0, so it appears only through the fade, and the input takes focus.
     */
    public final void initInputPopupAnimation() {
        ObjectAnimator _inputPopupFadeIn = ObjectAnimator.ofFloat(inputPopupAnimationView, "scaleX", 0F, 1F).setDuration(700);
        ObjectAnimator _inputPopupTranslateXIn = ObjectAnimator.ofFloat(inputContainer, "alpha", 0F, 1F).setDuration(300);
        inputPopupAnimatorSet = new AnimatorSet();
        inputPopupAnimatorSet.play(_inputPopupFadeIn).before(_inputPopupTranslateXIn);


        inputPopupAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                inputContainer.setVisibility(View.VISIBLE);
                inputContainer.setAlpha(0f);
                inputPopupAnimationView.setVisibility(View.VISIBLE);
                searchInput.requestFocus();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                inputContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * The early return keeps a running set from being replaced. Otherwise it builds one set that
     * grows the big view from 0.353 to full size over 540 ms and the small view from 0.5 over 300
     * ms. onRmsChanged starts it.
     */
    public final void initMicListeningInAnimation() {
        if (micListeningInAnimatorSet != null && micListeningInAnimatorSet.isRunning()) {
            CPLog.debugValue(VOICE_TAG, "mMicListeningAnimatorSet_In return");
            return;
        }

        ObjectAnimator _bScaleXIn = ObjectAnimator.ofFloat(micListeningBigView, "scaleX", 0.353f, 1F).setDuration(540);
        ObjectAnimator _bScaleYIn = ObjectAnimator.ofFloat(micListeningBigView, "scaleY", 0.353f, 1F).setDuration(540);
        ObjectAnimator _sScaleXIn = ObjectAnimator.ofFloat(micListeningSmallView, "scaleX", 0.5f, 1F).setDuration(300);
        ObjectAnimator _sScaleYIn = ObjectAnimator.ofFloat(micListeningSmallView, "scaleY", 0.5f, 1F).setDuration(300);
        micListeningInAnimatorSet = new AnimatorSet();
        micListeningInAnimatorSet.play(_bScaleXIn).with(_bScaleYIn).with(_sScaleXIn).with(_sScaleYIn);

        micListeningInAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                micListeningBigView.setVisibility(View.VISIBLE);
                micListeningSmallView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isMicEnlarged = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isMicEnlarged = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * Mirrors the growing set: the big view shrinks to 0.353 over 360 ms and the small view to 0.5
     * over 200 ms, together. Both views stay visible afterwards until updateMicState or
     * hideMicViews hides them.
     */
    public final void initMicListeningOutAnimation() {
        if (micListeningOutAnimatorSet != null && micListeningOutAnimatorSet.isRunning()) {
            CPLog.debugValue(VOICE_TAG, "mMicListeningAnimatorSet_Out return");
            return;
        }

        ObjectAnimator _bScaleXOut = ObjectAnimator.ofFloat(micListeningBigView, "scaleX", 1F, 0.353F).setDuration(360);
        ObjectAnimator _bScaleYOut = ObjectAnimator.ofFloat(micListeningBigView, "scaleY", 1F, 0.353F).setDuration(360);
        ObjectAnimator _sScaleXOut = ObjectAnimator.ofFloat(micListeningSmallView, "scaleX", 1F, 0.5F).setDuration(200);
        ObjectAnimator _sScaleYOut = ObjectAnimator.ofFloat(micListeningSmallView, "scaleY", 1F, 0.5F).setDuration(200);
        micListeningOutAnimatorSet = new AnimatorSet();
        micListeningOutAnimatorSet.play(_bScaleXOut).with(_bScaleYOut).with(_sScaleXOut).with(_sScaleYOut);
        micListeningOutAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                micListeningBigView.setVisibility(View.VISIBLE);
                micListeningSmallView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isMicEnlarged = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isMicEnlarged = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * Reached from initViews, from the permission result, and from startVoiceSearch when no
     * recognizer exists. Any old recognizer is destroyed first so only one is ever live. Without
     * the audio permission it only launches the request, whose callback calls this method again.
     * With the permission it creates the recognizer, attaches the listener and starts listening at
     * once.
     */
    public final void initSpeechRecognizer() {
        CPLog.debugValue(VOICE_TAG, "initSpeechRecognizer");
        if (PageLifeUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        destroySpeechRecognizer();

        if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PermissionChecker.PERMISSION_GRANTED) {
            /* request value:RECORD_AUDIO */
            audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
        } else {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
            speechRecognizer.setRecognitionListener(new RecognitionListener() {
                // Set by onResults and onPartialResults, cleared on each onReadyForSpeech;
                // onEndOfSpeech and onError use it to decide whether to show the invalid-input
                // hint.
                boolean hasPartialResult = false;

                @Override
                public void onReadyForSpeech(Bundle params) {
                    // Recognizer callbacks can still arrive after the fragment is destroyed;
                    // returning early keeps them from touching released views.
                    if (PageLifeUtils.isFragmentDestroyed(SearchFragment.this)) {
                        return;
                    }
                    CPLog.debugValue(VOICE_TAG, "onReadyForSpeech");
                    // The first session after initViews finds voiceState already READY, so this
                    // block is skipped; initViews has done the same UI work itself. Later sessions
                    // start from PROCESSING and run it.
                    if (voiceState != STATE_READY) {
                        voiceState = STATE_READY;
                        updateMicState();

                        showVoiceInputStyle();

                        hasPartialResult = false;

                        // Hides any no-result or invalid-input message left from the previous
                        // attempt.
                        emptyResultContainer.setVisibility(View.GONE);
                    }
                }


                @Override
                public void onBeginningOfSpeech() {
                    if (PageLifeUtils.isFragmentDestroyed(SearchFragment.this)) {
                        return;
                    }
                    CPLog.debugValue(VOICE_TAG, "onBeginningOfSpeech");
                    // Moves to LISTENING once, which turns the mic orange and resets isMicEnlarged
                    // through updateMicState.
                    if (voiceState != STATE_LISTENING) {
                        voiceState = STATE_LISTENING;
                        updateMicState();

                        showVoiceInputStyle();
                    }
                }

                @Override
                public void onRmsChanged(float rmsdB) {
                    if (PageLifeUtils.isFragmentDestroyed(SearchFragment.this)) {
                        return;
                    }
                    CPLog.debugValue(VOICE_TAG, "onRmsChanged, rmsdB = " + rmsdB);
                    // Two thresholds keep the mic from flickering. For readings 3, 6, 2, -1: 3
                    // does nothing; 6 starts the grow set, whose end sets isMicEnlarged; 2 does
                    // nothing, because an enlarged mic only shrinks below 0; -1 starts the shrink
                    // set, whose end clears the flag.
                    if (!isMicEnlarged) {
                        if (rmsdB >= 5) {
                            if (micWaitingAnimatorSet != null) {
                                micWaitingAnimatorSet.cancel();
                            }
                            // The isRunning check stops repeated loud readings from restarting the
                            // grow animation partway through.
                            if (micListeningInAnimatorSet != null && !micListeningInAnimatorSet.isRunning()) {
                                micListeningInAnimatorSet.start();
                            }
                            if (micListeningOutAnimatorSet != null) {
                                micListeningOutAnimatorSet.cancel();
                            }
                        }
                    } else {
                        if (rmsdB < 0f) {
                            if (micWaitingAnimatorSet != null) {
                                micWaitingAnimatorSet.cancel();
                            }
                            if (micListeningInAnimatorSet != null) {
                                micListeningInAnimatorSet.cancel();
                            }
                            if (micListeningOutAnimatorSet != null && !micListeningOutAnimatorSet.isRunning()) {
                                micListeningOutAnimatorSet.start();
                            }
                        }
                    }
                }

                @Override
                public void onBufferReceived(byte[] bytes) {
                    CPLog.debugValue(VOICE_TAG, "onBufferReceived, buffer = " + bytes);
                }

                // PROCESSING makes updateMicState hide the mic. The normal style is applied with
                // isScale false, so the container keeps the visibility and alpha the popup
                // animation left. The invalid-input hint can appear only when no text was
                // recognized.
                @Override
                public void onEndOfSpeech() {
                    if (PageLifeUtils.isFragmentDestroyed(SearchFragment.this)) {
                        return;
                    }
                    CPLog.debugValue(VOICE_TAG, "onEndOfSpeech");

                    voiceState = STATE_PROCESSING;
                    //Mic animation
                    updateMicState();
                    showNormalInputStyle(false);
                    // Without any recognized text the invalid-input hint is shown; with text, the
                    // final results still follow, and onResults searches them.
                    if (!hasPartialResult) {
                        showInvalidVoiceInput();
                    }
                }

                // The recognizer is destroyed right away so the next voice search rebuilds it. The
                // UI then returns to the normal style. Only an audio failure or a speech timeout
                // can show the invalid-input hint; other error codes just restore the plain input.
                @Override
                public void onError(int error) {
                    if (PageLifeUtils.isFragmentDestroyed(SearchFragment.this)) {
                        return;
                    }
                    CPLog.debugValue(VOICE_TAG, "onError " + error);
                    destroySpeechRecognizer();

                    voiceState = STATE_PROCESSING;
                    //Mic animation
                    updateMicState();
                    showNormalInputStyle(false);

                    if (error == SpeechRecognizer.ERROR_AUDIO || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                        if (!hasPartialResult) {
                            showInvalidVoiceInput();
                        }
                    }


                }

                // The recognized strings are joined in order; startSpeechRecognizer asks for at
                // most one result. The flags are set before setText, so the text watcher skips
                // this text and the search below runs exactly once. If the input is not focused,
                // its existing text is searched instead.
                @Override
                public void onResults(Bundle results) {
                    if (PageLifeUtils.isFragmentDestroyed(SearchFragment.this)) {
                        return;
                    }
                    // The recognizer is torn down once its final results (or an error) arrive, so
                    // the next voice search goes through initSpeechRecognizer again.
                    destroySpeechRecognizer();
                    hasPartialResult = true;
                    isVoiceInput = true;
                    isPresetKeyword = false;
                    List<String> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                    StringBuilder result = new StringBuilder();
                    for (String str : data) {
                        result.append(str);
                    }

                    if (searchInput != null && searchInput.hasFocus()) {
                        searchInput.setText(result.toString());
                    }
                    // afterTextChanged skipped the search for this voice text, so the final text
                    // is searched here.
                    if (isVoiceInput && searchInput != null && !TextUtils.isEmpty(searchInput.getEditableText())) {
                        searchKeyword(searchInput.getEditableText().toString());
                    }
                    CPLog.debugValue("Voice onResults = ", result.toString());
                }

                // Fills the box live while the user speaks. The flags are set before setText so
                // the watcher does not search the partial text. onResults performs the final
                // search.
                @Override
                public void onPartialResults(Bundle partialResults) {
                    hasPartialResult = true;
                    isVoiceInput = true;
                    isPresetKeyword = false;
                    List<String> data = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                    StringBuilder result = new StringBuilder();
                    for (String str : data) {
                        result.append(str);
                    }
                    if (searchInput != null && searchInput.hasFocus()) {
                        searchInput.setText(result.toString());
                    }
                    CPLog.debugValue(VOICE_TAG, "onPartialResults = " + result);
                }

                @Override
                public void onEvent(int eventType, Bundle params) {
                    CPLog.debugValue(VOICE_TAG, "onEvent");
                }
            });

            // Listening begins as soon as the recognizer exists, so building it also starts a
            // voice session.
            startSpeechRecognizer();
        }
    }

    /**
     * Backs onBackPressed. It returns false unless the list has focus and items, so Back then
     * falls through. Otherwise the first press moves to the first selectable row, and a press on
     * that row returns focus to the input. Example with view types 0,1,1…: the first selectable
     * position is 1. If focus is on 1, the input gets focus. If focus is on 7 with rows 3 to 9
     * visible, row 1 is off screen, so the list scrolls to 0 and the listener focuses it.
     */
    public final boolean focusFirstListItem() {
        if (hintList == null || !hintList.hasFocus() || !(hintList.getLayoutManager() instanceof LinearLayoutManager)) {
            return false;
        }
        //Avoid invalid request focus
        if (listAdapter == null || listAdapter.getItemCount() <= 0) {
            return false;
        }
        final int firstSelectedPositions;
        // A view type of 1 at row 0 means row 0 can take focus; otherwise row 0 is skipped and row
        // 1 is the target, the same rule onKeyDown uses.
        if (listAdapter.getItemViewType(0) == 1) {
            firstSelectedPositions = 0;
        } else {
            firstSelectedPositions = 1;
        }

        int focusedPosition = hintList.getChildAdapterPosition(hintList.getFocusedChild());
        if (focusedPosition == firstSelectedPositions) {
            if (searchInput != null) {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(searchInput);
                return true;
            }
            return false;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) hintList.getLayoutManager();
        final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (firstSelectedPositions >= firstVisibleItem && firstSelectedPositions <= lastVisibleItem) {
            RecyclerView.ViewHolder viewHolder = hintList.findViewHolderForAdapterPosition(firstSelectedPositions);
            if (null != viewHolder) {
                viewHolder.itemView.requestFocus();
            }
        } else {
            // Removing before adding keeps repeated Back presses from attaching the listener
            // twice.
            hintList.removeOnScrollListener(scrollToFocusListener);
            hintList.addOnScrollListener(scrollToFocusListener);
            hintList.smoothScrollToPosition(0);
        }
        return true;
    }

    // Focuses the first visible item after scrolling, then detaches itself once idle
    public final RecyclerView.OnScrollListener scrollToFocusListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                adapter.getItemViewType(0);
                int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                RecyclerView.ViewHolder viewHolder =
                    recyclerView.findViewHolderForAdapterPosition(adapter.getItemViewType(firstVisiblePosition) == 0 ? firstVisiblePosition + 1 : firstVisiblePosition);
                if (viewHolder != null) {
                    viewHolder.itemView.requestFocus();
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.removeOnScrollListener(this);
            }
        }
    };

    /**
     * Looks up and styles the input widgets, builds the suggestion list, and prepares the
     * empty-result view. The input container starts GONE until the popup animation or
     * showNormalInputStyle reveals it.
     */
    public final void initSearchInput() {
        inputContainer = (LinearLayout) rootView.findViewById(R.id.activity_search_input_container);
        inputContainer.setVisibility(View.GONE);

        voiceIcon = (ImageView) inputContainer.findViewById(R.id.fragment_search_input_icon);
        voiceHintText = (TextView) inputContainer.findViewById(R.id.fragment_search_input_icon_hint);
        CharSequence hint = TextTools.insertImageSpan(getResources(), context.getString(R.string.turn_on_voice_search_hint),
            R.drawable.icon_search_gray,
            getResources().getDimensionPixelSize(R.dimen.search_input_hint_icon_width),
            getResources().getDimensionPixelSize(R.dimen.search_input_hint_icon_height), 1);
        voiceHintText.setText(hint);
        searchInput = (EditText) inputContainer.findViewById(R.id.fragment_search_input);
        searchInput.setTypeface(TextTools.getRobotoRegular(getContext()));
        searchInput.setTextColor(getResources().getColor(R.color.gray_ff525252));
        searchInput.setMaxLines(1);

        searchInput.setHintTextColor(getResources().getColor(R.color.gray_ff999999));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                CPLog.debugValue(SEARCH_TEST_TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CPLog.debugValue(SEARCH_TEST_TAG, "onTextChanged");

                // Fires on every change, including setText from speech results, the preset keyword
                // and the clearing in showVoiceInputStyle. Each of those sends a Search analytics
                // event with the current text.
                AnalyticsTracker.getInstance().trackEvent(getActivity(), "Search",
                    new AnalyticsEventProperties.Builder().withSearchTerm(searchInput.getEditableText().toString()).build());
            }

            @Override
            public void afterTextChanged(Editable s) {
                CPLog.debugValue(SEARCH_TEST_TAG, "afterTextChanged");
                // Empty text, whether cleared by the user or by showVoiceInputStyle, empties the
                // adapter and hides both the list and the empty-result view.
                if (TextUtils.isEmpty(s)) {
                    if (listAdapter != null) { listAdapter.clear(); }
                    if (emptyResultContainer != null) { emptyResultContainer.setVisibility(View.GONE); }
                    if (hintList != null) { hintList.setVisibility(View.GONE);}
                } else {
                    // Voice text that is not a preset keyword is searched from onResults
                    // instead; typed text and preset keywords search on every change and switch
                    // the screen back to the normal input style.
                    if (!(isVoiceInput && !isPresetKeyword)) {
                        // Typing cancels any voice session. The mic views are hidden and the
                        // recognizer is cancelled but kept, so startVoiceSearch can restart it
                        // without rebuilding.
                        showNormalInputStyle(true);
                        hideMicViews();
                        stopSpeechRecognizer();
                        searchKeyword(s.toString());
                    }
                }
            }
        });

        // The fragment is passed as listener, and onClick and onAfterFocusChange act on these two
        // views by their ids.
        FocusTool.setupFocus(searchInput, -1, true, this, this);
        FocusTool.setFocusableWithListeners(voiceIcon, true, this, this);

        voiceIcon.setVisibility(View.GONE);
        voiceHintText.setVisibility(View.GONE);
        // The voice icon and its hint appear only on API 26 or later in ASR mode;
        // showNormalInputStyle applies the same rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (voiceSearchMode == FEATURE_VOICE_SEARCH_ASR) {
                voiceIcon.setVisibility(View.VISIBLE);
                voiceHintText.setVisibility(View.VISIBLE);
            }
        }

        // With the feature flag on, the keyboard's Done action just hides the keyboard, and the
        // event is consumed.
        if (FeatureModule.isImeActionDoneEnabled()) {
            searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        KeyboardHelper.hideSoftKeyboard(getContext(), searchInput);
                        return true;
                    }
                    return false;
                }
            });
        }


        // The list stays hidden until showSuggestions has non-empty data. The fragment receives
        // item focus changes, and onAfterFocusChange recognizes them by the view's parent being
        // hintList.
        listAdapter = new SearchListAdapter(getActivity());
        hintList = (RecyclerView) rootView.findViewById(R.id.fragment_search_hint_list);
        CenterLinearLayoutManager layoutManager = new CenterLinearLayoutManager(getContext());
        hintList.setLayoutManager(layoutManager);
        hintList.setAdapter(listAdapter);
        hintList.setVisibility(View.GONE);
        listAdapter.setOnItemFocusChangeListener(this);

        emptyResultContainer = rootView.findViewById(R.id.layout_empty_result_container);
        emptyResultText = emptyResultContainer.findViewById(R.id.layout_empty_result_wording);
        emptyResultContainer.setVisibility(View.GONE);
    }

    /**
     * Every mic-related view starts GONE; updateMicState and the popup animation reveal them.
     */
    public final void initMicViews() {
        inputPopupAnimationView = rootView.findViewById(R.id.activity_search_input_popup_animation);
        micIconContainer = (FrameLayout) rootView.findViewById(R.id.activity_search_mic_icon_container);
        micWaitingView = rootView.findViewById(R.id.activity_search_mic_waiting_animation);
        micListeningBigView = rootView.findViewById(R.id.activity_search_mic_listening_animation_b);
        micListeningSmallView = rootView.findViewById(R.id.activity_search_mic_listening_animation_s);
        inputPopupAnimationView.setVisibility(View.GONE);
        micIconContainer.setVisibility(View.GONE);
        micWaitingView.setVisibility(View.GONE);
        micListeningBigView.setVisibility(View.GONE);
        micListeningSmallView.setVisibility(View.GONE);
    }

    /**
     * Zoom-in and fade-in play together over 700 ms, then a 300 ms fade-out. The end listener sets
     * a 300 ms start delay and starts the set again, so after the first run each cycle takes 700 +
     * 300 + 300 = 1300 ms. Only the first run has no delay.
     */
    public final void initMicWaitingAnimation() {
        AnimatorSet zoomIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.zoom_in);
        zoomIn.setDuration(700).setTarget(micWaitingView);

        ObjectAnimator fadeIn = (ObjectAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.fade_in);
        fadeIn.setDuration(700).setTarget(micWaitingView);

        ObjectAnimator fadeOut = (ObjectAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.fade_out);
        fadeOut.setDuration(300).setTarget(micWaitingView);

        micWaitingAnimatorSet = new AnimatorSet();
        micWaitingAnimatorSet.play(zoomIn).with(fadeIn).before(fadeOut);
        micWaitingAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (animator != null) {
                    animator.setStartDelay(300);
                    animator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * The result counts as empty when it is null or when both persons and programs are null or
     * empty. For example, no persons and two programs still shows the list. An empty result clears
     * the adapter and shows the no-result text, which replaces any invalid-voice hint.
     */
    public final void showSuggestions(GqlSearchKeywordSuggestions suggestions) {
        try {
            boolean isListEmpty;
            if (suggestions == null || ((suggestions.persons == null || suggestions.persons.size() == 0) &&
                (suggestions.programs == null || suggestions.programs.size() == 0))) {
                isListEmpty = true;
            } else {
                isListEmpty = false;
            }

            if (isListEmpty) {
                //show empty view
                if (listAdapter != null) { listAdapter.clear(); }
                if (emptyResultContainer != null) {
                    emptyResultContainer.setVisibility(View.VISIBLE);
                    if (emptyResultText != null) {
                        emptyResultText.setText(R.string.Search_Result_Empty);
                    }
                }
                if (hintList != null) { hintList.setVisibility(View.GONE); }

            } else {
                //show the suggest/searching list
                if (listAdapter != null) { listAdapter.setSuggestions(suggestions, keyword); }
                if (emptyResultContainer != null) { emptyResultContainer.setVisibility(View.GONE); }
                if (hintList != null) { hintList.setVisibility(View.VISIBLE); }

                if (listAdapter != null && hintList != null) { listAdapter.notifyDataSetChanged(); }
            }

            // Voice and preset searches are reported each time suggestions arrive, with a yes or
            // no for whether any were found.
            if (isVoiceInput || isPresetKeyword) {
                onValidVoiceSearchHappened(!isListEmpty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: the keyword and the mode come first because initSearchInput reads
     * voiceSearchMode. Both view groups must exist before the voice or normal style touches them,
     * and the observer is in place before the preset keyword's setText starts the first search.
     * Any exception is only logged, leaving the screen partly set up.
     */
    public final void initViews() {
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                String keyword = arguments.getString("EXTRA_KEYWORD");
                if (!TextUtils.isEmpty(keyword)) {
                    this.keyword = keyword;
                    //Disable voice
                    isPresetKeyword = true;
                }
            }
            // A preset keyword skips the device probe and keeps voice search off.
            if (isPresetKeyword) {
                voiceSearchMode = FEATURE_VOICE_SEARCH_NONE;
            } else {
                voiceSearchMode = getVoiceSearchMode();
            }
            if (voiceSearchMode == FEATURE_VOICE_SEARCH_NONE) {
                voiceState = STATE_STANDBY;
            } else {
                voiceState = STATE_READY;
            }
            initSearchInput();
            initMicViews();

            observeSuggestions();

            // Only this branch creates the recognizer and the four animator sets. It then applies
            // the voice style and draws the READY mic.
            if (voiceSearchMode == FEATURE_VOICE_SEARCH_ASR) {
                initSpeechRecognizer();
                initInputPopupAnimation();
                initMicWaitingAnimation();
                initMicListeningInAnimation();
                initMicListeningOutAnimation();
                showVoiceInputStyle();
                updateMicState();
            } else {
                showNormalInputStyle(true);
                hideMicViews();
                //Auto fill the keyword from arguments
                if (!TextUtils.isEmpty(keyword)) {
                    // setText reaches afterTextChanged with isPresetKeyword true and isVoiceInput
                    // false, so the keyword is searched right away.
                    searchInput.setText(keyword);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSearchRequested() {
        CPLog.debugValue(TAG, "onSearchRequested...");
        startVoiceSearch();
        return true;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        // Same as the overload above; the SearchEvent is not read.
        CPLog.debugValue(TAG, "onSearchRequested with search event");
        startVoiceSearch();
        return true;
    }

    /**
     * The old results are hidden before listening. An existing recognizer is cancelled and
     * restarted with a fresh intent instead of being rebuilt.
     */
    public final void startVoiceSearch() {
        if (hintList != null) {
            hintList.setVisibility(View.GONE);
        }
        if (emptyResultContainer != null) {
            emptyResultContainer.setVisibility(View.GONE);
        }
        // A destroyed recognizer is null, so the first voice search after final results or an
        // error rebuilds it, including the permission check.
        if (speechRecognizer == null) {
            initSpeechRecognizer();
        } else {
            stopSpeechRecognizer();
            startSpeechRecognizer();
        }
    }

    /**
     * Sends the VoiceSearchInApp event with 1 when suggestions were found and 0 when none were.
     */
    public final void onValidVoiceSearchHappened(boolean isListNotEmpty) {
        CPLog.debugValue(TAG, "onValidVoiceSearchHappened, hasResult:" + isListNotEmpty);
        AnalyticsTracker.getInstance().trackEvent(getContext(),
            "VoiceSearchInApp",
            new AnalyticsEventProperties.Builder()
                .withYesNo(isListNotEmpty ? 1 : 0).build());
    }

    /**
     * Shows the warning only while the input is empty, so text already recognized or typed
     * suppresses it. The warning uses the same container and text view as the no-result message,
     * with the search icon inserted as an image span.
     */
    public void showInvalidVoiceInput() {
        if (emptyResultContainer != null && searchInput != null && TextUtils.isEmpty(searchInput.getEditableText())) {
            if (emptyResultText != null) {
                CharSequence hint = TextTools.insertImageSpan(getResources(), context.getString(R.string.warning_voice_search_invalid_input), R.drawable.icon_search_gray,
                    getResources().getDimensionPixelSize(R.dimen.search_input_hint_icon_width),
                    getResources().getDimensionPixelSize(R.dimen.search_input_hint_icon_height), 1);
                emptyResultText.setText(hint);
            }
            emptyResultContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only records the keyword and asks the view model to load; the result comes back through
     * observeSuggestions.
     */
    public void searchKeyword(String keyword) {
        this.keyword = keyword;
        suggestionViewModel.loadSuggestions(keyword);
    }

    /**
     * Null emissions are ignored, so the list keeps its last state instead of being cleared.
     */
    public final void observeSuggestions() {
        // Observe the suggestions with the view lifecycle owner.
        suggestionViewModel.getSuggestions().observe(getViewLifecycleOwner(),
            new Observer<GqlSearchKeywordSuggestions>() {
                @Override
                public void onChanged(GqlSearchKeywordSuggestions suggestions) {
                    // Update UI
                    if (suggestions != null) {
                        showSuggestions(suggestions);
                    }
                }
            });
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        AnalyticsTracker.getInstance().trackPageView(getActivity(), "SearchPage");
        if (focusedView != null) {
            CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(focusedView);
        } else {
            if (searchInput != null) {
                CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(searchInput);
                if (hintList != null && hintList.getVisibility() == View.VISIBLE && listAdapter.getItemCount() > 0) {
                    hintList.scrollToPosition(0);
                }
            }
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    /**
     * Only logs; returning false leaves the long press unhandled.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        CPLog.debugValue(TAG, "onFragmentKeyEvent keycode= " + keyCode + ", action= " + event.getAction());

        return false;
    }

    /**
     * Any key press first clears isVoiceInput and isPresetKeyword, so later edits count as typed
     * and the watcher searches them. The rest routes D-pad focus by where focus is: the list, the
     * input, the voice icon, or elsewhere. Keys that would move focus somewhere unwanted are
     * swallowed. If a view is missing, the exception is logged and the key is left unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            CPLog.debugValue(TAG, "onFragmentKeyDown keycode= " + keyCode + ", action= " + event.getAction());
            isVoiceInput = false;
            isPresetKeyword = false;
            if (hintList.hasFocus()) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    int focusedPosition = hintList.getChildAdapterPosition(hintList.getFocusedChild());

                    // Up leaves the list for the input only from the first selectable row: row 1
                    // when row 0 has type 0, row 0 when it has type 1.
                    if (listAdapter.getItemViewType(0) == 0) {
                        if (focusedPosition == 1) {
                            searchInput.requestFocus();
                            return true;
                        }
                    } else if (listAdapter.getItemViewType(0) == 1) {
                        if (focusedPosition == 0) {
                            searchInput.requestFocus();
                            return true;
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return true;

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return true;
                }
            } else if (searchInput.hasFocus()) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    KeyboardHelper.hideSoftKeyboard(getContext(), searchInput);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // Up never leaves the input; it only moves the cursor to the start.
                    if (searchInput.getSelectionStart() != 0) {
                        searchInput.setSelection(0);
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Down needs two presses to reach the list. With "abc" and the cursor at 1,
                    // the first press moves the cursor to 3. The second focuses the row at layout
                    // position 1 if the list is visible.
                    if (searchInput.getSelectionStart() != searchInput.getEditableText().length()) {
                        searchInput.setSelection(searchInput.getEditableText().length());
                        return true;
                    } else if (hintList != null && hintList.getVisibility() == View.VISIBLE) {
                        RecyclerView.ViewHolder viewHolder = hintList.findViewHolderForLayoutPosition(1);
                        if (viewHolder != null) {
                            viewHolder.itemView.requestFocus();
                        }
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Right moves to the voice icon only from the end of the text, and only when
                    // the icon is shown; either way the key is consumed there.
                    if (searchInput.getSelectionStart() == searchInput.getEditableText().length()) {
                        //Case: Set up and disable or invisible;
                        if (voiceIcon.getVisibility() == View.VISIBLE) {
                            voiceIcon.requestFocus();
                        }
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (searchInput.getSelectionStart() == 0) {
                        return true;
                    }
                }
            } else if (voiceIcon.hasFocus()) {
                // From the voice icon, Down goes to adapter row 1 of a visible list, Left returns
                // to the input, and Up and Right are swallowed.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    //Without focus change
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (hintList != null && hintList.getVisibility() == View.VISIBLE) {
                        RecyclerView.ViewHolder viewHolder = hintList.findViewHolderForAdapterPosition(1);
                        if (viewHolder != null) {
                            viewHolder.itemView.requestFocus();
                        }
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    searchInput.requestFocus();
                    return true;

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return true;
                }
            } else {
                // From any other focused view, Down brings focus back to the input.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    searchInput.requestFocus();
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only logs; key-up events are never consumed here.
        CPLog.debugValue(TAG, "onFragmentKeyUp keycode= " + keyCode + ", action= " + event.getAction());

        return false;
    }

    @Override
    public boolean onBackPressed() {
        return focusFirstListItem();
    }

    @Override
    public void onAfterFocusChange(View view, boolean hasFocus) {
        try {
            if (hintList != null && view.getParent() == hintList) {
                SearchListAdapter adapter = (SearchListAdapter) hintList.getAdapter();
                if (adapter != null) {
                    adapter.updateFocusBackground(view, hasFocus);
                }

                if (hintList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    hintList.getLayoutManager().scrollToPosition(hintList.getChildAdapterPosition(view));
                }
            } else {
                if (view.getId() == R.id.fragment_search_input) {
                    if (hasFocus) {
                        if (voiceSearchMode == FEATURE_VOICE_SEARCH_NONE) {
                            KeyboardHelper.showSoftKeyboard(getContext(), searchInput);
                        } else {
                            KeyboardHelper.hideSoftKeyboard(getContext(), searchInput);
                        }
                    } else {
                        if (voiceSearchMode == FEATURE_VOICE_SEARCH_NONE) {
                            // In NONE mode, leaving the input sets PROCESSING and destroys any
                            // recognizer a search request built; updateMicState then hides the mic
                            // views.
                            voiceState = STATE_PROCESSING;
                            destroySpeechRecognizer();
                            updateMicState();
                        }
                        KeyboardHelper.hideSoftKeyboard(getContext(), searchInput);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChangeApplied(View view, boolean hasFocus) {

    }

    @Override
    public void onBeforeFocusChange(View view, boolean selected) {
    }

    /**
     * Does nothing when detached or when no recognizer exists. The intent asks for free-form
     * recognition with partial results, which drive onPartialResults, and at most one final
     * result.
     */
    public final void startSpeechRecognizer() {
        Activity activity = getActivity();
        if (activity == null || speechRecognizer == null) {
            return;
        }

        CPLog.debugValue(VOICE_TAG, "startSpeechRecognizer");
        final Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        speechRecognizer.startListening(speechRecognizerIntent);
    }

    /**
     * Clearing the text runs the watcher's empty branch, which removes old suggestions. The popup
     * animation plays only while the popup view is hidden, so repeated calls do not replay it. The
     * icon and hint are hidden while the voice session is shown.
     */
    public final void showVoiceInputStyle() {
        inputContainer.setBackgroundColor(getResources().getColor(R.color.transparent_00000000));
        searchInput.setHintTextColor(getResources().getColor(R.color.gray_ff999999));
        searchInput.setHint(R.string.new_search_hint);
        searchInput.setTextColor(getResources().getColor(R.color.gray_ff525252));
        searchInput.setText("");
        if (inputPopupAnimationView.getVisibility() != View.VISIBLE) {
            startInputPopupAnimation();
        }

        voiceHintText.setVisibility(View.GONE);
        voiceIcon.setVisibility(View.GONE);
    }

    /**
     * Safe to call in either mode: animator sets that were never built are null in NONE mode and
     * are skipped.
     */
    public final void hideMicViews() {
        try {
            if (micWaitingAnimatorSet != null) {
                micWaitingAnimatorSet.cancel();
            }

            if (micListeningOutAnimatorSet != null) {
                micListeningOutAnimatorSet.cancel();
            }

            if (micListeningInAnimatorSet != null) {
                micListeningInAnimatorSet.cancel();
            }

            if (micIconContainer != null) {
                micIconContainer.setVisibility(View.GONE);
            }

            if (micWaitingView != null) {
                micWaitingView.setVisibility(View.GONE);
            }

            if (micListeningBigView != null) {
                micListeningBigView.setVisibility(View.GONE);
            }

            if (micListeningSmallView != null) {
                micListeningSmallView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels and stops listening but keeps the instance, unlike destroySpeechRecognizer, so
     * startSpeechRecognizer can reuse it.
     */
    public final void stopSpeechRecognizer() {
        if (speechRecognizer != null) {
            CPLog.debugValue(VOICE_TAG, "stopSpeechRecognizer");

            speechRecognizer.cancel();
            speechRecognizer.stopListening();
        }
    }

    //Normal search input
    public final void showNormalInputStyle(boolean isScale) {
        // Hides the popup and switches to the dark container with white text. isScale true forces
        // the container visible at full alpha, which NONE mode needs because no popup animation
        // ever reveals it.
        inputPopupAnimationView.setVisibility(View.GONE);
        inputContainer.setBackgroundColor(getResources().getColor(R.color.gray_ff3a3a3a));
        searchInput.setHintTextColor(getResources().getColor(R.color.gray_ff999999));
        searchInput.setHint(R.string.new_search_hint);
        searchInput.setTextColor(getResources().getColor(R.color.white_ffffffff));

        if (isScale) {
            inputContainer.setVisibility(View.VISIBLE);
            inputContainer.setAlpha(1f);
        }
        voiceHintText.setVisibility(View.GONE);
        voiceIcon.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (voiceSearchMode == FEATURE_VOICE_SEARCH_ASR) {
                voiceHintText.setVisibility(View.VISIBLE);
                voiceIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The voice icon starts a voice search. Clicking the input opens the keyboard and, in ASR
        // mode, also drops the voice style, hides the mic and cancels listening.
        switch (v.getId()) {
            case R.id.fragment_search_input_icon:
                startVoiceSearch();
                break;
            case R.id.fragment_search_input:
                KeyboardHelper.showSoftKeyboard(getContext(), searchInput);
                if (voiceSearchMode == FEATURE_VOICE_SEARCH_ASR) {
                    showNormalInputStyle(true);
                    hideMicViews();
                    stopSpeechRecognizer();
                }
                break;
            default:
                break;
        }
    }
}
