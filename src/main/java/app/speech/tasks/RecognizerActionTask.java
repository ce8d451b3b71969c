/*
 * Serves as the Runnable that most task classes here build: a task passes itself as target along
 * with an action code, and run() casts target back to the class that code expects and makes the
 * native call with that task's fields. The code and the target class must be paired correctly. A
 * mismatched pair is not detected at construction; it fails with ClassCastException when run()
 * executes.
 */
package app.speech.tasks;

import app.speech.translation.TranslationRecognizerHolder;

import com.microsoft.cognitiveservices.speech.Recognizer;
import com.microsoft.cognitiveservices.speech.transcription.Conversation;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranslator;
import com.microsoft.cognitiveservices.speech.transcription.Meeting;
import com.microsoft.cognitiveservices.speech.transcription.MeetingTranscriber;
import com.microsoft.cognitiveservices.speech.util.Contracts;
import com.microsoft.cognitiveservices.speech.util.SafeHandle;

import java.util.concurrent.Callable;

/**
 * Runs the native operation selected by the op code against the task that scheduled it.
 */
public final class RecognizerActionTask implements Runnable {
    /**
     * Codes 0 to 28 each have their own branch; any other value, negative or above 28, takes the
     * default branch and stops continuous recognition for a TranslationRecognizerHolder.
     */
    public final int opCode;
    /**
     * Typed as Callable, but run() never calls it; it only reads the target's public fields after
     * casting.
     */
    public final Callable<?> target;

    public RecognizerActionTask(Callable<?> target, final int taskType) {
        this.opCode = taskType;
        this.target = target;
    }

    @Override
    public void run() {
        switch (opCode) {
            // Code 0 passes the conversation's handle a together with the task's argument; code 1
            // passes only the handle.
            case 0: {
                ConversationArgumentTask task = (ConversationArgumentTask) target;
                Conversation conversation = task.conversation;
                Contracts.throwIfFail(Conversation.n(conversation, conversation.a, task.argument));
                return;
            }
            case 1: {
                Conversation conversation = ((ConversationTask) target).conversation;
                Contracts.throwIfFail(Conversation.o(conversation, conversation.a));
                return;
            }
            // Codes 2 and 3 come from ContinuousRecognitionTask, whose opCode 0 becomes 2 and any
            // other value becomes 3. The two branches differ only in whether the recognizer starts
            // or stops.
            case 2: {
                ContinuousRecognitionTask task = (ContinuousRecognitionTask) target;
                Recognizer recognizer = task.recognizer;
                SafeHandle impl = task.transcriber.getImpl();
                recognizer.startContinuousRecognition(impl);
                return;
            }
            case 3: {
                ContinuousRecognitionTask task = (ContinuousRecognitionTask) target;
                Recognizer recognizer = task.recognizer;
                SafeHandle impl = task.transcriber.getImpl();
                recognizer.stopContinuousRecognition(impl);
                return;
            }
            // Codes 4, 7 and 24 take targets of other classes whose fields are cast one by one, so
            // the runtime type of each field must match its cast.
            case 4: {
                com.microsoft.cognitiveservices.speech.b_2 task = (com.microsoft.cognitiveservices.speech.b_2) target;
                Contracts.throwIfFail(ConversationTranslator.a((ConversationTranslator) task.c,
                        ((ConversationTranslator) task.e).a, ((Conversation) task.d).getImpl(), task.b));
                return;
            }
            // The handle a comes from translator while peer is the first argument;
            // ConversationTranslator.i receives peer, handle, token, locale and displayName in
            // that order.
            case 5: {
                ConversationTranslatorJoinTask task = (ConversationTranslatorJoinTask) target;
                ConversationTranslator peer = task.peer;
                SafeHandle handle = task.translator.a;
                String locale = task.locale;
                String displayName = task.displayName;
                Contracts.throwIfFail(ConversationTranslator.i(peer, handle, task.token, locale, displayName));
                return;
            }
            // Codes 6, 8 and 9 share the ConversationTranslatorTask target and differ only in the
            // static method called: that task's opCode 0 reaches j, 1 reaches l, and anything else
            // reaches m.
            case 6: {
                ConversationTranslatorTask task = (ConversationTranslatorTask) target;
                Contracts.throwIfFail(ConversationTranslator.j(task.peer, task.translator.a));
                return;
            }
            case 7: {
                com.microsoft.cognitiveservices.speech.a_2 task = (com.microsoft.cognitiveservices.speech.a_2) target;
                Contracts.throwIfFail(ConversationTranslator.k((ConversationTranslator) task.b,
                        ((ConversationTranslator) task.c).a, (String) task.d));
                return;
            }
            case 8: {
                ConversationTranslatorTask task = (ConversationTranslatorTask) target;
                Contracts.throwIfFail(ConversationTranslator.l(task.peer, task.translator.a));
                return;
            }
            case 9: {
                ConversationTranslatorTask task = (ConversationTranslatorTask) target;
                Contracts.throwIfFail(ConversationTranslator.m(task.peer, task.translator.a));
                return;
            }
            // Codes 10 to 15 and 23 all come from MeetingTask and pass only meeting and its handle
            // a. MeetingTask opCodes 0 to 5 give 10 to 15, and any other value gives 23.
            case 10: {
                Meeting meeting = ((MeetingTask) target).meeting;
                Contracts.throwIfFail(Meeting.p(meeting, meeting.a));
                return;
            }
            case 11: {
                Meeting meeting = ((MeetingTask) target).meeting;
                Contracts.throwIfFail(Meeting.b(meeting, meeting.a));
                return;
            }
            case 12: {
                Meeting meeting = ((MeetingTask) target).meeting;
                Contracts.throwIfFail(Meeting.c(meeting, meeting.a));
                return;
            }
            case 13: {
                Meeting meeting = ((MeetingTask) target).meeting;
                Contracts.throwIfFail(Meeting.d(meeting, meeting.a));
                return;
            }
            case 14: {
                Meeting meeting = ((MeetingTask) target).meeting;
                Contracts.throwIfFail(Meeting.e(meeting, meeting.a));
                return;
            }
            // Among these classes, only MeetingTask.dispatchJoinMeeting builds a
            // RecognizerActionTask with 15. The 15 that MeetingParticipantTask passes to UiTask
            // never lands here.
            case 15: {
                Meeting meeting = ((MeetingTask) target).meeting;
                Contracts.throwIfFail(Meeting.f(meeting, meeting.a));
                return;
            }
            // Codes 16, 17 and 22 pass userId from MeetingParticipantTask; 18 and 21 pass a
            // Participant handle from MeetingParticipantLookupTask; 19 and 20 pass a User handle
            // from MeetingUserTask.
            case 16: {
                MeetingParticipantTask task = (MeetingParticipantTask) target;
                Meeting meeting = task.meeting;
                Contracts.throwIfFail(Meeting.g(meeting, meeting.a, task.userId));
                return;
            }
            case 17: {
                MeetingParticipantTask task = (MeetingParticipantTask) target;
                Meeting meeting = task.meeting;
                Contracts.throwIfFail(Meeting.h(meeting, meeting.a, task.userId));
                return;
            }
            case 18: {
                MeetingParticipantLookupTask task = (MeetingParticipantLookupTask) target;
                Meeting meeting = task.meeting;
                Contracts.throwIfFail(Meeting.i(meeting, meeting.a, task.participant.getImpl()));
                return;
            }
            case 19: {
                MeetingUserTask task = (MeetingUserTask) target;
                Meeting meeting = task.meeting;
                Contracts.throwIfFail(Meeting.k(meeting, meeting.a, task.user.getImpl()));
                return;
            }
            case 20: {
                MeetingUserTask task = (MeetingUserTask) target;
                Meeting meeting = task.meeting;
                Contracts.throwIfFail(Meeting.l(meeting, meeting.a, task.user.getImpl()));
                return;
            }
            case 21: {
                MeetingParticipantLookupTask task = (MeetingParticipantLookupTask) target;
                Meeting meeting = task.meeting;
                Contracts.throwIfFail(Meeting.m(meeting, meeting.a, task.participant.getImpl()));
                return;
            }
            case 22: {
                MeetingParticipantTask task = (MeetingParticipantTask) target;
                Meeting meeting = task.meeting;
                Contracts.throwIfFail(Meeting.n(meeting, meeting.a, task.userId));
                return;
            }
            case 23: {
                Meeting meeting = ((MeetingTask) target).meeting;
                Contracts.throwIfFail(Meeting.o(meeting, meeting.a));
                return;
            }
            case 24: {
                com.microsoft.cognitiveservices.speech.a_2 task = (com.microsoft.cognitiveservices.speech.a_2) target;
                MeetingTranscriber.a((MeetingTranscriber) task.b, ((MeetingTranscriber) task.d).getImpl(),
                        ((Meeting) task.c).getImpl());
                return;
            }
            // Codes 25 to 27 come from MeetingTranscriberTask opCodes 0, 1 and any other value. In
            // each, recognizer receives the call and transcriber supplies the handle.
            case 25: {
                MeetingTranscriberTask task = (MeetingTranscriberTask) target;
                MeetingTranscriber.b(task.recognizer, task.transcriber.getImpl());
                return;
            }
            case 26: {
                MeetingTranscriberTask task = (MeetingTranscriberTask) target;
                Recognizer recognizer = task.recognizer;
                SafeHandle impl = task.transcriber.getImpl();
                recognizer.startContinuousRecognition(impl);
                return;
            }
            case 27: {
                MeetingTranscriberTask task = (MeetingTranscriberTask) target;
                Recognizer recognizer = task.recognizer;
                SafeHandle impl = task.transcriber.getImpl();
                recognizer.stopContinuousRecognition(impl);
                return;
            }
            // Code 28 and the default branch read recognizer and owner from a
            // TranslationRecognizerHolder. owner supplies the handle, and recognizer receives the
            // start call here or the stop call in the default branch.
            case 28: {
                TranslationRecognizerHolder task = (TranslationRecognizerHolder) target;
                Recognizer recognizer = task.recognizer;
                SafeHandle impl = task.owner.getImpl();
                recognizer.startContinuousRecognition(impl);
                return;
            }
            default: {
                TranslationRecognizerHolder task = (TranslationRecognizerHolder) target;
                Recognizer recognizer = task.recognizer;
                SafeHandle impl = task.owner.getImpl();
                recognizer.stopContinuousRecognition(impl);
                return;
            }
        }
    }
}
