/*
 * Draws a CharSequence as a Drawable, either through a StaticLayout sized to fit the text or, once
 * a Path is set, along that path. The constructor takes size, typeface, style and color from the
 * theme's textAppearance. The setters for text, size, scale, alignment, typeface and path call
 * updateLayout, which rebuilds the layout and the textBounds behind the intrinsic width and
 * height. The text color comes from a ColorStateList that updateColor resolves against the
 * drawable state into the shared TextPaint. draw moves to getBounds() and paints with that same
 * paint in whichever mode is active.
 */
package com.example.kj_frameforandroid.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextDrawable extends Drawable {
    private static final int TYPEFACE_SANS = 1;
    private static final int TYPEFACE_SERIF = 2;
    private static final int TYPEFACE_MONOSPACE = 3;
    /**
     * With a single attribute, the theme lookup returns only the textAppearance reference, read
     * back at index 0.
     */
    private static final int[] TEXT_APPEARANCE_ATTRS = new int[]{android.R.attr.textAppearance};
    /**
     * The order matters: the constructor's switch reads indexes 0 to 3 as size, typeface, style
     * and color, in that order.
     */
    private static final int[] TEXT_STYLE_ATTRS = new int[]{android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor};
    /**
     * Null while a path is set, because updateLayout builds a layout only when path is null.
     */
    private StaticLayout layout;
    /**
     * Supplies the intrinsic width and height. updateLayout fills it from the layout or empties it
     * in path mode, and onBoundsChange overwrites it.
     */
    private Rect textBounds;
    private TextPaint paint;
    private ColorStateList textColors;
    private Resources resources;
    private Path path;
    private Layout.Alignment alignment = Alignment.ALIGN_NORMAL;
    private CharSequence text = "";

    public TextDrawable(Context context) {
        this.resources = context.getResources();
        this.textBounds = new Rect();
        this.paint = new TextPaint(1);
        this.paint.density = this.resources.getDisplayMetrics().density;
        this.paint.setDither(true);
        Resources.Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
        // The default of -1 marks a theme with no textAppearance, and then the second attribute
        // lookup is skipped.
        int textAppearanceId = a.getResourceId(0, -1);
        a.recycle();
        ColorStateList textColors = null;
        // Used as the pixel fallback when the appearance defines no textSize.
        int textSize = 15;
        int typefaceIndex = -1;
        int styleIndex = -1;
        TypedArray textAppearance = textAppearanceId != -1 ? context.obtainStyledAttributes(textAppearanceId, TEXT_STYLE_ATTRS) : null;
        if (textAppearance != null) {
            // getIndexCount and getIndex visit only the attributes the appearance actually
            // defines, so any it leaves out keep the defaults set above.
            for (int i = 0; i < textAppearance.getIndexCount(); ++i) {
                int attr = textAppearance.getIndex(i);
                switch (attr) {
                    case 0:
                        textSize = textAppearance.getDimensionPixelSize(attr, textSize);
                        break;
                    case 1:
                        typefaceIndex = textAppearance.getInt(attr, typefaceIndex);
                        break;
                    case 2:
                        styleIndex = textAppearance.getInt(attr, styleIndex);
                        break;
                    case 3:
                        textColors = textAppearance.getColorStateList(attr);
                    default:
                }
            }

            textAppearance.recycle();
        }

        // Without a color in the appearance, a single fixed color is wrapped with
        // ColorStateList.valueOf, so textColors is set before updateColor runs.
        this.setTextColor((ColorStateList) (textColors == null ? ColorStateList.valueOf(-16777216) : textColors));
        this.applyTextSize(textSize);
        Typeface typeface = null;
        // The values 1 to 3 match the TYPEFACE_ constants. Any other value, including the default
        // -1, leaves typeface null, and setTypeface then takes a default face from the style.
        switch (typefaceIndex) {
            case 1:
                typeface = Typeface.SANS_SERIF;
                break;
            case 2:
                typeface = Typeface.SERIF;
                break;
            case 3:
                typeface = Typeface.MONOSPACE;
        }

        this.setTypeface((Typeface) typeface, styleIndex);
    }

    public void setText(CharSequence text) {
        // Null is stored as an empty string, so updateLayout, draw and getText never see null.
        this.text = text == null ? "" : text;
        this.updateLayout();
    }

    public CharSequence getText() {
        return this.text;
    }

    public float getTextSize() {
        return this.paint.getTextSize();
    }

    public void setTextSize(float sizePx) {
        // Delegates with unit code 2, so the value goes through TypedValue.applyDimension and is
        // scaled by the display metrics rather than used as raw pixels.
        this.setTextSize(2, sizePx);
    }

    public void setTextSize(int unit, float size) {
        // applyDimension turns the size in the given unit into pixels using the current display
        // metrics before it is compared and applied.
        this.applyTextSize(TypedValue.applyDimension(unit, size, this.resources.getDisplayMetrics()));
    }

    private void applyTextSize(float sizePx) {
        // An unchanged size skips rebuilding the StaticLayout and invalidating.
        if (sizePx != this.paint.getTextSize()) {
            this.paint.setTextSize(sizePx);
            this.updateLayout();
        }

    }

    public float getTextScaleX() {
        return this.paint.getTextScaleX();
    }

    public void setTextScaleX(float size) {
        if (size != this.paint.getTextScaleX()) {
            this.paint.setTextScaleX(size);
            this.updateLayout();
        }

    }

    public Alignment getAlignment() {
        return this.alignment;
    }

    public void setAlignment(Alignment alignment) {
        if (this.alignment != alignment) {
            this.alignment = alignment;
            this.updateLayout();
        }

    }

    public void setTypeface(Typeface tf) {
        if (this.paint.getTypeface() != tf) {
            this.paint.setTypeface(tf);
            this.updateLayout();
        }

    }

    public void setTypeface(Typeface tf, int style) {
        // A positive style asks for bold or italic bits. The face is chosen to carry them, and any
        // bits the face lacks are faked on the paint.
        if (style > 0) {
            if (tf == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create((Typeface) tf, style);
            }

            this.setTypeface(tf);
            // Gives the requested bits the chosen face does not provide. For example, style 3 with
            // a face whose style is 1 gives ~1 & 3 = 2, so only the skew is faked.
            int need = ~(tf != null ? tf.getStyle() : 0) & style;
            this.paint.setFakeBoldText((need & 1) != 0);
            // A negative skew of 0.25 slants the glyphs to stand in for a missing italic bit.
            // Otherwise the skew is reset to 0.
            this.paint.setTextSkewX((need & 2) != 0 ? -0.25F : 0.0F);
        } else {
            // A style of zero or less clears any bold or skew faking left from an earlier call
            // before the face is set.
            this.paint.setFakeBoldText(false);
            this.paint.setTextSkewX(0.0F);
            this.setTypeface(tf);
        }

    }

    public Typeface getTypeface() {
        return this.paint.getTypeface();
    }

    public void setTextColor(@ColorInt int color) {
        this.setTextColor(ColorStateList.valueOf(color));
    }

    public void setTextColor(ColorStateList colors) {
        this.textColors = colors;
        // Resolving the new list against the current state at once makes the paint show the new
        // color without waiting for a state change.
        this.updateColor(this.getState());
    }

    public void setPath(Path path) {
        // The check compares references, so passing the same Path object again does not rebuild,
        // even if its contents changed.
        if (this.path != path) {
            this.path = path;
            this.updateLayout();
        }

    }

    private void updateLayout() {
        // In path mode there is no layout and the bounds are empty, so getIntrinsicWidth and
        // getIntrinsicHeight return -1.
        if (this.path != null) {
            this.layout = null;
            this.textBounds.setEmpty();
        } else {
            // The width is rounded up so the text fits. For example, a desired width of 42.3 px
            // gives a layout 43 px wide, and lines break only at newlines in the text.
            double ceil = Math.ceil((double) Layout.getDesiredWidth(this.text, this.paint));
            // Uses a spacing multiplier of 1, no extra spacing and no font padding, so the height
            // is just the stacked line heights.
            this.layout = new StaticLayout(this.text, this.paint, (int) ceil, this.alignment, 1.0F, 0.0F, false);
            this.textBounds.set(0, 0, this.layout.getWidth(), this.layout.getHeight());
        }

        this.invalidateSelf();
    }

    private boolean updateColor(int[] stateSet) {
        // -1 is the fallback color when no entry in the list matches the state.
        int color = this.textColors.getColorForState(stateSet, -1);
        if (this.paint.getColor() != color) {
            this.paint.setColor(color);
            // Returning true reports that the color changed, which onStateChange passes on so a
            // redraw can follow.
            return true;
        } else {
            return false;
        }
    }

    protected void onBoundsChange(Rect bounds) {
        // From here the assigned bounds stand in for the measured text size in the intrinsic width
        // and height, until updateLayout next runs.
        this.textBounds.set(bounds);
    }

    public boolean isStateful() {
        return this.textColors.isStateful();
    }

    protected boolean onStateChange(int[] stateSet) {
        return this.updateColor(stateSet);
    }

    public int getIntrinsicHeight() {
        // -1 means no intrinsic size, as in path mode.
        return this.textBounds.isEmpty() ? -1 : this.textBounds.bottom - this.textBounds.top;
    }

    public int getIntrinsicWidth() {
        return this.textBounds.isEmpty() ? -1 : this.textBounds.right - this.textBounds.left;
    }

    public void draw(Canvas canvas) {
        Rect textBounds = this.getBounds();
        // The saved count lets restoreToCount undo the translation, so it does not carry over to
        // later drawing on the canvas.
        int restore = canvas.save();
        // Both modes draw relative to the bounds' top-left corner, so layout coordinates and path
        // coordinates start at that corner.
        canvas.translate((float) textBounds.left, (float) textBounds.top);
        if (this.path == null) {
            this.layout.draw(canvas);
        } else {
            // Offsets of zero start the text at the beginning of the path, with the baseline on
            // the path line.
            canvas.drawTextOnPath(this.text.toString(), this.path, 0.0F, 0.0F, this.paint);
        }

        canvas.restoreToCount(restore);
    }

    public void setAlpha(int alpha) {
        if (this.paint.getAlpha() != alpha) {
            // Alpha and color filter go into the same paint used by both drawing modes.
            this.paint.setAlpha(alpha);
        }

    }

    public int getOpacity() {
        // Reported as translucent because only the glyph pixels are painted.
        return PixelFormat.TRANSLUCENT;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        if (this.paint.getColorFilter() != colorFilter) {
            this.paint.setColorFilter(colorFilter);
        }

    }
}
