package mobi.alriro.lib.resource.manager;

import mobi.alriro.lib.resource.BaseRes;

/**
 * A list of sticker resources shown by a grid.
 */
public interface StickerAdapter {
	int getCount();

	BaseRes getItem(int position);
}
