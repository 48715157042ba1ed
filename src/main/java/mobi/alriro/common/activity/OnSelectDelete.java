/*
 * Declares one no-argument callback, onSelectDeletePos, for implementers to supply.
 */
package mobi.alriro.common.activity;

public interface OnSelectDelete {
	public void onSelectDeletePos();
}
