package mobi.alriro.common.widget.newbgview;

/**
 * What fills the collage background: a plain colour, a pattern or the blurred photo.
 */
public enum BgType {
	COLOR, PATTERN, BLUR
}
