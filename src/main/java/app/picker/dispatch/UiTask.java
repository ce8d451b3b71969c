/*
 * Packs many small jobs into one Runnable, chosen by the kind code; run casts target and payload
 * to whatever that case expects and performs one step. Cases swap views in the multi-crop
 * fragment, render and save a single crop, lower thread priority or set a strict network policy
 * before running a wrapped Runnable, and prepare looping video playback. The remaining cases make
 * blocking Speech SDK calls whose result lands in slot 0 of a one-element payload array. Case 2
 * hands its output to the UI thread as a new kind 1 task whose target is the case 2 task itself,
 * so those two cases must stay paired.
 */
package app.picker.dispatch;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import textutil.PathUtils;

import camera.VideoSizeListener;

import com.tornerex.diantu.ui.imagepicker.activity.crop.MultiImageCropFragment;
import com.tornerex.diantu.ui.imagepicker.activity.singlecrop.SingleCropActivity;
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem;
import com.tornerex.diantu.ui.imagepicker.bean.MimeType;
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.CropConfigParcelable;
import com.tornerex.diantu.ui.imagepicker.widget.cropimage.CropImageView;
import com.cjt2325.cameralibrary.JCameraView;
import com.microsoft.cognitiveservices.speech.Recognizer;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.microsoft.cognitiveservices.speech.SynthesisVoicesResult;
import com.microsoft.cognitiveservices.speech.a_2;
import com.microsoft.cognitiveservices.speech.g_2;
import com.microsoft.cognitiveservices.speech.i_2;
import com.microsoft.cognitiveservices.speech.intent.IntentRecognitionResult;
import com.microsoft.cognitiveservices.speech.intent.IntentRecognizer;
import com.microsoft.cognitiveservices.speech.intent.b_2;
import com.microsoft.cognitiveservices.speech.transcription.Conversation;
import com.microsoft.cognitiveservices.speech.transcription.Meeting;
import com.microsoft.cognitiveservices.speech.transcription.Participant;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionResult;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.microsoft.cognitiveservices.speech.util.Contracts;
import com.microsoft.cognitiveservices.speech.util.IntRef;

import playback.MediaPreparedListener;

import executor.RequestTaskHolder;

import failure.RequestFailureHolder;

import app.speech.tasks.ConversationParticipantHolder;
import app.speech.tasks.MeetingParticipantTask;

import translation.TranslationRecognizerHolder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;

public final class UiTask implements Runnable {
    // Selects which task this instance runs.
    public final int kind;
    /**
     * The object a case acts on. For kind 1 this is the kind 2 task, and that task's own target is
     * the SingleCropActivity.
     */
    public final Object target;
    /**
     * The case's input: a view, file name, crop output string, Runnable or video path. For kind 6
     * and above, it is instead an array whose slot 0 receives the result, so it needs a length of
     * at least 1.
     */
    public final Object payload;

    public UiTask(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The overlay is emptied and the payload view replaces whatever the crop container
                // held, so afterwards it is that container's only child.
                ViewGroup viewGroup = ((MultiImageCropFragment) this.target).overlayContainer;
                viewGroup.removeAllViews();
                ((MultiImageCropFragment) this.target).cropContainer.removeAllViews();
                ((MultiImageCropFragment) this.target).cropContainer.addView((View) this.payload);
                return;
            }
            case 1: {
                // Kind 1 only arrives from kind 2, so the activity is reached through the target's
                // own target.
                UiTask saveTask = (UiTask) this.target;
                DialogInterface dialog = ((SingleCropActivity) saveTask.target).loadingDialog;
                // The loading dialog may be absent. It is dismissed before the busy check, so it
                // closes even when the result is then ignored.
                if (dialog != null) {
                    dialog.dismiss();
                }
                SingleCropActivity activity = (SingleCropActivity) saveTask.target;
                String path = (String) this.payload;
                // While the crop view reports busy, the saved result is dropped and the activity
                // stays as it is.
                if (!activity.cropView.isBusy) {
                    // A null, empty or "Exception:"-prefixed path counts as a failed save; kind 2
                    // produces an empty string when the gallery insert or write fails.
                    if (path != null && path.length() != 0 && !path.startsWith("Exception:")) {
                        ImageItem image = activity.currentImage;
                        CropConfigParcelable config = activity.cropConfig;
                        // Uses the same rule as the compress format in kind 2, so the recorded
                        // mime type matches the bytes that were written.
                        image.mimeType = (config.isCircle || config.backgroundColor == 0 ? MimeType.PNG : MimeType.JPEG).toString();
                        activity.currentImage.width = activity.cropView.getCropWidth();
                        activity.currentImage.height = activity.cropView.getCropHeight();
                        activity.currentImage.setCropUrl(path);
                        activity.currentImage.setCropRestoreInfo(activity.cropView.getInfo());
                        ImageItem result = activity.currentImage;
                        ArrayList list = new ArrayList<>();
                        list.add(result);
                        Intent intent = new Intent();
                        intent.putExtra("pickerResult", list);
                        // The caller must read the list under the "pickerResult" key and check
                        // result code 1433.
                        activity.setResult(1433, intent);
                        activity.finish();
                    } else {
                        // On failure, a tip is shown and the crop ratio is reapplied; the activity
                        // is not finished, so the user can crop again.
                        activity.presenter.tip(activity, activity.getString(2131755874));
                        CropImageView cropView = activity.cropView;
                        CropConfigParcelable config = activity.cropConfig;
                        boolean circle = config.isCircle;
                        // For example, a non-circle config with ratios 4 and 3 sets (4, 3), while
                        // a circle config sets (1, 1) whatever the ratio fields hold.
                        cropView.setCropRatio(circle ? 1 : config.cropRatioX, !circle ? config.cropRatioY : 1);
                    }
                }
                return;
            }
            case 2: {
                SingleCropActivity activity = (SingleCropActivity) this.target;
                CropConfigParcelable config = activity.cropConfig;
                Bitmap bitmap;
                // Crop style 2 renders the crop with the configured background colour; every other
                // style uses the plain crop bitmap.
                if (config.cropStyle == 2) {
                    bitmap = activity.cropView.generateCropBitmapWithBackground(config.backgroundColor);
                } else {
                    bitmap = activity.cropView.generateCropBitmap();
                }
                String name = (String) this.payload;
                config = activity.cropConfig;
                Bitmap.CompressFormat format;
                // Circle crops, or a background colour of 0 (fully transparent), need an alpha
                // channel and so give PNG; otherwise JPEG is used.
                if (config.isCircle || config.backgroundColor == 0) {
                    format = Bitmap.CompressFormat.PNG;
                } else {
                    format = Bitmap.CompressFormat.JPEG;
                }
                String output;
                // With saveInDCIM the bitmap goes into the shared MediaStore images collection,
                // and the output is the new row's uri string.
                if (config.saveInDCIM) {
                    ContentValues values = new ContentValues();
                    values.put("_display_name", name);
                    // CompressFormat names are upper case, so the mime value reads "image/PNG" or
                    // "image/JPEG".
                    values.put("mime_type", "image/" + format.toString());
                    values.put("width", Integer.valueOf(bitmap.getWidth()));
                    values.put("height", Integer.valueOf(bitmap.getHeight()));
                    // The suffix is the lowercase format name, such as ".png" or ".jpeg".
                    String suffix = "." + format.toString().toLowerCase();
                    StringBuilder builder = new StringBuilder();
                    // The path is built from the DCIM directory, or from Pictures when DCIM does
                    // not exist, plus the name and suffix.
                    File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    String filePath = PathUtils.concat(builder.append((!dcimDir.exists()
                            ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            : dcimDir).getAbsolutePath()), File.separator, name, suffix);
                    try {
                        values.put("_data", filePath);
                    } catch (Exception e) {}
                    // insert may return null. In that case nothing is written and the output
                    // becomes an empty string.
                    Uri uri = activity.getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (uri != null) {
                        // Try-with-resources closes the stream. A null stream writes no bytes, but
                        // the uri is still reported as the output.
                        try (OutputStream stream = activity.getContentResolver().openOutputStream(uri)) {
                            if (stream != null) {
                                // Quality 90 matters only for JPEG; PNG is lossless and ignores
                                // it.
                                bitmap.compress(format, 90, stream);
                                stream.flush();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Clearing the uri on any write error makes the output empty, so kind
                            // 1 shows the failure tip instead of returning a result.
                            uri = null;
                        }
                    }
                    // For example, a successful insert yields a content uri string, while a failed
                    // insert or write yields "".
                    output = uri != null ? uri.toString() : "";
                } else {
                    // Without saveInDCIM, the activity, bitmap, name and format go to c.v, and
                    // whatever string it returns is passed on unchanged.
                    output = com.bumptech.glide.c.v(activity, bitmap, name, format);
                }
                // This task is handed to the UI thread as the target of a kind 1 task, which is
                // how kind 1 finds the activity and its dialog.
                activity.runOnUiThread(new UiTask(this, output, 1));
                return;
            }
            case 3:
                // Priority 10 is Android's background level. It stays on the current thread after
                // the wrapped Runnable returns.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.payload).run();
                return;
            case 4: {
                RequestTaskHolder requestTaskHolder = (RequestTaskHolder) this.target;
                // The policy applies to the current thread, so any network call from the wrapped
                // Runnable kills the process through penaltyDeath.
                if (requestTaskHolder.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath()
                            .build());
                }
                try {
                    ((Runnable) this.payload).run();
                } catch (Throwable out) {
                    // The strategy's kind decides how a failure is handled: 11 swallows it, 12
                    // checks whether "GlideExecutor" is loggable at level 6 (ERROR) and then
                    // swallows it, and any other value rethrows it wrapped in a RuntimeException.
                    switch (((RequestFailureHolder) requestTaskHolder.uncaughtThrowableStrategy).kind) {
                        case 11:
                            break;
                        case 12:
                            Log.isLoggable("GlideExecutor", 6);
                            break;
                        default:
                            throw new RuntimeException("Request threw uncaught throwable", out);
                    }
                }
                return;
            }
            case 5:
                try {
                    // One MediaPlayer on the view is reused: it is created on first use and reset
                    // otherwise, so setDataSource is legal again. It then plays the payload path
                    // on the view's surface, with scaling mode 1 (scale to fit) and stream 3
                    // (music), loops, and prepare blocks until the player is ready.
                    if (((JCameraView) this.target).m == null) {
                        ((JCameraView) this.target).m = new MediaPlayer();
                    } else {
                        ((JCameraView) this.target).m.reset();
                    }
                    ((JCameraView) this.target).m.setDataSource((String) this.payload);
                    ((JCameraView) this.target).m.setSurface(((JCameraView) this.target).g.getHolder().getSurface());
                    ((JCameraView) this.target).m.setVideoScalingMode(1);
                    ((JCameraView) this.target).m.setAudioStreamType(3);
                    ((JCameraView) this.target).m.setOnVideoSizeChangedListener(new VideoSizeListener(this));
                    ((JCameraView) this.target).m.setOnPreparedListener(new MediaPreparedListener(this, 1));
                    ((JCameraView) this.target).m.setLooping(true);
                    ((JCameraView) this.target).m.prepare();
                } catch (IOException exception) {
                    // Only IOException is caught and printed; other exceptions, such as
                    // IllegalStateException, propagate out of run.
                    exception.printStackTrace();
                }
                return;
            // Kind 6 blocks in recognize and wraps the returned handle directly, with no status
            // check.
            case 6:
                ((SpeechRecognitionResult[]) this.payload)[0] = new SpeechRecognitionResult(((g_2) this.target).b.recognize());
                return;
            case 7: {
                // The native call writes a handle into ref. throwIfFail turns a failing status
                // into an exception before any result is built, so on failure the array slot stays
                // unset.
                IntRef ref = new IntRef(0L);
                i_2 task = (i_2) this.target;
                SpeechSynthesizer synthesizer = task.d;
                Contracts.throwIfFail(SpeechSynthesizer.a(synthesizer, synthesizer.a, task.b, ref));
                ((SpeechSynthesisResult[]) this.payload)[0] = new SpeechSynthesisResult(ref);
                return;
            }
            // Kinds 7 to 10 differ only in which static method of SpeechSynthesizer they call;
            // each one passes the synthesizer, its handle, the task's text field and ref.
            case 8: {
                IntRef ref = new IntRef(0L);
                i_2 task = (i_2) this.target;
                SpeechSynthesizer synthesizer = task.d;
                Contracts.throwIfFail(SpeechSynthesizer.i(synthesizer, synthesizer.a, task.b, ref));
                ((SpeechSynthesisResult[]) this.payload)[0] = new SpeechSynthesisResult(ref);
                return;
            }
            case 9: {
                IntRef ref = new IntRef(0L);
                i_2 task = (i_2) this.target;
                SpeechSynthesizer synthesizer = task.d;
                Contracts.throwIfFail(SpeechSynthesizer.j(synthesizer, synthesizer.a, task.b, ref));
                ((SpeechSynthesisResult[]) this.payload)[0] = new SpeechSynthesisResult(ref);
                return;
            }
            case 10: {
                IntRef ref = new IntRef(0L);
                i_2 task = (i_2) this.target;
                SpeechSynthesizer synthesizer = task.d;
                Contracts.throwIfFail(SpeechSynthesizer.k(synthesizer, synthesizer.a, task.b, ref));
                ((SpeechSynthesisResult[]) this.payload)[0] = new SpeechSynthesisResult(ref);
                return;
            }
            // Same checked pattern as kinds 7 to 10, but the handle is wrapped as a
            // SynthesisVoicesResult.
            case 11: {
                IntRef ref = new IntRef(0L);
                i_2 task = (i_2) this.target;
                SpeechSynthesizer synthesizer = task.d;
                Contracts.throwIfFail(SpeechSynthesizer.m(synthesizer, synthesizer.a, task.b, ref));
                ((SynthesisVoicesResult[]) this.payload)[0] = new SynthesisVoicesResult(ref);
                return;
            }
            case 12: {
                // Like kind 6, the raw handle from recognize is wrapped without a status check.
                IntentRecognitionResult[] results = (IntentRecognitionResult[]) this.payload;
                Recognizer recognizer = ((b_2) this.target).b;
                // Reading the static field makes sure IntentRecognizer is initialized.
                Set recognizerSet = IntentRecognizer.e;
                long recognize = recognizer.recognize();
                results[0] = new IntentRecognitionResult(recognize);
                return;
            }
            case 13: {
                IntRef ref = new IntRef(0L);
                a_2 task = (a_2) this.target;
                // A null recognizer fails fast with "Invalid recognizer handle" before any native
                // call is made.
                Contracts.throwIfNull((IntentRecognizer) task.b, "Invalid recognizer handle");
                Contracts.throwIfFail(IntentRecognizer.a((IntentRecognizer) task.c,
                        ((IntentRecognizer) task.b).getImpl(), (String) task.d, ref));
                IntentRecognitionResult[] results = (IntentRecognitionResult[]) this.payload;
                long value = ref.getValue();
                results[0] = new IntentRecognitionResult(value);
                return;
            }
            case 14: {
                // A Participant is built from the stored user id and its handle is passed to a
                // checked Conversation call. Only when that call succeeds is the participant
                // published in slot 0.
                ConversationParticipantHolder holder = (ConversationParticipantHolder) this.target;
                Participant e = Participant.from(holder.userId);
                Conversation conversation = holder.conversation;
                Contracts.throwIfFail(Conversation.i(conversation, conversation.a, e.getImpl()));
                ((Participant[]) this.payload)[0] = e;
                return;
            }
            case 15: {
                // Mirrors kind 14, with a Meeting in place of the Conversation.
                MeetingParticipantTask task = (MeetingParticipantTask) this.target;
                Participant e_2 = Participant.from(task.userId);
                Meeting meeting = task.meeting;
                Contracts.throwIfFail(Meeting.i(meeting, meeting.a, e_2.getImpl()));
                ((Participant[]) this.payload)[0] = e_2;
                return;
            }
            default: {
                // Every kind above 15, or below 0, lands here and is run as translation
                // recognition, so its payload must be a TranslationRecognitionResult array.
                TranslationRecognitionResult[] results = (TranslationRecognitionResult[]) this.payload;
                Recognizer recognizer = ((TranslationRecognizerHolder) this.target).recognizer;
                // Reading the static field makes sure TranslationRecognizer is initialized.
                Set recognizerSet = TranslationRecognizer.f;
                long recognize = recognizer.recognize();
                results[0] = new TranslationRecognitionResult(recognize);
                return;
            }
        }
    }
}
