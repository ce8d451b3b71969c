/*
 * Registers one ConversationTranslator event callback, chosen by opCode when run() executes. Each
 * branch adds peer to peer's own f field, then passes translator and the value of peer.a to one
 * static ConversationTranslator method. The result goes through Contracts.throwIfFail, so a
 * failure becomes an exception out of run() after the add has already been done.
 */
package app.speech.tasks;

import com.microsoft.cognitiveservices.speech.transcription.ConversationTranslator;
import com.microsoft.cognitiveservices.speech.util.Contracts;

/**
 * Holder object for binding conversation translator callbacks to a callback routed by the peer object.
 */
public final class ConversationTranslatorCallbackBinder implements Runnable {
    /**
     * 0 conversation expired, 1 participants changed, 2 transcribing, 3 transcribed, 4 canceled, 5
     * session started, 6 session stopped; 7 and every value outside 0 to 6 go to transcribedImpl.
     */
    public final int opCode;

    public final ConversationTranslator translator;
    public final ConversationTranslator peer;

    /**
     * Unlike the conversation and meeting binders, arguments keep their order here: translator
     * stays translator and peer stays peer.
     */
    public ConversationTranslatorCallbackBinder(ConversationTranslator translator, ConversationTranslator peer, final int opCode) {
        this.opCode = opCode;
        this.translator = translator;
        this.peer = peer;
    }

    @Override
    public void run() {
        switch (opCode) {
            case 0:
                conversationExpired();
                break;
            case 1:
                participantsChanged();
                break;
            case 2:
                transcribing();
                break;
            case 3:
                transcribed();
                break;
            case 4:
                canceled();
                break;
            case 5:
                sessionStarted();
                break;
            case 6:
                sessionStopped();
                break;
            default:
                transcribedImpl();
                break;
        }
    }

    private void conversationExpired() {
        // peer is both the receiver and the added element, so peer.f ends up holding peer itself.
        this.peer.f.add(peer);

        Contracts.throwIfFail(ConversationTranslator.c(this.translator, peer.a.getValue()));
    }

    private void participantsChanged() {
        this.peer.f.add(peer);

        Contracts.throwIfFail(ConversationTranslator.d(this.translator, peer.a.getValue()));
    }

    private void transcribing() {
        this.peer.f.add(peer);

        Contracts.throwIfFail(ConversationTranslator.e(this.translator, peer.a.getValue()));
    }

    private void transcribed() {
        this.peer.f.add(peer);

        Contracts.throwIfFail(ConversationTranslator.f(this.translator, peer.a.getValue()));
    }

    private void canceled() {
        this.peer.f.add(peer);

        Contracts.throwIfFail(ConversationTranslator.g(this.translator, peer.a.getValue()));
    }

    private void sessionStarted() {
        this.peer.f.add(peer);

        Contracts.throwIfFail(ConversationTranslator.n(this.translator, peer.a.getValue()));
    }

    private void sessionStopped() {
        this.peer.f.add(peer);

        Contracts.throwIfFail(ConversationTranslator.o(this.translator, peer.a.getValue()));
    }

    /**
     * Reached for opCode 7 or any value outside 0 to 6, and the only branch that calls
     * ConversationTranslator.b.
     */
    private void transcribedImpl() {
        this.peer.f.add(peer);

        Contracts.throwIfFail(ConversationTranslator.b(this.translator, peer.a.getValue()));
    }
}
