package mobi.alriro.lib.resource.manager;

import mobi.alriro.lib.resource.BaseRes;

/**
 * A list of resources (filters, crop ratios) read by index.
 */
public interface ResManager {
	int getCount();

	BaseRes getRes(int index);
}
