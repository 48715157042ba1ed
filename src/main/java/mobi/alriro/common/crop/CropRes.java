package mobi.alriro.common.crop;

import mobi.alriro.lib.resource.BaseRes;

/**
 * A crop ratio (width:height; 0:0 keeps the photos' own shape), or a template with its cell count
 * and the asset of its outline.
 */
public class CropRes extends BaseRes {
	private int id;
	private int widthRatio;
	private int heightRatio;
	private int numCell;
	private String assetAddress;

	public void setId(int id) {
		this.id = id;
	}

	public void setWidthRatio(int widthRatio) {
		this.widthRatio = widthRatio;
	}

	public int getWidthRatio() {
		return widthRatio;
	}

	public void setHeightRatio(int heightRatio) {
		this.heightRatio = heightRatio;
	}

	public int getHeightRatio() {
		return heightRatio;
	}

	public void setNumCell(int numCell) {
		this.numCell = numCell;
	}

	public void setAssetAddress(String assetAddress) {
		this.assetAddress = assetAddress;
	}
}
