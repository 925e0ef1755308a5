package android.app.ui;

/**
 * Names shared by the feedback screens.
 */
public class FeedbackUI {

    /** Who wrote a feedback message: the user of the app or the developer answering. */
    public enum SenderType {
        /**
         * Compared by name() with FeedBackBean.getType(), so renaming breaks matching.
         */
        user, developer
    }
}
