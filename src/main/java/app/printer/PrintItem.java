package app.printer;

import android.graphics.Bitmap;

/**
 * Represents a single element to be printed.
 *
 * <p>A PrintItem holds the content and formatting for one unit
 * on a printed receipt.
 *
 * <p><strong>Text Formatting:</strong><br>
 * Text can be formatted with:
 * <ul>
 *   <li><strong>Alignment:</strong> Left, Center, Right, FullSplit, FullThreeSplit, FullThreeSplitWithPriority</li>
 *   <li><strong>Style:</strong> Normal, Bold, Underline, Inverse, Italic</li>
 *   <li><strong>Width Scale:</strong> Normal, Narrow, Narrower</li>
 *   <li><strong>Height Scale:</strong> Normal, Tall, Wide, OneHalf, Double</li>
 * </ul>
 *
 * @see PrintJob
 * @see PrinterListener
 */
public class PrintItem {

    /**
     * The type of this print item.
     */
    private ItemType type;

    /**
     * Primary text content.
     */
    private String text;

    /**
     * Secondary text.
     */
    private String secondaryText;

    /**
     * Tertiary text.
     */
    private String tertiaryText;

    /**
     * Text alignment. Default: Center.
     */
    private Alignment alignment = Alignment.Center;

    /**
     * Line spacing (default: 1).
     */
    private int lineSpacing = 1;

    /**
     * Horizontal text scale. Default: Normal.
     */
    private WidthScale widthScale = WidthScale.Normal;

    /**
     * Vertical text scale. Default: Normal.
     */
    private HeightScale heightScale = HeightScale.Normal;

    /**
     * Text rendering style. Default: Normal.
     */
    private TextStyle style = TextStyle.Normal;

    /**
     * Barcode data.
     */
    private String barcodeData;

    /**
     * Barcode encoding type. Default: UpcA.
     */
    private BarcodeType barcodeType = BarcodeType.UpcA;

    /**
     * The bitmap to print.
     */
    private Bitmap image;

    /**
     * Number of blank lines to print (default: 1).
     */
    private int lineCount = 1;

    /**
     * Text alignment options.
     */
    public enum Alignment {
        /**
         * Center is the preset alignment on every new item; each of these other values must be
         * chosen explicitly through setAlignment.
         */
        Left, Center, Right,
        FullSplit,
        FullThreeSplit,
        FullThreeSplitWithPriority
    }

    /**
     * Text rendering style options.
     */
    public enum TextStyle {
        Normal, Bold, Underline, Inverse, Italic
    }

    /**
     * Horizontal width scaling options.
     */
    public enum WidthScale {
        Normal, Narrow, Narrower
    }

    /**
     * Vertical height scaling options.
     */
    public enum HeightScale {
        Normal, Tall, Wide, OneHalf, Double
    }

    /**
     * Barcode encoding types.
     */
    public enum BarcodeType {
        /** UPC-A: 12 numeric digits. */
        UpcA,
        /** UPC-E: compressed UPC-A for small packages. */
        UpcE,
        /** EAN-13: 13 numeric digits. */
        Ean13,
        /** JAN-13: Japanese Article Number, same format as EAN-13. */
        Jan13,
        /** EAN-8: 8 numeric digits. */
        Ean8,
        /** JAN-8: Japanese Article Number, same format as EAN-8. */
        Jan8,
        /** Code39: alphanumeric. */
        Code39,
        /** ITF: Interleaved Two-of-Five, numeric only. */
        Itf,
        /** Codabar. */
        Codabar,
        /** Code93. */
        Code93,
        /** Code128. */
        Code128,
        /** GS1-128. */
        Gs1_128,
        /** GS1 DataBar Omnidirectional. */
        Gs1_DataBar_Omnidirectional,
        /** GS1 DataBar Truncated. */
        Gs1_DataBar_Truncated,
        /** GS1 DataBar Limited. */
        Gs1_DataBar_Limited,
        /** GS1 DataBar Expanded. */
        Gs1_DataBar_Expanded
    }

    /**
     * Type of item to print.
     */
    public enum ItemType {
        /**
         * Text with alignment and styling.
         */
        Text,

        /**
         * Bitmap image.
         */
        Bitmap,

        /**
         * Barcode.
         */
        Barcode,

        /**
         * Barcode spanning full printer width.
         */
        BarcodeFullWidth,

        /**
         * Horizontal line divider.
         */
        Divider,

        /**
         * Underscore line divider.
         */
        UnderscoreDivider,

        /**
         * Blank lines (paper advance).
         */
        LineFeed,

        /**
         * Paper cut signal.
         */
        Cut
    }

    /**
     * Sets the item type.
     * @param type the content type
     */
    public void setType(ItemType type) {
        // Type has no default and stays null until set; setting text, image or barcode data never
        // changes it. Unlike PrintJob, these setters return void, so calls cannot be chained.
        this.type = type;
    }

    /**
     * Sets the secondary text paired with the primary.
     * @param secondaryText supporting text
     */
    public void setSecondaryText(String secondaryText) {
        // Stored on its own; nothing here requires primary text to be set first or checks for
        // null.
        this.secondaryText = secondaryText;
    }

    /**
     * Sets the tertiary text.
     * @param tertiaryText third column text
     */
    public void setTertiaryText(String tertiaryText) {
        this.tertiaryText = tertiaryText;
    }

    /**
     * Sets the primary text content.
     * @param text the text to print
     */
    public void setText(String text) {
        // Stored without a null or empty check; the current type, alignment and style are left
        // unchanged.
        this.text = text;
    }

    /**
     * Sets text alignment (default: {@link Alignment#Center}).
     * @param alignment the text alignment
     */
    public void setAlignment(Alignment alignment) {
        // Passing null replaces the Center default with null instead of restoring Center.
        this.alignment = alignment;
    }

    /**
     * Sets line spacing for this item.
     * @param lineSpacing line spacing value (default: 1)
     */
    public void setLineSpacing(int lineSpacing) {
        // No range check is made, so zero or negative values are stored as given.
        this.lineSpacing = lineSpacing;
    }

    /**
     * Sets horizontal text scaling (default: {@link WidthScale#Normal}).
     * @param widthScale the horizontal scale
     */
    public void setWidthScale(WidthScale widthScale) {
        this.widthScale = widthScale;
    }

    /**
     * Sets vertical text scaling (default: {@link HeightScale#Normal}).
     * @param heightScale the vertical scale
     */
    public void setHeightScale(HeightScale heightScale) {
        // Passing null replaces the Normal default with null, as with the other scale and style
        // setters.
        this.heightScale = heightScale;
    }

    /**
     * Sets text rendering style (default: {@link TextStyle#Normal}).
     * @param style the text style
     */
    public void setStyle(TextStyle style) {
        this.style = style;
    }

    /**
     * Sets barcode type for this item. Default: {@link BarcodeType#UpcA}.
     *
     * @param barcodeType encoding type
     */
    public void setBarcodeType(BarcodeType barcodeType) {
        // Changing the type does not check barcodeData against it, and setting data does not
        // change the type, so UpcA stays unless replaced here.
        this.barcodeType = barcodeType;
    }

    /**
     * Sets the bitmap image to print.
     *
     * @param image the bitmap to print
     */
    public void setImage(Bitmap image) {
        // Keeps the bitmap reference itself, so later changes to that bitmap are seen through this
        // item.
        this.image = image;
    }

    /**
     * Sets the barcode data.
     *
     * @param barcodeData barcode content
     */
    public void setBarcodeData(String barcodeData) {
        this.barcodeData = barcodeData;
    }

    /**
     * Sets the number of blank lines to print.
     *
     * @param lineCount number of blank lines (default: 1)
     */
    public void setLineCount(int lineCount) {
        // Stored with no range check; zero or negative counts are not rejected here, and the
        // default of 1 applies only when this is never called.
        this.lineCount = lineCount;
    }
}
