// Stands in for protobuf-lite's message builder as the analytics SDK uses it.
package messages;

/** Builds a message: the first change after a build works on a copy, so built messages stay unchanged. */
public abstract class MessageBuilder {
    public Object message;
    boolean copied;

    protected MessageBuilder(Object message) {
        this.message = message;
    }

    protected abstract Object copyOf(Object message);

    public void ensureMutable() {
        if (!copied) {
            message = copyOf(message);
            copied = true;
        }
    }

    public Object build() {
        // Unlike protobuf-lite, build() here never checks that required fields are set.
        copied = false;
        return message;
    }
}
