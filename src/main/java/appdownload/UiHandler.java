/*
 * Delivers speech, download and playback callbacks on the Looper given at construction. The
 * behaviour is picked by a type number fixed in the constructor, and target is cast to the holder
 * that type expects. Each branch takes a listener from its holder and does nothing if the listener
 * is null. Otherwise it maps msg.what to one listener method, unpacking arg1, arg2 and obj as that
 * method needs. Type 1 is the exception: it turns AudioPlayer events into new messages on the
 * session's own uiHandler, which reach the speak listener through the default branch. Types 1 to
 * 12 have no try block, so a target that does not match the type throws ClassCastException.
 */
package appdownload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import com.bumptech.glide.i_2;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.GrammarListener;
import com.iflytek.cloud.IdentityListener;
import com.iflytek.cloud.IdentityResult;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.RequestListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechListener;
import com.iflytek.cloud.TranscripterListener;
import com.iflytek.cloud.TranscripterResult;
import com.iflytek.cloud.VerifierListener;
import com.iflytek.cloud.VerifierResult;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.WakeuperResult;
import com.iflytek.cloud.msc.util.log.DebugLog;
import com.iflytek.cloud.util.FileDownloadListener;

import holder.ImageSetHolder;


import player.AudioPlayer;

import relay.SpeechListenerHolder;

import speech.PlayerCallback;
import speech.SpeakSession;

import speechsdk.DownloadCallback;
import speechsdk.IdentitySession;
import speechsdk.RecognizerCallback;
import speechsdk.RequestCallback;
import speechsdk.TranscriberSession;
import speechsdk.WakeuperCallback;

public final class UiHandler extends Handler {
    /**
     * Picks the switch branch; any value other than 1 to 12 falls to the default speak-session
     * branch.
     */
    public final int type;
    /**
     * The object that owns the listener; its class must match type, because each branch casts it
     * without checking.
     */
    public final Object target;

    /**
     * handleMessage runs on the given looper's thread, whichever thread sends the messages.
     */
    public UiHandler(Object target, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.target = target;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what;
        switch (type) {
            // Type 1 relays player events to the session handler. what 0 (error) and 4 (stop) both
            // become 6, 1 (pause) becomes 3, 2 (resume) becomes 4, and 3 (progress) becomes 5.
            // These are the codes the default branch understands.
            case 1:
                AudioPlayer audioPlayer = (AudioPlayer) target;
                what = msg.what;
                if (what == 0) {
                    PlayerCallback errorCallback = audioPlayer.callback;
                    if (errorCallback != null) {
                        SpeechError error = (SpeechError) msg.obj;
                        SpeakSession errorSession = errorCallback.session;
                        // The completion message is queued before the player is stopped and the
                        // session is cancelled. Clearing callback afterwards means later events
                        // from this player find no callback and are dropped.
                        Message.obtain(errorSession.uiHandler, 6, error).sendToTarget();
                        AudioPlayer sessionPlayer = errorSession.player;
                        if (sessionPlayer != null) {
                            sessionPlayer.stop();
                        }
                        errorSession.cancel(false);
                        audioPlayer.callback = null;
                    }
                } else if (what == 1) {
                    PlayerCallback pauseCallback = audioPlayer.callback;
                    if (pauseCallback != null) {
                        SpeakSession pauseSession = pauseCallback.session;
                        // Pause and resume are forwarded only when the session has a
                        // playbackListener; otherwise they are dropped silently.
                        if (pauseSession.playbackListener != null) {
                            Message.obtain(pauseSession.uiHandler, 3).sendToTarget();
                        }
                    }
                } else if (what == 2) {
                    PlayerCallback resumeCallback = audioPlayer.callback;
                    if (resumeCallback != null) {
                        SpeakSession resumeSession = resumeCallback.session;
                        if (resumeSession.playbackListener != null) {
                            Message.obtain(resumeSession.uiHandler, 4).sendToTarget();
                        }
                    }
                } else if (what == 3) {
                    PlayerCallback progressCallback = audioPlayer.callback;
                    if (progressCallback != null) {
                        int arg1 = msg.arg1;
                        int arg2 = msg.arg2;
                        int endPosition = audioPlayer.endPosition;
                        // arg1 and arg2 are passed through, and the player's endPosition is added
                        // as an Integer in obj. The default branch unboxes it as the third
                        // onSpeakProgress argument.
                        Message.obtain(progressCallback.session.uiHandler, 5, arg1, arg2, Integer.valueOf(endPosition)).sendToTarget();
                    }
                } else if (what == 4) {
                    PlayerCallback stopCallback = audioPlayer.callback;
                    if (stopCallback != null) {
                        // Stop reports completion with a null error, so the speak listener sees a
                        // normal end; the callback is then detached like on error.
                        Message.obtain(stopCallback.session.uiHandler, 6, null).sendToTarget();
                        audioPlayer.callback = null;
                    }
                }
                return;

            case 2:
                // The Wakeuper listener. what 0 is an error, 4 a result, and 5 a volume level in
                // arg1.
                WakeuperCallback wakeuperCallback = (WakeuperCallback) target;
                WakeuperListener wakeuperListener = wakeuperCallback.listener;
                if (wakeuperListener != null) {
                    switch (msg.what) {
                        case 0:
                            wakeuperListener.onError((SpeechError) msg.obj);
                            break;
                        case 2:
                            // Begin-of-speech is skipped when the listener is itself a
                            // WakeuperCallback, so that instance never receives it.
                            if (!(wakeuperListener instanceof WakeuperCallback)) wakeuperListener.onBeginOfSpeech();
                            break;
                        case 4:
                            wakeuperListener.onResult((WakeuperResult) msg.obj);
                            break;
                        case 5:
                            wakeuperListener.onVolumeChanged(msg.arg1);
                            break;
                        case 6:
                            // what 6 carries a nested Message whose what, arg1, arg2 and Bundle
                            // obj become the onEvent arguments; a null nested message is ignored.
                            Message msg2 = (Message) msg.obj;
                            if (msg2 != null) {
                                wakeuperListener.onEvent(msg2.what, msg2.arg1, msg2.arg2, (Bundle) msg2.obj);
                                break;
                            }
                            break;
                    }
                    // super.handleMessage runs only when a listener exists. Handler's base
                    // implementation is empty, so it adds no behaviour.
                    super.handleMessage(msg);
                }
                return;

            case 3:
                // Download events: 0 is start, 1 is progress with the percent in arg1, 2 is
                // completion with the result String, and 3 is completion with a SpeechError.
                // onCompleted always gets null for the argument that does not apply.
                DownloadCallback downloadCallback = (DownloadCallback) target;
                FileDownloadListener fileDownloadListener = downloadCallback.listener;
                if (fileDownloadListener != null) {
                    switch (msg.what) {
                        case 0:
                            fileDownloadListener.onStart();
                            break;
                        case 1:
                            fileDownloadListener.onProgress(msg.arg1);
                            break;
                        case 2:
                            fileDownloadListener.onCompleted((String) msg.obj, null);
                            break;
                        case 3:
                            fileDownloadListener.onCompleted(null, (SpeechError) msg.obj);
                            break;
                    }
                    super.handleMessage(msg);
                }
                return;

            case 4:
                // Request events: 0 is an event with a code in arg1 and a Bundle, 1 is a received
                // byte buffer, and 2 is completion with a SpeechError. Other what values reach no
                // listener method.
                RequestCallback requestCallback = (RequestCallback) target;
                RequestListener requestListener = requestCallback.listener;
                if (requestListener != null) {
                    switch (msg.what) {
                        case 0:
                            requestListener.onEvent(msg.arg1, (Bundle) msg.obj);
                            break;
                        case 2:
                            requestListener.onCompleted((SpeechError) msg.obj);
                            break;
                        case 1:
                            requestListener.onBufferReceived((byte[]) msg.obj);
                            break;
                    }
                    super.handleMessage(msg);
                }
                return;

            case 5:
                // The transcripter listener and timing state are reached through the relay's
                // fields by cast. The message codes match the recognizer branch: 0 error, 1 volume
                // with bytes, 2 and 3 speech start and end, 4 result, and 6 a nested event.
                i_2 transcripterRelay = (i_2) target;
                TranscripterListener transcripterListener = (TranscripterListener) transcripterRelay.c;
                if (transcripterListener != null) {
                    switch (msg.what) {
                        case 0:
                            transcripterListener.onError((SpeechError) msg.obj);
                            break;
                        case 1:
                            transcripterListener.onVolumeChanged(msg.arg1, (byte[]) msg.obj);
                            break;
                        case 2:
                            transcripterListener.onBeginOfSpeech();
                            break;
                        case 3:
                            transcripterListener.onEndOfSpeech();
                            break;
                        case 4:
                            // arg1 == 1 marks the last result. The b flag makes ui_frs log only
                            // once per relay, and ui_lrs is logged on each result marked as last.
                            // For example, results with arg1 0, 0, 1 log ui_frs after the first
                            // and ui_lrs after the third.
                            transcripterListener.onResult((TranscripterResult) msg.obj, msg.arg1 == 1);
                            if (!transcripterRelay.b) {
                                ((TranscriberSession) transcripterRelay.e).logTime("ui_frs");
                                transcripterRelay.b = true;
                            }
                            if (1 == msg.arg1) {
                                ((TranscriberSession) transcripterRelay.e).logTime("ui_lrs");
                            }
                            break;
                        case 6:
                            Message msg2 = (Message) msg.obj;
                            // Unlike the Wakeuper and speak branches, the nested Message is used
                            // without a null check.
                            transcripterListener.onEvent(msg2.what, msg2.arg1, msg2.arg2, (Bundle) msg2.obj);
                            break;
                    }
                    super.handleMessage(msg);
                }
                return;

            case 6:
                // Verifier events use ImageSetHolder.value as the listener. Here the nested event
                // arrives under what 5, not 6 as in the recognizer-style branches.
                ImageSetHolder imageSetHolder = (ImageSetHolder) target;
                VerifierListener verifierListener = (VerifierListener) imageSetHolder.value;
                if (verifierListener != null) {
                    switch (msg.what) {
                        case 0:
                            verifierListener.onError((SpeechError) msg.obj);
                            break;
                        case 1:
                            verifierListener.onVolumeChanged(msg.arg1, (byte[]) msg.obj);
                            break;
                        case 2:
                            verifierListener.onBeginOfSpeech();
                            break;
                        case 3:
                            verifierListener.onEndOfSpeech();
                            break;
                        case 4:
                            verifierListener.onResult((VerifierResult) msg.obj);
                            break;
                        case 5:
                            Message msg3 = (Message) msg.obj;
                            verifierListener.onEvent(msg3.what, msg3.arg1, msg3.arg2, (Bundle) msg3.obj);
                            break;
                    }
                    super.handleMessage(msg);
                }
                return;
            case 7:
                // Lexicon updates: 0 passes a null String with the SpeechError, and 1 passes the
                // String from obj with a null error.
                ImageSetHolder lexiconHolder = (ImageSetHolder) target;
                LexiconListener lexiconListener = (LexiconListener) lexiconHolder.value;
                if (lexiconListener != null) {
                    switch (msg.what) {
                        case 0:
                            lexiconListener.onLexiconUpdated(null, (SpeechError) msg.obj);
                            break;
                        case 1:
                            lexiconListener.onLexiconUpdated((String) msg.obj, null);
                            break;
                    }
                    super.handleMessage(msg);
                }
                return;

            case 8:
                // Grammar build results follow the same 0-is-error, 1-is-success split as the
                // lexicon branch.
                ImageSetHolder grammarHolder = (ImageSetHolder) target;
                GrammarListener grammarListener = (GrammarListener) grammarHolder.value;
                if (grammarListener != null) {
                    switch (msg.what) {
                        case 0:
                            grammarListener.onBuildFinish(null, (SpeechError) msg.obj);
                            break;
                        case 1:
                            grammarListener.onBuildFinish((String) msg.obj, null);
                            break;
                    }
                    super.handleMessage(msg);
                }
                return;

            case 9:
                // Recognizer callbacks use the same codes and timing logs as type 5, but with
                // typed fields: firstResultLogged guards ui_frs, and session receives both log
                // calls.
                RecognizerCallback recognizerCallback = (RecognizerCallback) target;
                RecognizerListener recognizerListener = recognizerCallback.listener;
                if (recognizerListener != null) {
                    switch (msg.what) {
                        case 0:
                            recognizerListener.onError((SpeechError) msg.obj);
                            break;
                        case 1:
                            recognizerListener.onVolumeChanged(msg.arg1, (byte[]) msg.obj);
                            break;
                        case 2:
                            recognizerListener.onBeginOfSpeech();
                            break;
                        case 3:
                            recognizerListener.onEndOfSpeech();
                            break;
                        case 4:
                            recognizerListener.onResult((RecognizerResult) msg.obj, msg.arg1 == 1);
                            if (!recognizerCallback.firstResultLogged) {
                                recognizerCallback.session.logTime("ui_frs");
                                recognizerCallback.firstResultLogged = true;
                            }
                            if (1 == msg.arg1) {
                                recognizerCallback.session.logTime("ui_lrs");
                            }
                            break;
                        case 6:
                            Message msg4 = (Message) msg.obj;
                            recognizerListener.onEvent(msg4.what, msg4.arg1, msg4.arg2, (Bundle) msg4.obj);
                            break;
                    }
                    super.handleMessage(msg);
                }
                return;

            case 10:
                // Evaluator callbacks use the recognizer codes but log no timings.
                ImageSetHolder evaluatorHolder = (ImageSetHolder) target;
                EvaluatorListener evaluatorListener = (EvaluatorListener) evaluatorHolder.value;
                if (evaluatorListener != null) {
                    switch (msg.what) {
                        case 0:
                            evaluatorListener.onError((SpeechError) msg.obj);
                            break;
                        case 1:
                            evaluatorListener.onVolumeChanged(msg.arg1, (byte[]) msg.obj);
                            break;
                        case 2:
                            evaluatorListener.onBeginOfSpeech();
                            break;
                        case 3:
                            evaluatorListener.onEndOfSpeech();
                            break;
                        case 4:
                            evaluatorListener.onResult((EvaluatorResult) msg.obj, msg.arg1 == 1);
                            break;
                        case 6:
                            Message msg5 = (Message) msg.obj;
                            evaluatorListener.onEvent(msg5.what, msg5.arg1, msg5.arg2, (Bundle) msg5.obj);
                            break;
                    }
                    super.handleMessage(msg);
                }
                return;

            case 11:
                // Identity callbacks map only error, result and event. Results log ui_frs once and
                // ui_lrs on the last one, as in type 5.
                i_2 identityRelay = (i_2) target;
                IdentityListener identityListener = (IdentityListener) identityRelay.c;
                if (identityListener != null) {
                    switch (msg.what) {
                        case 0:
                            identityListener.onError((SpeechError) msg.obj);
                            break;
                        case 4:
                            identityListener.onResult((IdentityResult) msg.obj, msg.arg1 == 1);
                            if (!identityRelay.b) {
                                ((IdentitySession) identityRelay.e).logTime("ui_frs");
                                identityRelay.b = true;
                            }
                            if (1 == msg.arg1) {
                                ((IdentitySession) identityRelay.e).logTime("ui_lrs");
                            }
                            break;
                        case 6:
                            Message msg6 = (Message) msg.obj;
                            identityListener.onEvent(msg6.what, msg6.arg1, msg6.arg2, (Bundle) msg6.obj);
                            break;
                    }
                    super.handleMessage(msg);
                }
                return;

            case 12:
                // Speech listener events use the same codes as the request branch: 0 event, 1
                // buffer, 2 completion. This is the only numbered branch that does not call
                // super.handleMessage, which makes no difference because the base method is empty.
                SpeechListenerHolder speechHolder = (SpeechListenerHolder) target;
                SpeechListener speechListener = (SpeechListener) speechHolder.listener;
                if (speechListener != null) {
                    switch (msg.what) {
                        case 0:
                            speechListener.onEvent(msg.arg1, (Bundle) msg.obj);
                            break;
                        case 1:
                            speechListener.onBufferReceived((byte[]) msg.obj);
                            break;
                        case 2:
                            speechListener.onCompleted((SpeechError) msg.obj);
                            break;
                    }
                }
                return;

            default:
                // Any other type treats target as a SpeakSession. The whole branch sits inside
                // try, so a bad cast, a null Bundle or a wrong obj type is logged instead of
                // thrown on the looper thread.
                try {
                    SpeakSession speakSession = (SpeakSession) target;
                    if (speakSession.listener != null) {
                        switch (msg.what) {
                            case 2:
                                Bundle data = (Bundle) msg.obj;
                                // Buffer progress reads percent, begpos, endpos and spellinfo from
                                // the Bundle; a missing int key reads as 0.
                                speakSession.listener.onBufferProgress(data.getInt("percent"),
                                        data.getInt("begpos"),
                                        data.getInt("endpos"),
                                        data.getString("spellinfo"));
                                break;
                            case 3:
                                speakSession.listener.onSpeakPaused();
                                break;
                            case 4:
                                speakSession.listener.onSpeakResumed();
                                break;
                            case 5:
                                // obj here is the Integer endPosition added by type 1's progress
                                // forwarding, so a message without it throws and is logged.
                                speakSession.listener.onSpeakProgress(msg.arg1, msg.arg2, ((Integer) msg.obj).intValue());
                                break;
                            case 6:
                                // Code 6 serves both error and normal stop; type 1 sends the
                                // SpeechError or null accordingly.
                                speakSession.listener.onCompleted((SpeechError) msg.obj);
                                break;
                            case 7:
                                Message msg7 = (Message) msg.obj;
                                if (msg7 != null) {
                                    speakSession.listener.onEvent(msg7.what, msg7.arg1, msg7.arg2, (Bundle) msg7.obj);
                                    break;
                                }
                                break;
                        }
                    }
                } catch (Exception e2) {
                    DebugLog.LogE("SpeakSession mUiHandler error:" + e2);
                }
        }
    }
}
