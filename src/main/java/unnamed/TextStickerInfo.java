package unnamed;

/**
 * What a text sticker shows, as AddBackgroundActivity hands it to TextStickerView and to the text
 * editor: the position (x, y, in the stage's pixels) and size of its box, the turn in degrees,
 * the text and its font (an asset path; "" keeps the default typeface), the text colour with
 * textAlpha as a percentage (100 is opaque), the shadow colour with shadowProgress giving its
 * radius, and the box's background colour with bgAlpha (0-255). bgDrawable only travels with the
 * sticker ("0" when there is none).
 */
public class TextStickerInfo {
    public float x, y;
    public int width, height;
    public String text, fontName, bgDrawable;
    public int textColor, textAlpha, shadowColor, shadowProgress, bgColor, bgAlpha;
    public float rotation;
}
