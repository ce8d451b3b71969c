/*
 * Every branch of call() runs dispatchRecognizerAction() and returns null. That method wraps the
 * task in a RecognizerActionTask chosen by opCode and passes it to
 * recognizer.doAsyncRecognitionAction. The action then acts on recognizer using transcriber's
 * handle.
 */
package app.speech.tasks;

import com.microsoft.cognitiveservices.speech.transcription.MeetingTranscriber;

import java.util.concurrent.Callable;

/**
 * Holder object for performing async actions on a meeting recognizer object.
 */
public final class MeetingTranscriberTask implements Callable<Void> {
    /**
     * 0 gives action code 25, which calls MeetingTranscriber.b; 1 gives 26, which starts
     * continuous recognition; any other value gives 27, which stops it.
     */
    public final int opCode;

    public final MeetingTranscriber transcriber;
    public final MeetingTranscriber recognizer;

    public MeetingTranscriberTask(MeetingTranscriber transcriber, MeetingTranscriber recognizer, final int opCode) {
        this.opCode = opCode;
        this.transcriber = transcriber;
        this.recognizer = recognizer;
    }

    @Override
    public Void call() {
        switch (opCode) {
            case 0:
                dispatchRecognizerAction();
                return null;
            case 1:
                dispatchRecognizerAction();
                return null;
            default:
                dispatchRecognizerAction();
                return null;
        }
    }

    public void dispatchRecognizerAction() {
        switch (opCode) {
            case 0:
                RecognizerActionTask action = new RecognizerActionTask(this, 25);
                recognizer.doAsyncRecognitionAction(action);
                break;
            case 1:
                RecognizerActionTask action2 = new RecognizerActionTask(this, 26);
                recognizer.doAsyncRecognitionAction(action2);
                break;
            default:
                RecognizerActionTask action3 = new RecognizerActionTask(this, 27);
                recognizer.doAsyncRecognitionAction(action3);
                break;
        }
    }
}
