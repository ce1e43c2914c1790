/*
 * An effect reaches its completer through its operation, as
 * effect.operation.controller.completeSpecialEffect(effect), passing itself back so the completer
 * knows which effect finished.
 */
package app.dispatch;

/** A special effect on a fragment's view: operation is its operation, whose controller completes it. */
public class SpecialEffect {
    public final Operation operation;

    public SpecialEffect(Operation operation) {
        this.operation = operation;
    }

    public static class Operation {
        public final Completer controller;

        public Operation(Completer controller) {
            this.controller = controller;
        }
    }

    public interface Completer {
        void completeSpecialEffect(SpecialEffect effect);
    }
}
