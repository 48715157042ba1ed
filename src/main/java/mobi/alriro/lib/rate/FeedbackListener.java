package mobi.alriro.lib.rate;

/**
 * Called when a user who does not like the app is asked for feedback.
 */
public interface FeedbackListener {
    void startFeedback();
}
