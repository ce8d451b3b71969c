/*
 * Carries the arguments for joining a conversation translator session: call() wraps the task in a
 * RecognizerActionTask with code 5 and hands it to ConversationTranslator.h on peer. That action
 * later passes peer, translator's handle a, token, locale and displayName, in that order, to
 * ConversationTranslator.i.
 */
package app.speech.tasks;

import com.microsoft.cognitiveservices.speech.transcription.ConversationTranslator;

import java.util.concurrent.Callable;

public final class ConversationTranslatorJoinTask implements Callable<Void> {
    public final ConversationTranslator translator;
    public final ConversationTranslator peer;

    public final String token;
    public final String locale;
    public final String displayName;

    public ConversationTranslatorJoinTask(ConversationTranslator translator, ConversationTranslator peer, final String token, final String locale, final String displayName) {
        this.translator = translator;
        this.peer = peer;
        this.token = token;
        this.locale = locale;
        this.displayName = displayName;
    }

    @Override
    public Void call() {
        RecognizerActionTask action = new RecognizerActionTask(this, 5);
        ConversationTranslator.h(peer, action);

        return null;
    }
}
