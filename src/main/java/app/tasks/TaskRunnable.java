/*
 * Runs one of many small jobs picked by kind on whichever thread executes it. Case 0 walks the
 * cursor of a MediaItemsDataSource into ImageItem lists and posts them to the activity's UI
 * thread. Case 5 probes the microphone for a CaptureButton, and case 4 drains a queue. Most other
 * kinds forward one call into the speech SDK. The payload's type must match kind, since each case
 * casts it without checking. Case 0 hands an early first page to ImageSetUpdater and the final
 * result to ImageSetDelivery.
 */
package app.tasks;

import android.database.Cursor;
import android.media.AudioRecord;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.tornerex.diantu.R;
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem;
import com.tornerex.diantu.ui.imagepicker.bean.ImageSet;
import com.tornerex.diantu.ui.imagepicker.bean.MimeType;
import com.tornerex.diantu.ui.imagepicker.data.MediaItemsDataSource;
import com.bumptech.glide.m_2;
import com.cjt2325.cameralibrary.CaptureButton;
import com.microsoft.cognitiveservices.speech.AudioDataStream;
import com.microsoft.cognitiveservices.speech.Connection;
import com.microsoft.cognitiveservices.speech.KeywordRecognitionModel;
import com.microsoft.cognitiveservices.speech.KeywordRecognizer;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.microsoft.cognitiveservices.speech.intent.IntentRecognizer;
import com.microsoft.cognitiveservices.speech.transcription.Conversation;
import com.microsoft.cognitiveservices.speech.util.Contracts;

import app.callback.PlaybackListener;
import app.queue.QueueDrainer;
import app.queue.QueueItem;
import app.speech.tasks.ConversationHandleHolder;
import app.speech.tasks.ConversationHolder;
import app.speech.tasks.ConversationImplHolder;
import app.speech.tasks.ConversationParticipantHolder;
import app.view.HeightApplier;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shared runnable; {@code kind} selects the task and {@code payload} holds its target.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run. It is public and not final, so it can change after construction,
     * and any value without its own case, including 2, runs the default branch.
     */
    public int kind;
    /**
     * Target of the task; each case casts it to the type that case expects, so a mismatch with
     * kind throws ClassCastException when run.
     */
    public final Object payload;

    /**
     * Convenience constructor for the microphone-probe task, kind 5.
     */
    public TaskRunnable(CaptureButton captureButton) {
        this(captureButton, 5);
    }

    @Override
    public final void run() {
        long duration;
        switch (kind) {
            case 0:
                MediaItemsDataSource dataSource = (MediaItemsDataSource) payload;
                // The activity is read through activityRef; the scan below stops as soon as it is
                // destroyed or the cursor is closed.
                FragmentActivity activity = (FragmentActivity) dataSource.activityRef.get();
                // imageItems collects every kept row, videos included; videoItems also collects
                // videos, but only when the select config allows all media.
                ArrayList imageItems = new ArrayList();
                ArrayList videoItems = new ArrayList();
                if (!activity.isDestroyed() && !dataSource.cursor.isClosed() && dataSource.cursor.moveToFirst()) {
                    // A continue anywhere in this do-while jumps to the loop condition, so a
                    // skipped row still advances the cursor through moveToNext.
                    do {
                        long id = 0;
                        ImageItem imageItem = new ImageItem();
                        Cursor cursor2;
                        int mimeType = -1;
                        try {
                            Cursor cursor = ((MediaItemsDataSource) payload).cursor;
                            // Each column is looked up by name on every row; a missing column
                            // makes getColumnIndexOrThrow throw, which is swallowed and leaves the
                            // index at -1, so the field keeps its default of 0 or an empty string.
                            int _id = -1;
                            if (!cursor.isClosed()) {
                                try {
                                    _id = cursor.getColumnIndexOrThrow("_id");
                                } catch (Exception ignore) {
                                }
                            }
                            if (_id != -1) {
                                id = cursor.getLong(_id);
                            }
                            imageItem.id = id;
                            cursor2 = ((MediaItemsDataSource) payload).cursor;
                            if (!cursor2.isClosed()) {
                                try {
                                    mimeType = cursor2.getColumnIndexOrThrow("mime_type");
                                } catch (Exception ignore) {
                                }
                            }
                        } catch (Exception ex) {
                            // A failure reading the id, or any other exception in this block,
                            // drops the row.
                            continue;
                        }
                        try {
                            String mime_type = "";
                            if (mimeType != -1) {
                                mime_type = cursor2.getString(mimeType);
                            }
                            imageItem.mimeType = mime_type;
                            Cursor cursor3 = ((MediaItemsDataSource) payload).cursor;
                            String displayName = "";
                            int _display_name = -1;
                            if (!cursor3.isClosed()) {
                                try {
                                    _display_name = cursor3.getColumnIndexOrThrow("_display_name");
                                } catch (Exception ignore) {
                                }
                            }
                            if (_display_name != -1) {
                                displayName = cursor3.getString(_display_name);
                            }
                            imageItem.displayName = displayName;
                            try {
                                Cursor cursor4 = ((MediaItemsDataSource) payload).cursor;
                                String data = "";
                                int _data = -1;
                                if (!cursor4.isClosed()) {
                                    try {
                                        _data = cursor4.getColumnIndexOrThrow("_data");
                                    } catch (Exception ignore) {
                                    }
                                }
                                if (_data != -1) {
                                    data = cursor4.getString(_data);
                                }
                                imageItem.path = data;
                            } catch (Exception ignore) {
                            }
                            Uri uri = imageItem.getUri();
                            if (uri != null) {
                                imageItem.setUriPath(uri.toString());
                            }
                            // A null or empty path falls back to the string form of the item's
                            // URI.
                            if (imageItem.path == null || imageItem.path.length() == 0) {
                                imageItem.path = uri.toString();
                            }
                            Cursor cursor5 = ((MediaItemsDataSource) payload).cursor;
                            int _width = -1;
                            if (!cursor5.isClosed()) {
                                try {
                                    _width = cursor5.getColumnIndexOrThrow("width");
                                } catch (Exception ignore) {
                                }
                            }
                            // _width is reused: it first holds the column index, then the column
                            // value, or 0 when the column is missing.
                            if (_width != -1) {
                                _width = cursor5.getInt(_width);
                            } else {
                                _width = 0;
                            }
                            imageItem.width = _width;
                            Cursor cursor6 = ((MediaItemsDataSource) payload).cursor;
                            int _height = -1;
                            if (!cursor6.isClosed()) {
                                try {
                                    _height = cursor6.getColumnIndexOrThrow("height");
                                } catch (Exception ignore) {

                                }
                            }
                            if (_height != -1) {
                                _height = cursor6.getInt(_height);
                            } else {
                                _height = 0;
                            }
                            imageItem.height = _height;
                            // Video status is decided from the MIME type alone.
                            imageItem.setVideo(MimeType.isVideo(imageItem.mimeType));
                            Cursor cursor8 = ((MediaItemsDataSource) payload).cursor;
                            long dateTime = 0L;
                            int _date_modified = -1;
                            if (!cursor8.isClosed()) {
                                try {
                                    _date_modified = cursor8.getColumnIndexOrThrow("date_modified");
                                } catch (Exception ignore) {
                                }
                            }
                            if (_date_modified != -1) {
                                dateTime = cursor8.getLong(_date_modified);
                            }
                            imageItem.time = dateTime;
                            imageItem.timeFormat = com.bumptech.glide.d_2.u(activity, dateTime);
                        } catch (Exception ex) {
                            // Any exception while filling the remaining fields drops the row; a
                            // failure inside the _data lookup alone only leaves path as it was.
                            continue;
                        }
                        String path = imageItem.path;
                        // Rows whose path is still null or empty are neither listed nor counted
                        // toward the page.
                        if (path != null && path.length() != 0) {
                            if (imageItem.isVideo()) {
                                Cursor cursor7 = dataSource.cursor;
                                int duration_id = -1;
                                if (!cursor7.isClosed()) {
                                    try {
                                        duration_id = cursor7.getColumnIndexOrThrow("duration");
                                    } catch (Exception ignore) {
                                    }
                                }
                                if (duration_id != -1) {
                                    duration = cursor7.getLong(duration_id);
                                } else {
                                    duration = 0L;
                                }
                                imageItem.duration = duration;
                                // Videos without a duration are skipped
                                if (duration == 0L) {
                                    continue;
                                }
                                String format;
                                // Durations are milliseconds, shown as mm:ss or, from one hour on,
                                // as h:mm:ss, and anything under a second shows as 00:01. For
                                // example, 65000 gives 65 s and "01:05", and 3725000 gives 3725 s
                                // and "1:02:05".
                                if (duration < 1000L) {
                                    format = "00:01";
                                } else {
                                    long secs = duration / 1000L;
                                    format = secs >= 3600L
                                            ? String.format(Locale.US, "%d:%02d:%02d", secs / 3600L, (secs / 60L) % 60L, secs % 60L)
                                            : String.format(Locale.US, "%02d:%02d", secs / 60L, secs % 60L);
                                }
                                imageItem.durationFormat = format;
                                // Videos go into the separate all-videos list only when all media
                                // are selected; they are still added to imageItems below either
                                // way.
                                if (dataSource.selectConfig.isAllMedia()) {
                                    videoItems.add(imageItem);
                                }
                            } else if (imageItem.width == 0 || imageItem.height == 0) {
                                if (!imageItem.isUriPath()) {
                                    int[] size = com.bumptech.glide.c.h(imageItem.path);
                                    imageItem.width = size[0];
                                    imageItem.height = size[1];
                                }
                            }
                            imageItems.add(imageItem);
                            // Deliver the first page early while loading goes on
                            if (dataSource.holder != null && imageItems.size() == dataSource.pageSize) {
                                // imageItems grows by one per kept row, so its size equals
                                // pageSize at most once and this posts at most once per scan; the
                                // updater receives this same list object, and the loop goes on
                                // adding to it.
                                activity.runOnUiThread(new ImageSetUpdater(dataSource, activity, imageItems));
                            }
                        }
                    } while (!activity.isDestroyed() && !dataSource.cursor.isClosed() && dataSource.cursor.moveToNext());
                }
                // The all-videos set stays null when no video was kept, which includes every scan
                // where isAllMedia is false; otherwise its cover is the first video found and its
                // count is the number of videos.
                ImageSet imageSet = null;
                if (videoItems.size() > 0) {
                    imageSet = new ImageSet();
                    imageSet.id = "-2";
                    imageSet.coverPath = ((ImageItem) videoItems.get(0)).path;
                    imageSet.cover = (ImageItem) videoItems.get(0);
                    imageSet.count = videoItems.size();
                    imageSet.imageItems = videoItems;
                    imageSet.name = activity.getResources().getString(R.string.ip_all_videos);
                }
                // The full list and the possibly null video set are posted even when the scan
                // stopped early because the activity was destroyed or the cursor closed.
                activity.runOnUiThread(new ImageSetDelivery(dataSource, activity, imageItems, imageSet));
                return;
            case 1:
                HeightApplier heightApplier = (HeightApplier) payload;
                // The height passed to applyHeight is the view's height at the moment this task
                // runs, not when it was created.
                heightApplier.applyHeight(heightApplier.view.getHeight());
                return;
            case 3:
                m_2 owner = (m_2) payload;
                owner.c.g(owner);
                return;
            case 4:
                QueueDrainer drainer = (QueueDrainer) payload;
                // Runs until remove throws InterruptedException; any other exception from remove
                // or handle escapes run and ends the drain. The interrupt flag is set again before
                // returning so the thread's owner can still see the interruption.
                while (true) {
                    try {
                        drainer.handle((QueueItem) drainer.queue.remove());
                    } catch (InterruptedException e3) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 5:
                CaptureButton captureButton = (CaptureButton) payload;
                // Field a is set to 3 before the probe and changed to 1 only if the probe fails.
                captureButton.a = 3;
                // Probes microphone access by reading one buffer
                int int_MinSize = AudioRecord.getMinBufferSize(44100, 16, 2);
                // Audio source 0 (default), 44100 Hz, channel mask 16 (mono input) and encoding 2
                // (16-bit PCM); the buffer is 100 times the minimum size, while the probe reads
                // only one minimum-size chunk.
                AudioRecord audioRecord = new AudioRecord(0, 44100, 16, 2, int_MinSize * 100);
                short[] point = new short[int_MinSize];
                // isInit ends as 1 only when a read returns data, and as -2 when startRecording
                // throws or the read returns nothing; it stays -1 when recording never reaches
                // RECORDSTATE_RECORDING.
                int isInit = -1;
                boolean started;
                try {
                    audioRecord.startRecording();
                    started = true;
                } catch (Exception ex) {
                    // A recorder that fails to start is released here, so the branches below must
                    // not touch it again.
                    audioRecord.release();
                    started = false;
                }
                if (!started) {
                    isInit = -2;
                } else if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                    audioRecord.release();
                } else if (audioRecord.read(point, 0, int_MinSize) > 0) {
                    audioRecord.stop();
                    audioRecord.release();
                    isInit = 1;
                } else {
                    audioRecord.stop();
                    audioRecord.release();
                    isInit = -2;
                }
                // On failure with listener w set, onStart is called and run returns; with w null,
                // execution falls through to the b call below just as on success.
                if (isInit != 1) {
                    captureButton.a = 1;
                    PlaybackListener wA = captureButton.w;
                    if (wA != null) {
                        wA.onStart();
                        return;
                    }
                }
                // b receives n, n plus i, o, and o minus j; for example n = 10, i = 4, o = 20 and
                // j = 6 give b(10, 14, 20, 14).
                float n = captureButton.n;
                captureButton.b(n, n + captureButton.i, captureButton.o, captureButton.o - captureButton.j);
                return;
            case 6:
                // The remaining cases each forward one speech SDK call built from the payload's
                // fields; nothing is caught, so any exception leaves run on the executing thread.
                com.microsoft.cognitiveservices.speech.a_2 streamArgs = (com.microsoft.cognitiveservices.speech.a_2) payload;
                // The returned status goes through Contracts.throwIfFail here, as in case 7 and
                // cases 18 to 28; cases 8 to 17 pass nothing to it.
                Contracts.throwIfFail(AudioDataStream.a((AudioDataStream) streamArgs.c, ((AudioDataStream) streamArgs.b).a, (String) streamArgs.d));
                return;
            case 7:
                com.microsoft.cognitiveservices.speech.b_2 connectionArgs = (com.microsoft.cognitiveservices.speech.b_2) payload;
                Connection targetConnection = (Connection) connectionArgs.e;
                Contracts.throwIfFail(Connection.a(targetConnection, targetConnection.a, connectionArgs.b, (String) connectionArgs.c));
                return;
            case 8:
                com.microsoft.cognitiveservices.speech.d_2 keywordArgs = (com.microsoft.cognitiveservices.speech.d_2) payload;
                KeywordRecognizer.b((KeywordRecognizer) keywordArgs.b, ((KeywordRecognizer) keywordArgs.c).a);
                return;
            case 9:
                com.microsoft.cognitiveservices.speech.g_2 startArgs = (com.microsoft.cognitiveservices.speech.g_2) payload;
                // Kinds 9 and 10 call startContinuousRecognition and stopContinuousRecognition on
                // field b with the getImpl() result of field c; kinds 14 and 15 do the same with
                // the intent payload type.
                startArgs.b.startContinuousRecognition(startArgs.c.getImpl());
                return;
            case 10:
                com.microsoft.cognitiveservices.speech.g_2 stopArgs = (com.microsoft.cognitiveservices.speech.g_2) payload;
                stopArgs.b.stopContinuousRecognition(stopArgs.c.getImpl());
                return;
            case 11:
                // Kinds 11 and 16 call startKeywordRecognition on field b, passing field d's
                // getImpl() result and the model held in field c; kinds 12 and 17 stop it using
                // field c's getImpl() result.
                com.microsoft.cognitiveservices.speech.a_2 keywordStartArgs = (com.microsoft.cognitiveservices.speech.a_2) payload;
                ((SpeechRecognizer) keywordStartArgs.b).startKeywordRecognition(((SpeechRecognizer) keywordStartArgs.d).getImpl(), ((KeywordRecognitionModel) keywordStartArgs.c).getImpl());
                return;
            case 12:
                com.microsoft.cognitiveservices.speech.g_2 keywordStopArgs = (com.microsoft.cognitiveservices.speech.g_2) payload;
                keywordStopArgs.b.stopKeywordRecognition(keywordStopArgs.c.getImpl());
                return;
            case 13:
                // Only field b of the payload is used, as the synthesizer.
                SpeechSynthesizer synthesizer = (SpeechSynthesizer) ((com.microsoft.cognitiveservices.speech.d_2) payload).b;
                SpeechSynthesizer.l(synthesizer, synthesizer.a);
                return;
            case 14:
                com.microsoft.cognitiveservices.speech.intent.b_2 intentStartArgs = (com.microsoft.cognitiveservices.speech.intent.b_2) payload;
                intentStartArgs.b.startContinuousRecognition(intentStartArgs.c.getImpl());
                return;
            case 15:
                com.microsoft.cognitiveservices.speech.intent.b_2 intentStopArgs = (com.microsoft.cognitiveservices.speech.intent.b_2) payload;
                intentStopArgs.b.stopContinuousRecognition(intentStopArgs.c.getImpl());
                return;
            case 16:
                com.microsoft.cognitiveservices.speech.a_2 intentKeywordArgs = (com.microsoft.cognitiveservices.speech.a_2) payload;
                ((IntentRecognizer) intentKeywordArgs.b).startKeywordRecognition(((IntentRecognizer) intentKeywordArgs.d).getImpl(), ((KeywordRecognitionModel) intentKeywordArgs.c).getImpl());
                return;
            case 17:
                com.microsoft.cognitiveservices.speech.intent.b_2 intentKeywordStopArgs = (com.microsoft.cognitiveservices.speech.intent.b_2) payload;
                intentKeywordStopArgs.b.stopKeywordRecognition(intentKeywordStopArgs.c.getImpl());
                return;
            case 18:
                // Kinds 18 to 23 each call a different static Conversation method with the
                // holder's conversation and that conversation's field a; kinds 24 to 28 also pass
                // a participant, or the getImpl() result of an impl or a handle, from the holder.
                ConversationHolder holder = (ConversationHolder) payload;
                Contracts.throwIfFail(Conversation.p(holder.conversation, holder.conversation.a));
                return;
            case 19:
                ConversationHolder holder3 = (ConversationHolder) payload;
                Contracts.throwIfFail(Conversation.b(holder3.conversation, holder3.conversation.a));
                return;
            case 20:
                ConversationHolder holder4 = (ConversationHolder) payload;
                Contracts.throwIfFail(Conversation.c(holder4.conversation, holder4.conversation.a));
                return;
            case 21:
                ConversationHolder holder5 = (ConversationHolder) payload;
                Contracts.throwIfFail(Conversation.d(holder5.conversation, holder5.conversation.a));
                return;
            case 22:
                ConversationHolder holder6 = (ConversationHolder) payload;
                Contracts.throwIfFail(Conversation.e(holder6.conversation, holder6.conversation.a));
                return;
            case 23:
                ConversationHolder holder7 = (ConversationHolder) payload;
                Contracts.throwIfFail(Conversation.f(holder7.conversation, holder7.conversation.a));
                return;
            case 24:
                ConversationParticipantHolder holder2 = (ConversationParticipantHolder) payload;
                Contracts.throwIfFail(Conversation.g(holder2.conversation, holder2.conversation.a, holder2.participant));
                return;
            case 25:
                ConversationParticipantHolder holder8 = (ConversationParticipantHolder) payload;
                Contracts.throwIfFail(Conversation.h(holder8.conversation, holder8.conversation.a, holder8.participant));
                return;
            case 26:
                ConversationImplHolder holder1 = (ConversationImplHolder) payload;
                Contracts.throwIfFail(Conversation.i(holder1.conversation, holder1.conversation.a, holder1.impl.getImpl()));
                return;
            case 27:
                ConversationHandleHolder holder9 = (ConversationHandleHolder) payload;
                Contracts.throwIfFail(Conversation.k(holder9.conversation, holder9.conversation.a, holder9.handle.getImpl()));
                return;
            default:
                // Kind 28 and every kind without its own case, such as 2, end up here and cast
                // payload to ConversationHandleHolder.
                ConversationHandleHolder holder10 = (ConversationHandleHolder) payload;
                Contracts.throwIfFail(Conversation.l(holder10.conversation, holder10.conversation.a, holder10.handle.getImpl()));
        }
    }

    /**
     * Main constructor; stores the task selector and its target as given, without checking that
     * they match.
     */
    public TaskRunnable(Object data, int kind) {
        this.kind = kind;
        this.payload = data;
    }
}
