/*
 * Queues one of three ConversationTranslator operations by handing a RecognizerActionTask to
 * ConversationTranslator.h on peer. call() runs dispatch(), which turns opCode into an action
 * code, and that action calls a static ConversationTranslator method with peer and translator's
 * handle a.
 */
package app.speech.tasks;

import com.microsoft.cognitiveservices.speech.transcription.ConversationTranslator;

import java.util.concurrent.Callable;

public final class ConversationTranslatorTask implements Callable<Void> {
    /**
     * 0 maps to action code 6, 1 to 8, and any other value, including negatives, to 9; action code
     * 7 is never produced by this class.
     */
    public final int opCode;

    public final ConversationTranslator translator;
    public final ConversationTranslator peer;

    public ConversationTranslatorTask(ConversationTranslator translator, ConversationTranslator peer, final int taskType) {
        this.opCode = taskType;
        this.translator = translator;
        this.peer = peer;
    }

    public void dispatch() {
        switch (this.opCode) {
            case 0:
                dispatchTextMessage();
                return;
            case 1:
                dispatchCommand();
                return;
            default:
                dispatchMute();
                return;
        }
    }

    @Override
    public Void call() {
        dispatch();
        return null;
    }

    private void dispatchTextMessage() {
        RecognizerActionTask action = new RecognizerActionTask(this, 6);
        ConversationTranslator.h(peer, action);
    }

    private void dispatchCommand() {
        RecognizerActionTask action = new RecognizerActionTask(this, 8);
        ConversationTranslator.h(peer, action);
    }

    private void dispatchMute() {
        RecognizerActionTask action = new RecognizerActionTask(this, 9);
        ConversationTranslator.h(peer, action);
    }
}
