package mobi.alriro.newsticker.view.corner;

/**
 * Implemented by views whose stroke color refreshStrokeColor updates from their drawable state.
 */
public interface StrokeColorable {
    /**
     * Give a stroke color to the interface
     */
    public void setStrokeColor(int color);
}
