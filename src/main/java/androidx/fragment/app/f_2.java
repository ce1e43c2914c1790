package androidx.fragment.app;

/** A special effect on a fragment's view: c is its operation, whose controller (a) completes it. */
public class f_2 {
    public final Operation c;

    public f_2(Operation c) {
        this.c = c;
    }

    public static class Operation {
        public final Completer a;

        public Operation(Completer a) {
            this.a = a;
        }
    }

    public interface Completer {
        void c(f_2 effect);
    }
}
