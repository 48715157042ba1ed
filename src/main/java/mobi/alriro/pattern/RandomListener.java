package mobi.alriro.pattern;

import android.graphics.Bitmap;

/**
 * Implemented by the collage editor: FilterBar reports the chosen layout (1..13), the pattern bars
 * report the chosen background image and its colour.
 */
public interface RandomListener {
	void setRandomLayout(int layoutNumber);

	void setRandomBackground(Bitmap bitmap, int color);
}
