package unnamed;

/**
 * Where and how a picture sticker sits on the stage: its top-left corner (x, y) and its box
 * (width x height) in pixels, its rotation in degrees, the drawable it shows (resId), and its kind
 * (type, "STICKER").
 */
public class StickerInfo {
	public float x, y;
	public int width, height;
	public float rotation;
	public int resId;
	public String type;
}
