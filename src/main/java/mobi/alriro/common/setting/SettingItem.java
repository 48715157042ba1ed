package mobi.alriro.common.setting;

import mobi.alriro.common.crop.CropRes;

/**
 * The collage's current settings that the tool bars change: the crop ratio. The editor listens
 * and redraws the collage when one changes.
 */
public class SettingItem {
	private CropRes cropRes;
	private final OnSettingChangedListener listener;

	public SettingItem(OnSettingChangedListener listener) {
		this.listener = listener;
	}

	public CropRes getCropRes() {
		return cropRes;
	}

	public void setCropRes(CropRes cropRes) {
		this.cropRes = cropRes;
		if (listener != null) {
			listener.onSettingChanged(this);
		}
	}

	public interface OnSettingChangedListener {
		void onSettingChanged(SettingItem item);
	}
}
