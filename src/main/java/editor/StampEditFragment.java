/*
 * Builds the editing page for one stamp part and draws a live preview of the whole stamp over a
 * screen-sized image. StampRenderer draws each text part (date-time, signature, location,
 * sequence) in three steps: it wraps the text, renders it into a block bitmap with rounded line
 * backgrounds, and places the block at one of the eighteen positions its switches handle, rotating
 * the canvas for vertical ones. It also scales, turns and places the logo. The fragment builds
 * binding in onCreateView and wires the controls for its type in onViewCreated. renderPreview
 * copies the wallpaper or a test photo and runs all five draw methods on that copy through the
 * static renderer.
 */
package editor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.camera.stamp.R;
import app.camera.stamp.models.AddressLines;
import app.camera.stamp.models.CustomFont;
import app.camera.stamp.models.LogoItem;
import app.camera.stamp.models.Position;
import app.camera.stamp.models.PositionLogo;
import app.camera.stamp.models.Stamp;

import app.binding.StampBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;

import imaging.BitmapScaler;

import com.google.gson.Gson;

import kotlin.jvm.JvmClassMappingKt;

import androidx.core.content.ContextCompat;

import kotlin.reflect.KFunction;
import kotlin.reflect.KParameter;
import kotlin.reflect.KProperty1;

import kotlin.reflect.full.KClasses;

import ui.OrientationHolder;
import ui.StampLabel;

import androidx.viewbinding.ViewBindings;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * What it does depends on type. onViewCreated wires the sliders and buttons of one part only,
 * while renderPreview draws every part, so each page's preview shows the complete stamp.
 */
public final class StampEditFragment extends Fragment {

    /**
     * Set in onCreateView once every required view is found; onViewCreated and renderPreview use it without a null check.
     */
    public StampBinding binding;

    /**
     * Compared with Objects.equals against getString results, so the string text itself must
     * match, not a resource key. A null type, left by the no-argument constructor, matches no
     * branch.
     */
    public String type;

    /**
     * Set in onAttach and cleared in onDetach. onViewCreated, onResume and renderPreview stop early while it is null.
     */
    public Context context;

    /**
     * Rebuilt through Stamp.Companion.create in onViewCreated and onResume; renderPreview draws from it.
     */
    public Stamp stamp;

    /**
     * Read only by renderPreview. While true, the preview starts from the fixed test photo instead
     * of the wallpaper. It defaults to false.
     */
    public boolean useTestImage;

    /**
     * Static, so one value covers every instance and the shared renderer. While false, each text
     * draw method ignores the part's stored position and draws at TOP_VERTICAL_RIGHT, so wrapText
     * measures against the image height. drawLogo never reads it.
     */
    public static boolean layoutEnabled = true;

    /**
     * Shared by all instances; StampRenderer's one field is the position of the part being drawn.
     */
    public static final StampRenderer renderer = new StampRenderer();

    /**
     * Its draw methods paint in place on the bitmap they are given and return that same bitmap, so
     * the bitmap must be mutable. partPosition is a single shared field that each draw method sets
     * just before wrapText and renderTextBlock read it. Two draws must therefore not run at the
     * same time on different threads.
     */
    public static final class StampRenderer {
        // Set by each draw method: wrapText measures lines along this position's side and
        // renderTextBlock aligns wrapped lines by it.
        Position partPosition = Position.TOP_HORIZONTAL_LEFT;

        // Splits the text at the last space whenever the line gets wider than the image.
        public final List<String> wrapText(Stamp stamp, String text, Paint textPaint, float density, Bitmap mainBitmap) {
            // currentLine grows by one character per step, and every step measures the whole line
            // again.
            String currentLine = "";
            List<String> lines = new ArrayList<>();
            int width;
            // Turned text runs along the image height, so the limit is the height unless the
            // part's position is horizontal and layoutEnabled is set.
            if (partPosition.name().contains("HORIZONTAL") && layoutEnabled) {
                // Horizontal positions wrap at the image width. Vertical ones fall to the else
                // branch and wrap at the height, because rotated text runs along the height.
                width = mainBitmap.getWidth();
            } else {
                width = mainBitmap.getHeight();
            }
            for (int i = 0; i < text.length(); i++) {
                currentLine += text.charAt(i);
                // The 12 * density margin is added before comparing with the limit. With density 3
                // and a 1080 px limit, the margin is 36 px, so a line breaks once it measures more
                // than 1044 px. The check runs right after each character is added.
                if (textPaint.measureText(currentLine) + 12 * density > width) {
                    // If the backward search finds no space, indexSpace stays at the last index.
                    // Only the character that overflowed then moves to the next line, so the word
                    // is split inside itself.
                    int indexSpace = currentLine.length() - 1;
                    String ch;
                    // Searches backwards for the last space in the current line. The space the
                    // line starts with after a break doesn't count, or a long word gives empty
                    // lines.
                    for (int j = currentLine.length() - 1; j >= 1; j--) {
                        ch = String.valueOf(currentLine.charAt(j));
                        if (Objects.equals(ch, " ")) {
                            indexSpace = j;
                            break;
                        }
                    }
                    // Example: the line overflows as "ab cd", with the space at index 2. "ab" is
                    // emitted and " cd" carries on. renderTextBlock trims that leading space when
                    // it draws.
                    lines.add(currentLine.substring(0, indexSpace));
                    currentLine = currentLine.substring(indexSpace, currentLine.length());
                }
            }
            // The remainder is always added, so the list is never empty. Empty text gives one
            // empty line, and text that never overflows gives exactly one line, which is the case
            // renderTextBlock tells apart with lines.size() > 1.
            lines.add(currentLine);
            return lines;
        }

        /**
         * Draws the signature onto mainBitmap and returns the same bitmap. It changes nothing
         * while the signature is disabled or context is null.
         */
        public final Bitmap drawSignature(Stamp stamp, Bitmap mainBitmap, Context context) {
            if (!stamp.getSignature().isEnabled() || context == null) {
                return mainBitmap;
            }
            // save runs on every enabled draw, including each preview render, and before any of
            // the paths that end in NoSuchElementException.
            stamp.save(context);
            Paint backgroundPaint = new Paint();
            // Color.parseColor throws IllegalArgumentException for a colour string it can't parse,
            // and this happens before any drawing.
            backgroundPaint.setColor(Color.parseColor(stamp.getSignature().getBackgroundColor()));
            // Only the first enabled label is drawn, and only with the first active font style,
            // because of the return inside. If no label is enabled, including when the list is
            // empty, the method throws at the end.
            for (StampLabel item : stamp.getSignature().getSignatureText()) {
                if (item.enabled) {
                    String text = item.text;
                    float width;
                    int screenSize;
                    // The axis used for scaleBy follows the stored position, even when
                    // layoutEnabled is false and the drawing goes to TOP_VERTICAL_RIGHT.
                    if (stamp.getSignature().getSignaturePosition().name().contains("HORIZONTAL")) {
                        width = mainBitmap.getWidth();
                        screenSize = context.getResources().getDisplayMetrics().widthPixels;
                    } else {
                        width = mainBitmap.getHeight();
                        screenSize = context.getResources().getDisplayMetrics().heightPixels;
                    }
                    // Ratio of image side to screen side along the part's axis. A 3000 x 4000
                    // photo on a 1080 x 2400 screen gives 3000 / 1080, about 2.78, for a
                    // horizontal position and 4000 / 2400, about 1.67, for a vertical one. The
                    // horizontal cases scale their offsets by it.
                    float scaleBy = width / screenSize;
                    // Always the width ratio, about 2.78 in that example. The vertical cases scale
                    // their offsets by it after the canvas is rotated.
                    float sc = (float) mainBitmap.getWidth() / context.getResources().getDisplayMetrics().widthPixels;
                    float density = context.getResources().getDisplayMetrics().density;
                    // A fresh Canvas starts with an identity matrix, so the single rotate and
                    // translate in a vertical case don't stack on earlier ones.
                    Canvas canvas = new Canvas(mainBitmap);
                    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // The font size in dp is scaled by the image-to-screen width ratio. fontSize
                    // 14, density 3 and a 3000 px image on a 1080 px screen give 14 * 3 * 3000 /
                    // 1080, about 116.7 px.
                    textPaint.setTextSize(stamp.getSignature().getFontSize() * density * mainBitmap.getWidth()
                            / context.getResources().getDisplayMetrics().widthPixels);
                    textPaint.setColor(Color.parseColor(stamp.getSignature().getTextColor()));
                    // Acts as a search for the first active style, because the return below leaves
                    // the method on the first match.
                    for (CustomFont fontStyle : stamp.getSignature().getFontStyles()) {
                        if (fontStyle.isActive()) {
                            String name = fontStyle.getName();
                            // Fonts are looked up by name in the fonts folder under filesDir and
                            // requested in bold. If the file is missing, the paint keeps its
                            // default typeface and drawing still goes ahead.
                            if (new File(context.getFilesDir() + "/fonts/" + name).exists()) {
                                Typeface tf = Typeface.create(Typeface.createFromFile(new File(context.getFilesDir() + "/fonts/" + name)), Typeface.BOLD);
                                textPaint.setTypeface(tf);
                            }
                            Rect rt = new Rect();
                            // These are the bounds of the whole text before wrapping.
                            // renderTextBlock takes its padding and line height from their height
                            // before it reuses rt for each line.
                            textPaint.getTextBounds(text, 0, text.length(), rt);
                            Position position;
                            // The stored position is used only while layoutEnabled is set.
                            // Otherwise the part is drawn at TOP_VERTICAL_RIGHT.
                            if (layoutEnabled) {
                                position = stamp.getSignature().getSignaturePosition();
                            } else {
                                position = Position.TOP_VERTICAL_RIGHT;
                            }
                            // Must be set before wrapText and the render calls, which read it to
                            // choose the wrap limit and the line alignment.
                            partPosition = position;
                            List<String> lines = wrapText(stamp, text, textPaint, density, mainBitmap);
                            int bitmapWidth;
                            float bottom;
                            switch (position) {
                                case TOP_HORIZONTAL_LEFT:
                                    // Top-left: x = getOrHor() * scaleBy and y = getOrVer() *
                                    // scaleBy. With scaleBy 2.78, getOrHor() 30 and getOrVer() 20,
                                    // the block lands at about (83, 56).
                                    Bitmap bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                                    canvas.drawBitmap(
                                            bitmap,
                                            stamp.getSignature().getOrHor() * scaleBy,
                                            stamp.getSignature().getOrVer() * scaleBy,
                                            null
                                    );
                                    break;
                                case TOP_HORIZONTAL_CENTER:
                                    bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                                    // The centre uses int arithmetic. A 3000 px image and a 421 px
                                    // block give 2579 / 2 = 1289, not 1289.5, and the scaled
                                    // getOrHor() offset is added on top.
                                    bitmapWidth = (mainBitmap.getWidth() - bitmap.getWidth()) / 2;
                                    canvas.drawBitmap(
                                            bitmap,
                                            bitmapWidth + stamp.getSignature().getOrHor() * scaleBy,
                                            stamp.getSignature().getOrVer() * scaleBy,
                                            null
                                    );
                                    break;
                                case TOP_HORIZONTAL_RIGHT:
                                    bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                                    // Right edge: 3000 - 420 = 2580 for a 420 px block. The offset
                                    // is still added, so a positive getOrHor() pushes the block
                                    // past the right edge. A wrapped block spans the full width,
                                    // so it starts at 0 plus the offset.
                                    bitmapWidth = mainBitmap.getWidth() - bitmap.getWidth();
                                    canvas.drawBitmap(
                                            bitmap,
                                            bitmapWidth + stamp.getSignature().getOrHor() * scaleBy,
                                            stamp.getSignature().getOrVer() * scaleBy,
                                            null
                                    );
                                    break;
                                case CENTER_HORIZONTAL_LEFT:
                                    bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                                    // The int difference is halved before the float conversion.
                                    // 4000 - 73 = 3927 gives 1963, not 1963.5.
                                    float bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight()) / 2;
                                    canvas.drawBitmap(
                                            bitmap,
                                            stamp.getSignature().getOrHor() * scaleBy,
                                            bitmapHeight + stamp.getSignature().getOrVer() * scaleBy,
                                            null
                                    );
                                    break;
                                case CENTER_HORIZONTAL_CENTER:
                                    bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                                    // Both axes are centred with the same int halving as the two
                                    // cases above, and both scaled offsets are added.
                                    bitmapWidth = (mainBitmap.getWidth() - bitmap.getWidth()) / 2;
                                    bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight()) / 2;
                                    canvas.drawBitmap(
                                            bitmap,
                                            bitmapWidth + stamp.getSignature().getOrHor() * scaleBy,
                                            bitmapHeight + stamp.getSignature().getOrVer() * scaleBy,
                                            null
                                    );
                                    break;
                                case CENTER_HORIZONTAL_RIGHT:
                                    bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                                    // Right-aligned with the vertical centring of
                                    // CENTER_HORIZONTAL_LEFT. A wrapped block still starts at x 0,
                                    // because its width equals the image width.
                                    bitmapWidth = mainBitmap.getWidth() - bitmap.getWidth();
                                    bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight()) / 2;
                                    canvas.drawBitmap(
                                            bitmap,
                                            bitmapWidth + stamp.getSignature().getOrHor() * scaleBy,
                                            bitmapHeight + stamp.getSignature().getOrVer() * scaleBy,
                                            null
                                    );
                                    break;
                                case BOTTOM_HORIZONTAL_LEFT:
                                    bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                                    // At the bottom, the vertical offset is subtracted, so a
                                    // positive getOrVer() lifts the block off the bottom edge.
                                    // Example: 4000 - 72 - 56 = 3872.
                                    bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight());
                                    canvas.drawBitmap(
                                            bitmap,
                                            stamp.getSignature().getOrHor() * scaleBy,
                                            bitmapHeight - stamp.getSignature().getOrVer() * scaleBy,
                                            null
                                    );
                                    break;
                                case BOTTOM_HORIZONTAL_CENTER:
                                    bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                                    // Centred across and flush with the bottom. The same int
                                    // halving applies to x, and getOrVer() is subtracted from y.
                                    bitmapWidth = (mainBitmap.getWidth() - bitmap.getWidth()) / 2;
                                    bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight());
                                    canvas.drawBitmap(
                                            bitmap,
                                            bitmapWidth + stamp.getSignature().getOrHor() * scaleBy,
                                            bitmapHeight - stamp.getSignature().getOrVer() * scaleBy,
                                            null
                                    );
                                    break;
                                case BOTTOM_HORIZONTAL_RIGHT:
                                    bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                                    // Bottom-right corner: x = W - blockWidth + offset and y = H -
                                    // blockHeight - offset. For a 420 x 72 block on 3000 x 4000 at
                                    // zero offsets, that is (2580, 3928).
                                    bitmapWidth = mainBitmap.getWidth() - bitmap.getWidth();
                                    bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight());
                                    canvas.drawBitmap(
                                            bitmap,
                                            bitmapWidth + stamp.getSignature().getOrHor() * scaleBy,
                                            bitmapHeight - stamp.getSignature().getOrVer() * scaleBy,
                                            null
                                    );
                                    break;
                                // Vertical positions draw on a canvas rotated by 90 degrees.
                                case TOP_VERTICAL_LEFT:
                                    // isHor false makes a wrapped block as long as the image
                                    // height, which is the side the rotated text runs along.
                                    bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                                    // rotate(90) about the origin sends a canvas point (u, v) to
                                    // image point (-v, u). Canvas u therefore runs down the image,
                                    // and canvas v runs right-to-left across it.
                                    canvas.rotate(90f, 0f, 0f);
                                    // Shifts v by -blockHeight, so the block covers image x 0 to
                                    // blockHeight from the top, with the text reading downward
                                    // along the left edge.
                                    canvas.translate(0f, -bitmap.getHeight());
                                    // In rotated coordinates, getOrVer() * sc along u moves the
                                    // block down the image, and -getOrHor() * sc along v moves it
                                    // right. These match the directions of the horizontal cases.
                                    canvas.drawBitmap(
                                            bitmap,
                                            stamp.getSignature().getOrVer() * sc,
                                            -stamp.getSignature().getOrHor() * sc,
                                            null
                                    );
                                    break;
                                case TOP_VERTICAL_CENTER:
                                    bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                                    canvas.rotate(90f, 0f, 0f);
                                    // v from (-W - bh) / 2 to (-W + bh) / 2 maps to image x from
                                    // (W - bh) / 2 to (W + bh) / 2. W 3000 and bh 72 give x 1464
                                    // to 1536, centred on 1500.
                                    bitmapHeight = (-(float) mainBitmap.getWidth() - bitmap.getHeight()) / 2;
                                    canvas.translate(0f, bitmapHeight);
                                    canvas.drawBitmap(
                                            bitmap,
                                            stamp.getSignature().getOrVer() * sc,
                                            -stamp.getSignature().getOrHor() * sc,
                                            null
                                    );
                                    break;
                                case TOP_VERTICAL_RIGHT:
                                    bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                                    canvas.rotate(90f, 0f, 0f);
                                    // translate(0, -W) puts v between -W and -W + bh, which is
                                    // image x from W - bh to W: the right edge.
                                    bitmapHeight = -mainBitmap.getWidth();
                                    canvas.translate(0f, bitmapHeight);
                                    canvas.drawBitmap(
                                            bitmap,
                                            stamp.getSignature().getOrVer() * sc,
                                            -stamp.getSignature().getOrHor() * sc,
                                            null
                                    );
                                    break;
                                case CENTER_VERTICAL_LEFT:
                                    bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                                    canvas.rotate(90f, 0f, 0f);
                                    // The first translate value moves along the image height, and
                                    // (H - bw) / 2f centres the block there. This one is float
                                    // division: 4000 - 1001 = 2999 gives 1499.5.
                                    bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth()) / 2f;
                                    canvas.translate(bitmapHeight, -bitmap.getHeight());
                                    canvas.drawBitmap(
                                            bitmap,
                                            stamp.getSignature().getOrVer() * sc,
                                            -stamp.getSignature().getOrHor() * sc,
                                            null
                                    );
                                    break;
                                case CENTER_VERTICAL_CENTER:
                                    bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                                    canvas.rotate(90f, 0f, 0f);
                                    // Same vertical centring as CENTER_VERTICAL_LEFT. The second
                                    // value comes from bottom, which centres the block across the
                                    // width.
                                    bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth()) / 2f;
                                    // (-W - bh) / 2 in float. With W 3000 and bh 72 it is -1536,
                                    // which places the block at image x 1464 to 1536.
                                    bottom = (-(float) mainBitmap.getWidth() - bitmap.getHeight()) / 2;
                                    canvas.translate(bitmapHeight, bottom);
                                    canvas.drawBitmap(
                                            bitmap,
                                            stamp.getSignature().getOrVer() * sc,
                                            -stamp.getSignature().getOrHor() * sc,
                                            null
                                    );
                                    break;
                                case CENTER_VERTICAL_RIGHT:
                                    bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                                    canvas.rotate(90f, 0f, 0f);
                                    // Centred along the height. The -W shift below puts the block
                                    // against the right edge.
                                    bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth()) / 2f;
                                    canvas.translate(bitmapHeight, -mainBitmap.getWidth());
                                    canvas.drawBitmap(
                                            bitmap,
                                            stamp.getSignature().getOrVer() * sc,
                                            -stamp.getSignature().getOrHor() * sc,
                                            null
                                    );
                                    break;
                                case BOTTOM_VERTICAL_LEFT:
                                    bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                                    canvas.rotate(90f, 0f, 0f);
                                    // An offset of H - bw ends the block at the bottom edge; for a
                                    // wrapped block bw equals H, so the offset is 0. The draw call
                                    // negates getOrVer() here, so a positive value lifts the
                                    // block, as in the horizontal bottom cases.
                                    bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth());
                                    canvas.translate(bitmapHeight, -bitmap.getHeight());
                                    canvas.drawBitmap(
                                            bitmap,
                                            -stamp.getSignature().getOrVer() * sc,
                                            -stamp.getSignature().getOrHor() * sc,
                                            null
                                    );
                                    break;
                                case BOTTOM_VERTICAL_CENTER:
                                    bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                                    canvas.rotate(90f, 0f, 0f);
                                    // Bottom-aligned along the height, as in BOTTOM_VERTICAL_LEFT.
                                    bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth());
                                    // Centres across the width with the same float formula as the
                                    // other vertical centre cases.
                                    bottom = (-(float) mainBitmap.getWidth() - bitmap.getHeight()) / 2;
                                    canvas.translate(bitmapHeight, bottom);
                                    canvas.drawBitmap(
                                            bitmap,
                                            -stamp.getSignature().getOrVer() * sc,
                                            -stamp.getSignature().getOrHor() * sc,
                                            null
                                    );
                                    break;
                                case BOTTOM_VERTICAL_RIGHT:
                                    bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                                    canvas.rotate(90f, 0f, 0f);
                                    // Bottom-aligned along the height and shifted by -W to the
                                    // right edge. A single 1200 px line on a 4000 px high image
                                    // starts 2800 px down.
                                    bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth());
                                    canvas.translate(bitmapHeight, -mainBitmap.getWidth());
                                    canvas.drawBitmap(
                                            bitmap,
                                            -stamp.getSignature().getOrVer() * sc,
                                            -stamp.getSignature().getOrHor() * sc,
                                            null
                                    );
                                    break;
                            }
                            // Leaves after the first active style of the first enabled label, so
                            // later styles and labels are not drawn.
                            return mainBitmap;
                        }
                    }
                    // Reached when the first enabled label has no active font style.
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
            }
            // Reached when no label is enabled.
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }

        /**
         * Draws the location text onto mainBitmap and returns it. The bitmap is returned unchanged
         * when location is disabled or context is null. The text is built from the address JSON
         * stored under "address" in the "data" preferences, then sized and placed much as the
         * signature is.
         */
        public final Bitmap drawLocation(Stamp stamp, Bitmap mainBitmap, Context context) {
            if (!stamp.getLocation().isEnabled() || context == null) {
                return mainBitmap;
            }
            stamp.save(context);
            Paint backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.parseColor(stamp.getLocation().getBackgroundColor()));
            String address;
            // A missing entry leads to the location_uncnown string. An entry that is present but
            // yields no value for any enabled field gives an empty address.
            String json = context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("address", null);
            if (json != null) {
                Gson jsonParser = new Gson();
                // Gson fills AddressLines by field name from the stored JSON.
                AddressLines addressLines = jsonParser.fromJson(json, AddressLines.class);
                // Starts empty; each non-null value found below is added followed by ", ".
                address = "";
                // Joins the values of the enabled address fields, in constructor order.
                KFunction constructor = KClasses.getPrimaryConstructor(JvmClassMappingKt.getKotlinClass(addressLines.getClass()));
                // getDefaultFields() only filters the parameters. It never changes their order.
                if (constructor != null) {
                    Iterable props = constructor.getParameters();
                    if (props != null) {
                        for (KParameter parameter : (Iterable<KParameter>) props) {
                            String propertyString = parameter.getName();
                            if (stamp.getLocation().getDefaultFields().contains(propertyString)) {
                                String property = parameter.getName();
                                // For each selected parameter, the Kotlin member properties of
                                // AddressLines are scanned for one with the same name, and its
                                // getter is called on the parsed object. The result is cast to
                                // String.
                                Iterable locationMembers = KClasses.getMemberProperties(JvmClassMappingKt.getKotlinClass(AddressLines.class));
                                String value = null;
                                for (KProperty1 memberProperty : (Iterable<KProperty1>) locationMembers) {
                                    if (Objects.equals(property, memberProperty.getName())) {
                                        value = (String) memberProperty.getGetter().call(addressLines);
                                        break;
                                    }
                                }
                                // Null values, such as a field absent from the JSON, are skipped
                                // and leave no empty slot between commas.
                                if (value != null) {
                                    address = address + value + ", ";
                                }
                            }
                        }
                    }
                }
                // Strips the trailing ", ". Values "A" and "B" build "A, B, ", which becomes "A,
                // B". An empty address fails the length check and stays empty.
                if (address.length() >= 2) {
                    address = address.substring(0, address.length() - 2);
                }
            } else {
                // Used only when the preferences hold no address at all.
                address = context.getString(R.string.location_uncnown);
            }
            float bitmapSize;
            int screenSize;
            if (stamp.getLocation().getPosition().name().contains("HORIZONTAL")) {
                bitmapSize = mainBitmap.getWidth();
                screenSize = context.getResources().getDisplayMetrics().widthPixels;
            } else {
                bitmapSize = mainBitmap.getHeight();
                screenSize = context.getResources().getDisplayMetrics().heightPixels;
            }
            // Used for both the font size and the horizontal offsets. Unlike drawSignature and
            // drawSequence, the text size here follows the axis ratio, so a vertical location on a
            // 3000 x 4000 photo and a 1080 x 2400 screen uses 1.67 rather than 2.78.
            float scaleBy = bitmapSize / screenSize;
            // Width ratio used for the offsets of the vertical cases.
            float scale = mainBitmap.getWidth() / ((float) context.getResources().getDisplayMetrics().widthPixels);
            float density = context.getResources().getDisplayMetrics().density;
            Canvas canvas = new Canvas(mainBitmap);
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // fontSize 12, density 3 and scaleBy 2.78 give about 100 px.
            textPaint.setTextSize(stamp.getLocation().getFontSize() * density * scaleBy);
            textPaint.setColor(Color.parseColor(stamp.getLocation().getTextColor()));
            // Only the first active style is used, because the method returns inside the loop.
            for (CustomFont font : stamp.getLocation().getFontStyles()) {
                if (font.isActive()) {
                    String name = font.getName();
                    if (new File(context.getFilesDir() + "/fonts/" + name).exists()) {
                        Typeface tf = Typeface.create(Typeface.createFromFile(new File(context.getFilesDir() + "/fonts/" + name)), Typeface.BOLD);
                        textPaint.setTypeface(tf);
                    }
                    Rect rt = new Rect();
                    // These bounds of the full address set the padding and line height that
                    // renderTextBlock uses for every wrapped line.
                    textPaint.getTextBounds(address, 0, address.length(), rt);
                    Position position;
                    if (layoutEnabled) {
                        position = stamp.getLocation().getPosition();
                    } else {
                        position = Position.TOP_VERTICAL_RIGHT;
                    }
                    partPosition = position;
                    // A long address wraps at the width or height limit from wrapText. Several
                    // lines make a block that spans the whole side.
                    List<String> lines = wrapText(stamp, address, textPaint, density, mainBitmap);
                    int bitmapWidth;
                    float bottom;
                    float horizontalLeft;
                    Bitmap bitmap = null;
                    switch (position) {
                        case TOP_HORIZONTAL_LEFT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address);
                            // getOrHor() 0 and getOrVer() 40 at scaleBy 2.78 put the block at (0,
                            // about 111).
                            horizontalLeft = (stamp.getLocation().getOrHor() * scaleBy);
                            canvas.drawBitmap(
                                    bitmap,
                                    horizontalLeft,
                                    stamp.getLocation().getOrVer() * scaleBy,
                                    null);
                            break;
                        case TOP_HORIZONTAL_CENTER:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address);
                            // A wrapped address is as wide as the image, so this centring term is
                            // 0 and the block starts at the offset alone.
                            bitmapWidth = (mainBitmap.getWidth() - bitmap.getWidth()) / 2;
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getLocation().getOrHor() * scaleBy,
                                    stamp.getLocation().getOrVer() * scaleBy,
                                    null
                            );
                            break;
                        case TOP_HORIZONTAL_RIGHT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address);
                            bitmapWidth = mainBitmap.getWidth() - bitmap.getWidth();
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getLocation().getOrHor() * scaleBy,
                                    stamp.getLocation().getOrVer() * scaleBy,
                                    null
                            );
                            break;
                        case CENTER_HORIZONTAL_LEFT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address);
                            // Centre-left: a 216 px three-line block on a 4000 px image gives
                            // (4000 - 216) / 2 = 1892.
                            float bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight()) / 2;
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getLocation().getOrHor() * scaleBy,
                                    bitmapHeight + stamp.getLocation().getOrVer() * scaleBy,
                                    null
                            );
                            break;
                        case CENTER_HORIZONTAL_CENTER:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address);
                            bitmapWidth = (mainBitmap.getWidth() - bitmap.getWidth()) / 2;
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight()) / 2;
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getLocation().getOrHor() * scaleBy,
                                    bitmapHeight + stamp.getLocation().getOrVer() * scaleBy,
                                    null
                            );
                            break;
                        case CENTER_HORIZONTAL_RIGHT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address);
                            bitmapWidth = mainBitmap.getWidth() - bitmap.getWidth();
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight()) / 2;
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getLocation().getOrHor() * scaleBy,
                                    bitmapHeight + stamp.getLocation().getOrVer() * scaleBy,
                                    null
                            );
                            break;
                        case BOTTOM_HORIZONTAL_LEFT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address);
                            // Bottom-left: a 216 px block on 4000 gives y = 3784, minus the scaled
                            // getOrVer().
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getLocation().getOrHor() * scaleBy,
                                    bitmapHeight - stamp.getLocation().getOrVer() * scaleBy,
                                    null
                            );
                            break;
                        case BOTTOM_HORIZONTAL_CENTER:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address);
                            bitmapWidth = (mainBitmap.getWidth() - bitmap.getWidth()) / 2;
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getLocation().getOrHor() * scaleBy,
                                    bitmapHeight - stamp.getLocation().getOrVer() * scaleBy,
                                    null
                            );
                            break;
                        case BOTTOM_HORIZONTAL_RIGHT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address);
                            bitmapWidth = mainBitmap.getWidth() - bitmap.getWidth();
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getLocation().getOrHor() * scaleBy,
                                    bitmapHeight - stamp.getLocation().getOrVer() * scaleBy,
                                    null
                            );
                            break;
                        case TOP_VERTICAL_LEFT:
                            // A vertical address wraps at the image height and is drawn rotated.
                            // Its lines stay start-aligned inside the block, because only
                            // HORIZONTAL position names turn on alignment in renderTextBlock.
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address, false);
                            canvas.rotate(90f, 0f, 0f);
                            canvas.translate(0f, -bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getLocation().getOrVer() * scale,
                                    -stamp.getLocation().getOrHor() * scale,
                                    null
                            );
                            break;
                        case TOP_VERTICAL_CENTER:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address, false);
                            canvas.rotate(90f, 0f, 0f);
                            // A 216 px three-line block on a 3000 px wide image gives (-3000 -
                            // 216) / 2 = -1608, which covers image x 1392 to 1608.
                            bitmapHeight = (-(float) mainBitmap.getWidth() - bitmap.getHeight()) / 2;
                            canvas.translate(0f, bitmapHeight);
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getLocation().getOrVer() * scale,
                                    -stamp.getLocation().getOrHor() * scale,
                                    null
                            );
                            break;
                        case TOP_VERTICAL_RIGHT:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address, false);
                            canvas.rotate(90f, 0f, 0f);
                            // -W puts the rotated block against the right edge, in the same way as
                            // drawSignature's TOP_VERTICAL_RIGHT.
                            bitmapHeight = -mainBitmap.getWidth();
                            canvas.translate(0f, bitmapHeight);
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getLocation().getOrVer() * scale,
                                    -stamp.getLocation().getOrHor() * scale,
                                    null
                            );
                            break;
                        case CENTER_VERTICAL_LEFT:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address, false);
                            canvas.rotate(90f, 0f, 0f);
                            // (H - bw) / 2f: a single 1200 px line on a 4000 px high image starts
                            // 1400 px down.
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth()) / 2f;
                            canvas.translate(bitmapHeight, -bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getLocation().getOrVer() * scale,
                                    -stamp.getLocation().getOrHor() * scale,
                                    null
                            );
                            break;
                        case CENTER_VERTICAL_CENTER:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address, false);
                            canvas.rotate(90f, 0f, 0f);
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth()) / 2f;
                            // Centred on both axes: 1400 px down for a 1200 px line, and x 1392 to
                            // 1608 for a 216 px thick block on a 3000 px wide image.
                            bottom = (-(float) mainBitmap.getWidth() - bitmap.getHeight()) / 2;
                            canvas.translate(bitmapHeight, bottom);
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getLocation().getOrVer() * scale,
                                    -stamp.getLocation().getOrHor() * scale,
                                    null
                            );
                            break;
                        case CENTER_VERTICAL_RIGHT:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address, false);
                            canvas.rotate(90f, 0f, 0f);
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth()) / 2f;
                            canvas.translate(bitmapHeight, -mainBitmap.getWidth());
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getLocation().getOrVer() * scale,
                                    -stamp.getLocation().getOrHor() * scale,
                                    null
                            );
                            break;
                        case BOTTOM_VERTICAL_LEFT:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address, false);
                            canvas.rotate(90f, 0f, 0f);
                            // 4000 - 1200 = 2800 ends a 1200 px line at the bottom edge. A
                            // positive getOrVer() lifts it through the negated first draw
                            // argument.
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth());
                            canvas.translate(bitmapHeight, -bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    -stamp.getLocation().getOrVer() * scale,
                                    -stamp.getLocation().getOrHor() * scale,
                                    null
                            );
                            break;
                        case BOTTOM_VERTICAL_CENTER:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address, false);
                            canvas.rotate(90f, 0f, 0f);
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth());
                            // The same across-width centring as CENTER_VERTICAL_CENTER, with the
                            // block pushed to the bottom.
                            bottom = (-(float) mainBitmap.getWidth() - bitmap.getHeight()) / 2;
                            canvas.translate(bitmapHeight, bottom);
                            canvas.drawBitmap(
                                    bitmap,
                                    -stamp.getLocation().getOrVer() * scale,
                                    -stamp.getLocation().getOrHor() * scale,
                                    null
                            );
                            break;
                        case BOTTOM_VERTICAL_RIGHT:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, address, false);
                            canvas.rotate(90f, 0f, 0f);
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth());
                            canvas.translate(bitmapHeight, -mainBitmap.getWidth());
                            canvas.drawBitmap(
                                    bitmap,
                                    -stamp.getLocation().getOrVer() * scale,
                                    -stamp.getLocation().getOrHor() * scale,
                                    null
                            );
                            break;
                    }
                    // Reached after the first active style. If none is active, the loop ends and
                    // the throw below runs.
                    return mainBitmap;
                }
            }
            // Thrown when getFontStyles() has no active entry, which includes an empty list.
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }

        // Draws each line on a rounded background; the block is as wide as the image when it wraps.
        public final Bitmap renderTextBlock(Stamp stamp, Paint textPaint, Paint backgroundPaint, Rect rt, List<String> lines, Bitmap mainBitmap, String text, boolean isHor) {
            // Filled by one of the two createBitmap calls below.
            Bitmap textBitmap = null;
            int bitmapWidth;
            float paddingHor, paddingVer;
            int lineSpacing;
            // isHor is true only through renderHorizontal. The vertical cases pass false, so a
            // wrapped block spans the image height, which becomes its on-image length after
            // rotation.
            if (isHor) {
                bitmapWidth = mainBitmap.getWidth();
            } else {
                bitmapWidth = mainBitmap.getHeight();
            }
            // The paddings come from the height of the whole text's bounds, which the caller
            // measured before wrapping. A 60 px height gives paddingHor 20, paddingVer 12 and
            // lineSpacing 72.
            paddingHor = rt.height() / 3f;
            paddingVer = rt.height() / 5f;
            lineSpacing = rt.height() + (int) paddingVer;
            // A wrapped block takes the full image side (width when isHor, height otherwise) and
            // lines * lineSpacing of height. A single line gets exactly its measured width plus a
            // third of the bounds height, which matches its background width of textWidth +
            // paddingHor. Empty text gives an empty 1 x 1 block, as a bitmap can't be smaller.
            if (lines.size() > 1) {
                // Three wrapped lines at lineSpacing 72 on a 3000 px wide image give a 3000 x 216
                // block. It stays transparent wherever no line background is drawn.
                textBitmap = Bitmap.createBitmap(bitmapWidth, lines.size() * lineSpacing, Bitmap.Config.ARGB_8888);
            } else {
                int textWidth = (int) textPaint.measureText(text);
                // rt.height() / 3 is int division, while the background uses the float paddingHor.
                // A height of 60 and a 400.7 px text give 20 + 400 = 420 px.
                textBitmap = Bitmap.createBitmap(Math.max(1, rt.height() / 3 + textWidth), Math.max(1, lineSpacing), Bitmap.Config.ARGB_8888);
            }
            float topMargin = 0f;
            for (String str : lines) {
                // Drops the leading space that wrapText leaves on continuation lines, so alignment
                // and width use only the visible text.
                String line = str.trim();
                // rt is overwritten with each line's own bounds, so the caller's Rect no longer
                // holds the whole-text bounds after this call. The paddings were already taken
                // above.
                textPaint.getTextBounds(line, 0, line.length(), rt);
                float textWidth = textPaint.measureText(line);
                // Each line background is lineSpacing high and paddingHor wider than its text, and
                // is drawn with 10 px corner radii.
                RectF textBackground = new RectF(0f, 0f, textWidth + paddingHor, lineSpacing);
                // A new Canvas per line starts untranslated, so translate(offset, topMargin)
                // places each line absolutely instead of adding to the previous move.
                Canvas canvas = new Canvas(textBitmap);
                float offset = 0f;
                // Only multi-line blocks are aligned, because a single-line block is exactly as
                // wide as its background. Vertical names contain no HORIZONTAL_, so vertical
                // blocks stay start-aligned. For a 520 px background in a 3000 px block, right
                // gives 2480 and centre gives 1240.
                if (partPosition.name().contains("HORIZONTAL_RIGHT") && lines.size() > 1) {
                    offset = bitmapWidth - textBackground.width();
                } else if (partPosition.name().contains("HORIZONTAL_CENTER") && lines.size() > 1) {
                    offset = (bitmapWidth - textBackground.width()) / 2;
                }
                canvas.translate(offset, topMargin);
                canvas.drawRoundRect(textBackground, 10f, 10f, backgroundPaint);
                // Text starts half the horizontal padding in. The baseline sits at paddingVer / 2
                // plus the line's ascent: with rt.top -45 and paddingVer 12, it is at 51.
                canvas.drawText(line, paddingHor / 2, paddingVer / 2 + Math.abs((float) rt.top), textPaint);
                // Lines stack without gaps, each lineSpacing below the last, so n lines fill the n
                // * lineSpacing block exactly.
                topMargin += textBackground.height();
            }
            return textBitmap;
        }

        /**
         * A static shortcut that renders with isHor true, so a wrapped block spans the image
         * width.
         */
        public static Bitmap renderHorizontal(StampRenderer renderer, Stamp stamp, Paint textPaint, Paint backgroundPaint, Rect rt, List<String> lines, Bitmap mainBitmap, String text) {
            return renderer.renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, true);
        }

        /**
         * Draws the current date and time, formatted with the stored pattern, onto mainBitmap. It
         * follows the same flow as drawSignature, but there is no label list, so one text is
         * drawn.
         */
        public final Bitmap drawDateTime(Stamp stamp, Bitmap mainBitmap, Context context) {
            if (!stamp.getDateTime().isEnabled() || context == null) {
                return mainBitmap;
            }
            stamp.save(context);
            Paint backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.parseColor(stamp.getDateTime().getBackgroundColor()));
            String format = stamp.getDateTime().getDateFormat();
            // Each call formats the time at that moment, so two renders of the same stamp can show
            // different text.
            Date date = new Date(System.currentTimeMillis());
            // Uses the default locale. An invalid pattern throws IllegalArgumentException here,
            // after save has run and before anything is drawn.
            final SimpleDateFormat sdf = new SimpleDateFormat(format);
            String text = sdf.format(date);
            float width;
            int screenSize;
            if (stamp.getDateTime().getDatePosition().name().contains("HORIZONTAL")) {
                width = mainBitmap.getWidth();
                screenSize = context.getResources().getDisplayMetrics().widthPixels;
            } else {
                width = mainBitmap.getHeight();
                screenSize = context.getResources().getDisplayMetrics().heightPixels;
            }
            // Used for both the text size and the horizontal offsets, as in drawLocation.
            float scale = width / screenSize;
            // Width ratio, used only for the offsets of the vertical cases.
            float distanceFactor = mainBitmap.getWidth() / (float) context.getResources().getDisplayMetrics().widthPixels;
            float density = context.getResources().getDisplayMetrics().density;
            Canvas canvas = new Canvas(mainBitmap);
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // fontSize 10, density 3 and an axis ratio of 2.78 give about 83 px.
            textPaint.setTextSize(stamp.getDateTime().getFontSize() * density * scale);
            textPaint.setColor(Color.parseColor(stamp.getDateTime().getTextColor()));
            for (CustomFont fontStyle : stamp.getDateTime().getFontStyles()) {
                if (fontStyle.isActive()) {
                    String name = fontStyle.getName();
                    if (new File(context.getFilesDir() + "/fonts/" + name).exists()) {
                        Typeface tf = Typeface.create(Typeface.createFromFile(new File(context.getFilesDir() + "/fonts/" + name)), Typeface.BOLD);
                        textPaint.setTypeface(tf);
                    }
                    Bitmap bitmap = null;
                    Rect rt = new Rect();
                    textPaint.getTextBounds(text, 0, text.length(), rt);
                    Position position;
                    if (layoutEnabled) {
                        position = stamp.getDateTime().getDatePosition();
                    } else {
                        position = Position.TOP_VERTICAL_RIGHT;
                    }
                    partPosition = position;
                    // A date string that fits the limit gives one line, so its block is sized to
                    // the text rather than to the image side.
                    List<String> lines = wrapText(stamp, text, textPaint, density, mainBitmap);
                    float bottom;
                    int bitmapWidth;
                    switch (position) {
                        case TOP_HORIZONTAL_LEFT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            // getOrHor() 15 at scale 2.78 gives a left edge near 42 px.
                            float left = (stamp.getDateTime().getOrHor() * scale);
                            canvas.drawBitmap(
                                    bitmap,
                                    left,
                                    stamp.getDateTime().getOrVer() * scale,
                                    null);
                            break;
                        case TOP_HORIZONTAL_CENTER:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            // A 600 px date on a 3000 px image starts at 1200 plus the offset.
                            bitmapWidth = (mainBitmap.getWidth() - bitmap.getWidth()) / 2;
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getDateTime().getOrHor() * scale,
                                    stamp.getDateTime().getOrVer() * scale,
                                    null);
                            break;
                        case TOP_HORIZONTAL_RIGHT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            bitmapWidth = mainBitmap.getWidth() - bitmap.getWidth();
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getDateTime().getOrHor() * scale,
                                    stamp.getDateTime().getOrVer() * scale,
                                    null);
                            break;
                        case CENTER_HORIZONTAL_LEFT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            // A 73 px single-line block on 4000 gives 3927 / 2 = 1963 after int
                            // division.
                            float bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight()) / 2;
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getDateTime().getOrHor() * scale,
                                    bitmapHeight + stamp.getDateTime().getOrVer() * scale,
                                    null
                            );
                            break;
                        case CENTER_HORIZONTAL_CENTER:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            bitmapWidth = (mainBitmap.getWidth() - bitmap.getWidth()) / 2;
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight()) / 2;
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getDateTime().getOrHor() * scale,
                                    bitmapHeight + stamp.getDateTime().getOrVer() * scale,
                                    null
                            );
                            break;
                        case CENTER_HORIZONTAL_RIGHT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            bitmapWidth = mainBitmap.getWidth() - bitmap.getWidth();
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight()) / 2;
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getDateTime().getOrHor() * scale,
                                    bitmapHeight + stamp.getDateTime().getOrVer() * scale,
                                    null
                            );
                            break;
                        case BOTTOM_HORIZONTAL_LEFT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            // y = 4000 - 72 = 3928 at zero offset, and a positive getOrVer() moves
                            // the date up.
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getDateTime().getOrHor() * scale,
                                    bitmapHeight - stamp.getDateTime().getOrVer() * scale,
                                    null
                            );
                            break;
                        case BOTTOM_HORIZONTAL_CENTER:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            bitmapWidth = (mainBitmap.getWidth() - bitmap.getWidth()) / 2;
                            // Centred across with int halving and flush with the bottom, where
                            // getOrVer() is subtracted.
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getDateTime().getOrHor() * scale,
                                    bitmapHeight - stamp.getDateTime().getOrVer() * scale,
                                    null
                            );
                            break;
                        case BOTTOM_HORIZONTAL_RIGHT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            bitmapWidth = mainBitmap.getWidth() - bitmap.getWidth();
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getDateTime().getOrHor() * scale,
                                    bitmapHeight - stamp.getDateTime().getOrVer() * scale,
                                    null
                            );
                            break;
                        case TOP_VERTICAL_LEFT:
                            // The rotated block runs down the left edge from the top. Its length
                            // along the height is the date's width plus the padding.
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            canvas.translate(0f, -bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getDateTime().getOrVer() * distanceFactor,
                                    -stamp.getDateTime().getOrHor() * distanceFactor,
                                    null
                            );
                            break;
                        case TOP_VERTICAL_CENTER:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            // Centres the rotated date across the image width. With W 3000 and bh
                            // 72, it lies at image x 1464 to 1536.
                            bitmapHeight = (-(float) mainBitmap.getWidth() - bitmap.getHeight()) / 2;
                            canvas.translate(0f, bitmapHeight);
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getDateTime().getOrVer() * distanceFactor,
                                    -stamp.getDateTime().getOrHor() * distanceFactor,
                                    null
                            );
                            break;
                        case TOP_VERTICAL_RIGHT:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            // The -W shift places the rotated date against the right edge. This is
                            // the case drawn whenever layoutEnabled is false.
                            bitmapHeight = -mainBitmap.getWidth();
                            canvas.translate(0f, bitmapHeight);
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getDateTime().getOrVer() * distanceFactor,
                                    -stamp.getDateTime().getOrHor() * distanceFactor,
                                    null
                            );
                            break;
                        case CENTER_VERTICAL_LEFT:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            // A 600 px date on a 4000 px high image starts 1700 px down.
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth()) / 2f;
                            canvas.translate(bitmapHeight, -bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getDateTime().getOrVer() * distanceFactor,
                                    -stamp.getDateTime().getOrHor() * distanceFactor,
                                    null
                            );
                            break;
                        case CENTER_VERTICAL_CENTER:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth()) / 2f;
                            // The float centring across the width, combined with the vertical
                            // centring above it.
                            bottom = (-(float) mainBitmap.getWidth() - bitmap.getHeight()) / 2;
                            canvas.translate(bitmapHeight, bottom);
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getDateTime().getOrVer() * distanceFactor,
                                    -stamp.getDateTime().getOrHor() * distanceFactor,
                                    null
                            );
                            break;
                        case CENTER_VERTICAL_RIGHT:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth()) / 2f;
                            canvas.translate(bitmapHeight, -mainBitmap.getWidth());
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getDateTime().getOrVer() * distanceFactor,
                                    -stamp.getDateTime().getOrHor() * distanceFactor,
                                    null
                            );
                            break;
                        case BOTTOM_VERTICAL_LEFT:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            // A 600 px date ends at the bottom edge when shifted 3400 px down.
                            // Here getOrVer() is negated in the draw call, so it lifts the block.
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth());
                            canvas.translate(bitmapHeight, -bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    -stamp.getDateTime().getOrVer() * distanceFactor,
                                    -stamp.getDateTime().getOrHor() * distanceFactor,
                                    null
                            );
                            break;
                        case BOTTOM_VERTICAL_CENTER:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth());
                            // Centred across the width and flush with the bottom of the image.
                            bottom = (-(float) mainBitmap.getWidth() - bitmap.getHeight()) / 2;
                            canvas.translate(bitmapHeight, bottom);
                            canvas.drawBitmap(
                                    bitmap,
                                    -stamp.getDateTime().getOrVer() * distanceFactor,
                                    -stamp.getDateTime().getOrHor() * distanceFactor,
                                    null
                            );
                            break;
                        case BOTTOM_VERTICAL_RIGHT:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth());
                            canvas.translate(bitmapHeight, -mainBitmap.getWidth());
                            canvas.drawBitmap(
                                    bitmap,
                                    -stamp.getDateTime().getOrVer() * distanceFactor,
                                    -stamp.getDateTime().getOrHor() * distanceFactor,
                                    null
                            );
                            break;
                    }
                    // Returns after the first active style, without looking at later ones.
                    return mainBitmap;
                }
            }
            // Thrown when no font style is active.
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }

        /**
         * Draws prefix + count + suffix. Unless doNotAddCount is true, it steps the stored count
         * once per call. renderPreview passes true, so previews leave the count as it is.
         */
        public final Bitmap drawSequence(Stamp stamp, Bitmap mainBitmap, Context context, boolean doNotAddCount) {
            if (!stamp.getSequence().isEnabled() || context == null) {
                return mainBitmap;
            }

            stamp.save(context);

            Paint backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.parseColor(stamp.getSequence().getBackgroundColor()));
            int mode = stamp.getSequence().getMode();
            // Objects.toString turns a null suffix into an empty string, so a missing one adds
            // nothing rather than the text null. The prefix is handled the same way.
            String suffix = Objects.toString(stamp.getSequence().getSuffix(), "");
            // Built before the count changes, so the drawn number is the value before the step.
            // Count 5 with a mode other than 0 draws 5 and leaves 6.
            String text = new StringBuilder().append(Objects.toString(stamp.getSequence().getPrefix(), ""))
                    .append(stamp.getSequence().getCount()).append(suffix).toString();

            // Mode 0 counts down, any other mode counts up.
            if (!doNotAddCount) {
                if (mode == 0) {
                    // Counting down carries on past zero: 0 becomes -1 and is drawn with a minus
                    // sign next time.
                    stamp.getSequence().setCount(stamp.getSequence().getCount() - 1);
                } else {
                    stamp.getSequence().setCount(stamp.getSequence().getCount() + 1);
                }
                // Calls save again so the stepped count goes through it; the save at the top ran
                // before the change.
                stamp.save(context);
            }

            float bitmapSize;
            int screenSize;
            // The axis is chosen from the stored position, as in the other text parts.
            if (stamp.getSequence().getPosition().name().contains("HORIZONTAL")) {
                bitmapSize = mainBitmap.getWidth();
                // Holds the screen side in pixels; scaleBy is the ratio.
                screenSize = context.getResources().getDisplayMetrics().widthPixels;
            } else {
                bitmapSize = mainBitmap.getHeight();
                screenSize = context.getResources().getDisplayMetrics().heightPixels;
            }
            // Scales only the horizontal cases' offsets here, because the font size below uses the
            // width ratio.
            float scaleBy = bitmapSize / screenSize;
            // The width ratio, used for the vertical cases' offsets.
            float scale = mainBitmap.getWidth() / (float) context.getResources().getDisplayMetrics().widthPixels;
            float density = context.getResources().getDisplayMetrics().density;
            Canvas canvas = new Canvas(mainBitmap);
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Font size uses the width ratio, as in drawSignature, while the horizontal cases
            // scale offsets by the axis ratio scaleBy.
            textPaint.setTextSize(stamp.getSequence().getFontSize() * density * mainBitmap.getWidth() / context.getResources().getDisplayMetrics().widthPixels);
            textPaint.setColor(Color.parseColor(stamp.getSequence().getTextColor()));

            for (CustomFont fontStyle : stamp.getSequence().getFontStyles()) {

                if (fontStyle.isActive()) {
                    String name = fontStyle.getName();
                    if (new File(context.getFilesDir() + "/fonts/" + name).exists()) {
                        Typeface tf = Typeface.create(Typeface.createFromFile(new File(context.getFilesDir() + "/fonts/" + name)), Typeface.BOLD);
                        textPaint.setTypeface(tf);
                    }

                    Bitmap bitmap = null;
                    Rect rt = new Rect();
                    // Measures the final text, including prefix and suffix, to set the block
                    // padding and line height.
                    textPaint.getTextBounds(text, 0, text.length(), rt);
                    Position position;
                    if (layoutEnabled) {
                        position = stamp.getSequence().getPosition();
                    } else {
                        position = Position.TOP_VERTICAL_RIGHT;
                    }
                    partPosition = position;
                    // A sequence label is normally short, so it gives one line and a block just
                    // wide enough for it.
                    List<String> lines = wrapText(stamp, text, textPaint, density, mainBitmap);
                    float bottom;
                    float right;
                    int bitmapWidth;
                    switch (position) {
                        case TOP_HORIZONTAL_LEFT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            // Holds the block's x, getOrHor() * scaleBy. The block starts at that
                            // x and runs to the right.
                            right = (stamp.getSequence().getOrHor() * scaleBy);
                            canvas.drawBitmap(
                                    bitmap,
                                    right,
                                    stamp.getSequence().getOrVer() * scaleBy,
                                    null);
                            break;
                        case TOP_HORIZONTAL_CENTER:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            // Int halving of the free width. A 301 px label on 3000 gives 2699 / 2
                            // = 1349.
                            bitmapWidth = (mainBitmap.getWidth() - bitmap.getWidth()) / 2;
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getSequence().getOrHor() * scaleBy,
                                    stamp.getSequence().getOrVer() * scaleBy,
                                    null);
                            break;
                        case TOP_HORIZONTAL_RIGHT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            // 3000 - 300 = 2700 puts a 300 px label at the right edge when the
                            // offset is zero.
                            bitmapWidth = mainBitmap.getWidth() - bitmap.getWidth();
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getSequence().getOrHor() * scaleBy,
                                    stamp.getSequence().getOrVer() * scaleBy,
                                    null);
                            break;
                        case CENTER_HORIZONTAL_LEFT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            // Int halving of the free height. A 73 px block on 4000 gives 1963.
                            float bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight()) / 2;
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getSequence().getOrHor() * scaleBy,
                                    bitmapHeight + stamp.getSequence().getOrVer() * scaleBy,
                                    null
                            );
                            break;
                        case CENTER_HORIZONTAL_CENTER:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            bitmapWidth = (mainBitmap.getWidth() - bitmap.getWidth()) / 2;
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight()) / 2;
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getSequence().getOrHor() * scaleBy,
                                    bitmapHeight + stamp.getSequence().getOrVer() * scaleBy,
                                    null
                            );
                            break;
                        case CENTER_HORIZONTAL_RIGHT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            bitmapWidth = mainBitmap.getWidth() - bitmap.getWidth();
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight()) / 2;
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getSequence().getOrHor() * scaleBy,
                                    bitmapHeight + stamp.getSequence().getOrVer() * scaleBy,
                                    null
                            );
                            break;
                        case BOTTOM_HORIZONTAL_LEFT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            // Bottom edge minus the scaled getOrVer(): 4000 - 72 = 3928 at zero
                            // offset.
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getSequence().getOrHor() * scaleBy,
                                    bitmapHeight - stamp.getSequence().getOrVer() * scaleBy,
                                    null
                            );
                            break;
                        case BOTTOM_HORIZONTAL_CENTER:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            bitmapWidth = (mainBitmap.getWidth() - bitmap.getWidth()) / 2;
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getSequence().getOrHor() * scaleBy,
                                    bitmapHeight - stamp.getSequence().getOrVer() * scaleBy,
                                    null
                            );
                            break;
                        case BOTTOM_HORIZONTAL_RIGHT:
                            bitmap = renderHorizontal(this, stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text);
                            bitmapWidth = mainBitmap.getWidth() - bitmap.getWidth();
                            // Bottom-right corner: (2700, 3928) for a 300 x 72 label on 3000 x
                            // 4000 at zero offsets.
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    bitmapWidth + stamp.getSequence().getOrHor() * scaleBy,
                                    bitmapHeight - stamp.getSequence().getOrVer() * scaleBy,
                                    null
                            );
                            break;
                        case TOP_VERTICAL_LEFT:
                            // Rotated and placed against the left edge from the top. The offsets
                            // use the width ratio scale.
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            canvas.translate(0f, -bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getSequence().getOrVer() * scale,
                                    -stamp.getSequence().getOrHor() * scale,
                                    null
                            );
                            break;
                        case TOP_VERTICAL_CENTER:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            // Centres across the width in float. A 72 px thick block on 3000 spans
                            // image x 1464 to 1536.
                            bitmapHeight = (-(float) mainBitmap.getWidth() - bitmap.getHeight()) / 2;
                            canvas.translate(0f, bitmapHeight);
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getSequence().getOrVer() * scale,
                                    -stamp.getSequence().getOrHor() * scale,
                                    null
                            );
                            break;
                        case TOP_VERTICAL_RIGHT:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            // Against the right edge after rotation, as for the other parts.
                            bitmapHeight = -mainBitmap.getWidth();
                            canvas.translate(0f, bitmapHeight);
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getSequence().getOrVer() * scale,
                                    -stamp.getSequence().getOrHor() * scale,
                                    null
                            );
                            break;
                        case CENTER_VERTICAL_LEFT:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            // A 300 px label on a 4000 px high image starts 1850 px down.
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth()) / 2f;
                            canvas.translate(bitmapHeight, -bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getSequence().getOrVer() * scale,
                                    -stamp.getSequence().getOrHor() * scale,
                                    null
                            );
                            break;
                        case CENTER_VERTICAL_CENTER:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth()) / 2f;
                            // Centres across the width, paired with the vertical centring above
                            // it.
                            bottom = (-(float) mainBitmap.getWidth() - bitmap.getHeight()) / 2;
                            canvas.translate(bitmapHeight, bottom);
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getSequence().getOrVer() * scale,
                                    -stamp.getSequence().getOrHor() * scale,
                                    null
                            );
                            break;
                        case CENTER_VERTICAL_RIGHT:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth()) / 2f;
                            canvas.translate(bitmapHeight, -mainBitmap.getWidth());
                            canvas.drawBitmap(
                                    bitmap,
                                    stamp.getSequence().getOrVer() * scale,
                                    -stamp.getSequence().getOrHor() * scale,
                                    null
                            );
                            break;
                        case BOTTOM_VERTICAL_LEFT:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            // 4000 - 300 = 3700 ends the label at the bottom edge. The negated
                            // getOrVer() lifts it.
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth());
                            canvas.translate(bitmapHeight, -bitmap.getHeight());
                            canvas.drawBitmap(
                                    bitmap,
                                    -stamp.getSequence().getOrVer() * scale,
                                    -stamp.getSequence().getOrHor() * scale,
                                    null
                            );
                            break;
                        case BOTTOM_VERTICAL_CENTER:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            // Flush with the bottom and centred across the width.
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth());
                            bottom = (-(float) mainBitmap.getWidth() - bitmap.getHeight()) / 2;
                            canvas.translate(bitmapHeight, bottom);
                            canvas.drawBitmap(
                                    bitmap,
                                    -stamp.getSequence().getOrVer() * scale,
                                    -stamp.getSequence().getOrHor() * scale,
                                    null
                            );
                            break;
                        case BOTTOM_VERTICAL_RIGHT:
                            bitmap = renderTextBlock(stamp, textPaint, backgroundPaint, rt, lines, mainBitmap, text, false);
                            canvas.rotate(90f, 0f, 0f);
                            bitmapHeight = (mainBitmap.getHeight() - bitmap.getWidth());
                            canvas.translate(bitmapHeight, -mainBitmap.getWidth());
                            canvas.drawBitmap(
                                    bitmap,
                                    -stamp.getSequence().getOrVer() * scale,
                                    -stamp.getSequence().getOrHor() * scale,
                                    null
                            );
                            break;
                    }
                    // Only the first active font style is used.
                    return mainBitmap;
                }
            }
            // Thrown when getFontStyles() holds no active style.
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }

        /**
         * Draws one logo over mainBitmap. It loads the image from the item's URI, scales it to the
         * image width and then by the image scale, and places and turns it by moving the canvas
         * before a single drawBitmap at the origin. The bitmap is returned unchanged when the logo
         * is disabled or context is null.
         */
        public final Bitmap drawLogo(Stamp stamp, Bitmap mainBitmap, Context context) {
            if (!stamp.getLogo().isEnabled() || context == null) {
                return mainBitmap;
            }
            stamp.save(context);
            // Separate ratios per axis. A 3000 x 4000 photo on a 1080 x 2400 screen gives 2.78
            // horizontally and 1.67 vertically. Each offset uses the ratio of the image axis it
            // ends up moving along.
            float distanceFactorHor = mainBitmap.getWidth() / (float) context.getResources().getDisplayMetrics().widthPixels;
            float distanceFactorVer = mainBitmap.getHeight() / (float) context.getResources().getDisplayMetrics().heightPixels;
            Canvas canvas = new Canvas(mainBitmap);
            Paint paint = new Paint();
            // The stored opacity is truncated to int.
            int inverseAlpha = (int) stamp.getLogo().getOpacity();
            // Alpha is 250 minus the stored opacity, so a larger value fades the logo more.
            // Opacity 50 gives alpha 200, and 0 gives 250, just short of fully opaque.
            paint.setAlpha(250 - inverseAlpha);

            List<LogoItem> items = stamp.getLogo().getItems();
            // Only the first active item is drawn, because of the return below. With no active
            // item, including an empty list, the method throws.
            for (LogoItem item : items) {
                if (item.isActive()) {
                    Uri uri = Uri.parse(item.getPath());
                    // copy(ARGB_8888, true) gives a mutable ARGB_8888 copy of the bitmap that
                    // BitmapScaler.loadBitmap returns.
                    Bitmap logoBitmap = BitmapScaler.loadBitmap(uri, context).copy(Bitmap.Config.ARGB_8888, true);
                    // Scale the logo to the image width, then shrink its width by the image scale.
                    float ratio = (mainBitmap.getWidth() / (float) logoBitmap.getWidth());
                    // A 500 x 250 logo on a 3000 px image gives ratio 6 and a new height of 1500.
                    float newHeight = logoBitmap.getHeight() * ratio;
                    Matrix srcToDst = new Matrix();
                    // The destination has the logo's own aspect ratio, so CENTER scales both axes
                    // by exactly ratio: 500 x 250 becomes 3000 x 1500.
                    srcToDst.setRectToRect(
                            new RectF(0f, 0f, logoBitmap.getWidth(), logoBitmap.getHeight()),
                            new RectF(0f, 0f, mainBitmap.getWidth(), newHeight),
                            Matrix.ScaleToFit.CENTER
                    );
                    logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), srcToDst, true);
                    // ScaleToFit.CENTER keeps the aspect ratio, so the second matrix scales both
                    // axes by min(1 / sc, 1). With sc 4, the 3000 x 1500 logo becomes 750 x 375,
                    // and an sc of 1 or less leaves it unchanged.
                    float sc = stamp.getLogo().getImageScale();
                    Matrix matrix = new Matrix();
                    matrix.setRectToRect(
                            new RectF(0f, 0f, logoBitmap.getWidth(), logoBitmap.getHeight()),
                            new RectF(0f, 0f, logoBitmap.getWidth() / sc, logoBitmap.getHeight()),
                            Matrix.ScaleToFit.CENTER
                    );
                    logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), matrix, true);
                    // Each case first rotates about a pivot, then translates in the rotated frame.
                    // The logo is then drawn once at (0, 0).
                    PositionLogo position = stamp.getLogo().getLogoPosition();
                    switch (position) {
                        case TOP_LEFT:
                            switch (stamp.getLogo().getRotate()) {
                                case ROTATE_0:
                                    // A 0 degree turn changes nothing, so the translate alone
                                    // places the logo. TOP_LEFT puts its corner at (getOrHor() *
                                    // 2.78, getOrVer() * 1.67) in the example.
                                    canvas.rotate(0f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    canvas.translate(
                                            stamp.getLogo().getOrHor() * distanceFactorHor,
                                            stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_90:
                                    // The pivot (h/2, h/2) makes a 90 degree turn map the logo's w
                                    // x h box onto an h x w box that still starts at the origin: a
                                    // point (x, y) lands at (h - y, x). The first translate value
                                    // then moves the logo down and the second moves it left, which
                                    // is why getOrVer() comes first and getOrHor() is negated.
                                    canvas.rotate(90f, logoBitmap.getHeight() / 2f, logoBitmap.getHeight() / 2f);
                                    canvas.translate(
                                            stamp.getLogo().getOrVer() * distanceFactorVer,
                                            -stamp.getLogo().getOrHor() * distanceFactorHor);
                                    break;
                                case ROTATE_180:
                                    // With the pivot at the logo's centre, a point (x, y) lands at
                                    // (w - x, h - y), the same box. Translate values move it the
                                    // opposite way, so both offsets are negated.
                                    canvas.rotate(180f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    canvas.translate(
                                            -stamp.getLogo().getOrHor() * distanceFactorHor,
                                            -stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_270:
                                    // The pivot (w/2, w/2) maps (x, y) to (y, w - x), again an h x
                                    // w box at the origin. The first translate value moves it up
                                    // and the second moves it right, so getOrVer() is negated and
                                    // getOrHor() is kept.
                                    canvas.rotate(270f, logoBitmap.getWidth() / 2f, logoBitmap.getWidth() / 2f);
                                    canvas.translate(
                                            -stamp.getLogo().getOrVer() * distanceFactorVer,
                                            stamp.getLogo().getOrHor() * distanceFactorHor);
                                    break;
                            }
                            break;
                        case TOP_CENTER:
                            switch (stamp.getLogo().getRotate()) {
                                case ROTATE_0:
                                    canvas.rotate(0f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    // (3000 - 750) / 2f = 1125 centres the 750 px logo, and the
                                    // scaled getOrHor() moves it from there.
                                    canvas.translate(
                                            stamp.getLogo().getOrHor() * distanceFactorHor + (mainBitmap.getWidth() - logoBitmap.getWidth()) / 2f,
                                            stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_90:
                                    canvas.rotate(90f, logoBitmap.getHeight() / 2f, logoBitmap.getHeight() / 2f);
                                    // Once turned, the logo is h wide on the image, so centring
                                    // uses (W - h) / 2. It is negated because the second value
                                    // moves left: (3000 - 375) / 2 = 1312.5.
                                    canvas.translate(
                                            stamp.getLogo().getOrVer() * distanceFactorVer,
                                            -(mainBitmap.getWidth() - logoBitmap.getHeight()) / 2f - stamp.getLogo().getOrHor() * distanceFactorHor);
                                    break;
                                case ROTATE_180:
                                    canvas.rotate(180f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    canvas.translate(
                                            -(mainBitmap.getWidth() - logoBitmap.getWidth()) / 2f - stamp.getLogo().getOrHor() * distanceFactorHor,
                                            -stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_270:
                                    canvas.rotate(270f, logoBitmap.getWidth() / 2f, logoBitmap.getWidth() / 2f);
                                    // In this frame the second value moves right, so the same (W -
                                    // h) / 2 term is added rather than subtracted.
                                    canvas.translate(
                                            -stamp.getLogo().getOrVer() * distanceFactorVer,
                                            stamp.getLogo().getOrHor() * distanceFactorHor + (mainBitmap.getWidth() - logoBitmap.getHeight()) / 2f);
                                    break;
                            }
                            break;
                        case TOP_RIGHT:
                            switch (stamp.getLogo().getRotate()) {
                                case ROTATE_0:
                                    canvas.rotate(0f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    // W - w = 2250 for the 750 px logo. A positive getOrHor()
                                    // pushes it past the right edge.
                                    canvas.translate(
                                            stamp.getLogo().getOrHor() * distanceFactorHor + (mainBitmap.getWidth() - logoBitmap.getWidth()),
                                            stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_90:
                                    canvas.rotate(90f, logoBitmap.getHeight() / 2f, logoBitmap.getHeight() / 2f);
                                    // Dividing by 1f only makes the expression float. The full
                                    // turned width h is subtracted, which places the logo at the
                                    // right edge.
                                    canvas.translate(
                                            stamp.getLogo().getOrVer() * distanceFactorVer,
                                            -(mainBitmap.getWidth() - logoBitmap.getHeight()) / 1f - stamp.getLogo().getOrHor() * distanceFactorHor);
                                    break;
                                case ROTATE_180:
                                    canvas.rotate(180f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    // In the 180 degree frame, -W + w puts the logo at the right
                                    // edge: -3000 + 750 = -2250.
                                    canvas.translate(
                                            -mainBitmap.getWidth() + logoBitmap.getWidth() - stamp.getLogo().getOrHor() * distanceFactorHor,
                                            -stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_270:
                                    canvas.rotate(270f, logoBitmap.getWidth() / 2f, logoBitmap.getWidth() / 2f);
                                    canvas.translate(
                                            -stamp.getLogo().getOrVer() * distanceFactorVer,
                                            stamp.getLogo().getOrHor() * distanceFactorHor + (mainBitmap.getWidth() - logoBitmap.getHeight()) / 1f);
                                    break;
                            }
                            break;
                        case CENTER_LEFT:
                            switch (stamp.getLogo().getRotate()) {
                                case ROTATE_0:
                                    canvas.rotate(0f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    // (H - h) / 2 is int division: (4000 - 375) / 2 = 1812, with
                                    // the half pixel dropped before the float offset is added.
                                    canvas.translate(
                                            stamp.getLogo().getOrHor() * distanceFactorHor,
                                            (mainBitmap.getHeight() - logoBitmap.getHeight()) / 2 + stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_90:
                                    canvas.rotate(90f, logoBitmap.getHeight() / 2f, logoBitmap.getHeight() / 2f);
                                    // Once turned, the logo is w tall, so (H - w) / 2f centres it:
                                    // (4000 - 750) / 2 = 1625.
                                    canvas.translate(
                                            (float) (mainBitmap.getHeight() - logoBitmap.getWidth()) / 2f + stamp.getLogo().getOrVer() * distanceFactorVer,
                                            -stamp.getLogo().getOrHor() * distanceFactorHor);
                                    break;
                                case ROTATE_180:
                                    canvas.rotate(180f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    // The same int-halved centring as ROTATE_0, negated together
                                    // with the offsets because the 180 degree frame runs
                                    // backwards.
                                    canvas.translate(
                                            -stamp.getLogo().getOrHor() * distanceFactorHor,
                                            -(mainBitmap.getHeight() - logoBitmap.getHeight()) / 2 - stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_270:
                                    canvas.rotate(270f, logoBitmap.getWidth() / 2f, logoBitmap.getWidth() / 2f);
                                    // The first value moves up here, so the centring term (H - w)
                                    // / 2, int-divided, is negated. The logo spans image y 1625 to
                                    // 2375 in the example.
                                    canvas.translate(
                                            -(mainBitmap.getHeight() - logoBitmap.getWidth()) / 2 - stamp.getLogo().getOrVer() * distanceFactorVer,
                                            stamp.getLogo().getOrHor() * distanceFactorHor);
                                    break;
                            }
                            break;
                        case CENTER_CENTER:
                            switch (stamp.getLogo().getRotate()) {
                                case ROTATE_0:
                                    canvas.rotate(0f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    // Centred on both axes: x 1125 and y 1812 for a 750 x 375 logo
                                    // on 3000 x 4000 at zero offsets.
                                    canvas.translate(
                                            (mainBitmap.getWidth() - logoBitmap.getWidth()) / 2f + stamp.getLogo().getOrHor() * distanceFactorHor,
                                            (mainBitmap.getHeight() - logoBitmap.getHeight()) / 2 + stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_90:
                                    canvas.rotate(90f, logoBitmap.getHeight() / 2f, logoBitmap.getHeight() / 2f);
                                    // The turned h x w box is centred by (H - w) / 2 down and (W -
                                    // h) / 2 across, the second negated because it moves left.
                                    canvas.translate(
                                            (float) (mainBitmap.getHeight() - logoBitmap.getWidth()) / 2f + stamp.getLogo().getOrVer() * distanceFactorVer,
                                            -(mainBitmap.getWidth() - logoBitmap.getHeight()) / 2f - stamp.getLogo().getOrHor() * distanceFactorHor);
                                    break;
                                case ROTATE_180:
                                    canvas.rotate(180f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    canvas.translate(
                                            -(mainBitmap.getWidth() - logoBitmap.getWidth()) / 2f - stamp.getLogo().getOrHor() * distanceFactorHor,
                                            -(mainBitmap.getHeight() - logoBitmap.getHeight()) / 2 - stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_270:
                                    canvas.rotate(270f, logoBitmap.getWidth() / 2f, logoBitmap.getWidth() / 2f);
                                    canvas.translate(
                                            -(mainBitmap.getHeight() - logoBitmap.getWidth()) / 2 - stamp.getLogo().getOrVer() * distanceFactorVer,
                                            (mainBitmap.getWidth() - logoBitmap.getHeight()) / 2f + stamp.getLogo().getOrHor() * distanceFactorHor);
                                    break;
                            }
                            break;
                        case CENTER_RIGHT:
                            switch (stamp.getLogo().getRotate()) {
                                case ROTATE_0:
                                    canvas.rotate(0f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    // Right edge with the vertical centre of CENTER_LEFT: (2250,
                                    // 1812) at zero offsets.
                                    canvas.translate(
                                            stamp.getLogo().getOrHor() * distanceFactorHor + (mainBitmap.getWidth() - logoBitmap.getWidth()),
                                            (mainBitmap.getHeight() - logoBitmap.getHeight()) / 2 + stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_90:
                                    canvas.rotate(90f, logoBitmap.getHeight() / 2f, logoBitmap.getHeight() / 2f);
                                    // The turned logo is centred down the height and placed at the
                                    // right edge by subtracting the full W - h.
                                    canvas.translate(
                                            (float) (mainBitmap.getHeight() - logoBitmap.getWidth()) / 2f + stamp.getLogo().getOrVer() * distanceFactorVer,
                                            -(mainBitmap.getWidth() - logoBitmap.getHeight()) / 1f - stamp.getLogo().getOrHor() * distanceFactorHor);
                                    break;
                                case ROTATE_180:
                                    canvas.rotate(180f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    canvas.translate(
                                            -mainBitmap.getWidth() + logoBitmap.getWidth() - stamp.getLogo().getOrHor() * distanceFactorHor,
                                            -(mainBitmap.getHeight() - logoBitmap.getHeight()) / 2 - stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_270:
                                    canvas.rotate(270f, logoBitmap.getWidth() / 2f, logoBitmap.getWidth() / 2f);
                                    canvas.translate(
                                            -(mainBitmap.getHeight() - logoBitmap.getWidth()) / 2 - stamp.getLogo().getOrVer() * distanceFactorVer,
                                            stamp.getLogo().getOrHor() * distanceFactorHor + (mainBitmap.getWidth() - logoBitmap.getHeight()) / 1f);
                                    break;
                            }
                            break;
                        case BOTTOM_LEFT:
                            switch (stamp.getLogo().getRotate()) {
                                case ROTATE_0:
                                    canvas.rotate(0f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    // H - h - getOrVer(): a positive offset lifts the logo. At
                                    // zero offset it sits at 4000 - 375 = 3625.
                                    canvas.translate(
                                            stamp.getLogo().getOrHor() * distanceFactorHor,
                                            mainBitmap.getHeight() - logoBitmap.getHeight() - stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_90:
                                    canvas.rotate(90f, logoBitmap.getHeight() / 2f, logoBitmap.getHeight() / 2f);
                                    // H - w for the turned height gives 3250, and getOrVer() is
                                    // subtracted to lift it.
                                    canvas.translate(
                                            mainBitmap.getHeight() - logoBitmap.getWidth() - stamp.getLogo().getOrVer() * distanceFactorVer,
                                            -stamp.getLogo().getOrHor() * distanceFactorHor);
                                    break;
                                case ROTATE_180:
                                    canvas.rotate(180f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    // The 180 degree frame reverses direction, so the offset is
                                    // added here, and the lift still goes upward on the image.
                                    canvas.translate(
                                            -stamp.getLogo().getOrHor() * distanceFactorHor,
                                            -(mainBitmap.getHeight() - logoBitmap.getHeight()) + stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_270:
                                    canvas.rotate(270f, logoBitmap.getWidth() / 2f, logoBitmap.getWidth() / 2f);
                                    // The first value moves up in this frame, so -(H - w) brings
                                    // the logo to the bottom and the added getOrVer() lifts it.
                                    canvas.translate(
                                            -(mainBitmap.getHeight() - logoBitmap.getWidth()) + stamp.getLogo().getOrVer() * distanceFactorVer,
                                            stamp.getLogo().getOrHor() * distanceFactorHor);
                                    break;
                            }
                            break;
                        case BOTTOM_CENTER:
                            switch (stamp.getLogo().getRotate()) {
                                case ROTATE_0:
                                    canvas.rotate(0f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    // Centred across at 1125 and flush with the bottom at 3625 for
                                    // a 750 x 375 logo at zero offsets.
                                    canvas.translate(
                                            stamp.getLogo().getOrHor() * distanceFactorHor + (mainBitmap.getWidth() - logoBitmap.getWidth()) / 2f,
                                            (float) (mainBitmap.getHeight() - logoBitmap.getHeight()) - stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_90:
                                    canvas.rotate(90f, logoBitmap.getHeight() / 2f, logoBitmap.getHeight() / 2f);
                                    // Flush with the bottom using the turned height w, and centred
                                    // across using the turned width h.
                                    canvas.translate(
                                            (mainBitmap.getHeight() - logoBitmap.getWidth() - stamp.getLogo().getOrVer() * distanceFactorVer),
                                            -(mainBitmap.getWidth() - logoBitmap.getHeight()) / 2f - stamp.getLogo().getOrHor() * distanceFactorHor);
                                    break;
                                case ROTATE_180:
                                    canvas.rotate(180f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    canvas.translate(
                                            -(mainBitmap.getWidth() - logoBitmap.getWidth()) / 2f - stamp.getLogo().getOrHor() * distanceFactorHor,
                                            -(mainBitmap.getHeight() - logoBitmap.getHeight()) + stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_270:
                                    canvas.rotate(270f, logoBitmap.getWidth() / 2f, logoBitmap.getWidth() / 2f);
                                    canvas.translate(
                                            -(mainBitmap.getHeight() - logoBitmap.getWidth()) + stamp.getLogo().getOrVer() * distanceFactorVer,
                                            stamp.getLogo().getOrHor() * distanceFactorHor + (mainBitmap.getWidth() - logoBitmap.getHeight()) / 2f);
                                    break;
                            }
                            break;
                        case BOTTOM_RIGHT:
                            switch (stamp.getLogo().getRotate()) {
                                case ROTATE_0:
                                    canvas.rotate(0f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    // Bottom-right corner: (2250, 3625) at zero offsets.
                                    canvas.translate(
                                            stamp.getLogo().getOrHor() * distanceFactorHor + (mainBitmap.getWidth() - logoBitmap.getWidth()),
                                            mainBitmap.getHeight() - logoBitmap.getHeight() - stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_90:
                                    canvas.rotate(90f, logoBitmap.getHeight() / 2f, logoBitmap.getHeight() / 2f);
                                    // The turned logo sits at the bottom by H - w and at the right
                                    // by the full W - h.
                                    canvas.translate(
                                            mainBitmap.getHeight() - logoBitmap.getWidth() - stamp.getLogo().getOrVer() * distanceFactorVer,
                                            -(mainBitmap.getWidth() - logoBitmap.getHeight()) / 1f - stamp.getLogo().getOrHor() * distanceFactorHor);
                                    break;
                                case ROTATE_180:
                                    canvas.rotate(180f, logoBitmap.getWidth() / 2f, logoBitmap.getHeight() / 2f);
                                    canvas.translate(
                                            -mainBitmap.getWidth() + logoBitmap.getWidth() - stamp.getLogo().getOrHor() * distanceFactorHor,
                                            -(mainBitmap.getHeight() - logoBitmap.getHeight()) + stamp.getLogo().getOrVer() * distanceFactorVer);
                                    break;
                                case ROTATE_270:
                                    canvas.rotate(270f, logoBitmap.getWidth() / 2f, logoBitmap.getWidth() / 2f);
                                    canvas.translate(
                                            -(mainBitmap.getHeight() - logoBitmap.getWidth()) + stamp.getLogo().getOrVer() * distanceFactorVer,
                                            stamp.getLogo().getOrHor() * distanceFactorHor + (mainBitmap.getWidth() - logoBitmap.getHeight()) / 1f);
                                    break;
                            }
                            break;
                    }
                    // Drawn at the origin of the moved canvas with the alpha paint. The canvas was
                    // created in this call, so its rotation and translation affect nothing else.
                    canvas.drawBitmap(logoBitmap, 0f, 0f, paint);
                    // Leaves after the first active item, so later items are not drawn.
                    return mainBitmap;
                }
            }
            // Thrown when no logo item is active.
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Set before super.onAttach runs.
        this.context = context;
        super.onAttach(context);
    }

    /**
     * type must equal one of the strings onViewCreated compares against (signature, time_date, logo, location,
     * sequence), or no controls get wired.
     */
    public StampEditFragment(String type) {
        this.type = type;
    }

    /**
     * For the fragment manager, which re-creates pages when the activity is rebuilt (dark mode,
     * language). Such a page has no type and wires nothing; the pager shows its own pages.
     */
    public StampEditFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds LayoutEnabledSetter.instance to the OrientationHolder singleton's listeners on
        // every view creation. The add comes before inflation, so it also runs when a required
        // view is missing below.
        OrientationHolder.Companion.getInstance().listeners.add(LayoutEnabledSetter.instance);
        LayoutInflater layoutInflater = inflater;
        // Falls back to the fragment's own inflater when none is passed in.
        if (layoutInflater == null) {
            layoutInflater = getLayoutInflater();
        }
        // attachToRoot is false, because the container attaches the returned view itself.
        View view = layoutInflater.inflate(R.layout.fragment_one_item, container, false);
        // id always holds the view being looked up, so when a lookup fails, id still names that
        // missing view for the exception at the end.
        int id = R.id.arrow_backward;
        ImageView arrowBackward = ViewBindings.findChildViewById(view, R.id.arrow_backward);
        if (arrowBackward != null) {
            id = R.id.arrow_backward_logo;
            ImageView arrowBackwardLogo = ViewBindings.findChildViewById(view, R.id.arrow_backward_logo);
            if (arrowBackwardLogo != null) {
                id = R.id.arrow_forward;
                ImageView arrowForward = ViewBindings.findChildViewById(view, R.id.arrow_forward);
                if (arrowForward != null) {
                    id = R.id.arrow_forward_logo;
                    ImageView arrowForwardLogo = ViewBindings.findChildViewById(view, R.id.arrow_forward_logo);
                    if (arrowForwardLogo != null) {
                        id = R.id.btn_test_flip;
                        MaterialButton btnTestFlip = ViewBindings.findChildViewById(view, R.id.btn_test_flip);
                        // btn_test_flip is only checked for presence here; it is not part of
                        // binding, and onViewCreated finds it again by id.
                        if (btnTestFlip != null) {
                            // The cast requires the layout's root to be a ConstraintLayout. Any
                            // other root throws ClassCastException before binding is built.
                            ConstraintLayout root = (ConstraintLayout) view;
                            id = R.id.horizontal_margin;
                            Slider horizontalMargin = ViewBindings.findChildViewById(view, R.id.horizontal_margin);
                            if (horizontalMargin != null) {
                                id = R.id.iv_preview;
                                ImageView previewImage = ViewBindings.findChildViewById(view, R.id.iv_preview);
                                if (previewImage != null) {
                                    id = R.id.logo_adjust;
                                    MaterialCardView logoAdjust = ViewBindings.findChildViewById(view, R.id.logo_adjust);
                                    if (logoAdjust != null) {
                                        id = R.id.logo_size;
                                        Slider logoSize = ViewBindings.findChildViewById(view, R.id.logo_size);
                                        if (logoSize != null) {
                                            id = R.id.margin_horizontal_logo;
                                            Slider marginHorizontalLogo = ViewBindings.findChildViewById(view, R.id.margin_horizontal_logo);
                                            if (marginHorizontalLogo != null) {
                                                id = R.id.margin_vertical_logo;
                                                Slider marginVerticalLogo = ViewBindings.findChildViewById(view, R.id.margin_vertical_logo);
                                                if (marginVerticalLogo != null) {
                                                    id = R.id.opacity;
                                                    Slider opacity = ViewBindings.findChildViewById(view, R.id.opacity);
                                                    if (opacity != null) {
                                                        id = R.id.rotate;
                                                        MaterialButton rotate = ViewBindings.findChildViewById(view, R.id.rotate);
                                                        if (rotate != null) {
                                                            id = R.id.text_adjust;
                                                            MaterialCardView textAdjust = ViewBindings.findChildViewById(view, R.id.text_adjust);
                                                            if (textAdjust != null) {
                                                                id = R.id.text_size;
                                                                Slider textSize = ViewBindings.findChildViewById(view, R.id.text_size);
                                                                if (textSize != null) {
                                                                    id = R.id.tv_position;
                                                                    TextView tvPosition = ViewBindings.findChildViewById(view, R.id.tv_position);
                                                                    if (tvPosition != null) {
                                                                        id = R.id.tv_position_logo;
                                                                        TextView tvPositionLogo = ViewBindings.findChildViewById(view, R.id.tv_position_logo);
                                                                        if (tvPositionLogo != null) {
                                                                            id = R.id.vertical_margin;
                                                                            Slider verticalMargin = ViewBindings.findChildViewById(view, R.id.vertical_margin);
                                                                            if (verticalMargin != null) {
                                                                                // Reached only when every lookup succeeded. binding
                                                                                // receives the root and seventeen of the found
                                                                                // views.
                                                                                binding = new StampBinding(
                                                                                        root,
                                                                                        arrowBackward,
                                                                                        arrowBackwardLogo,
                                                                                        arrowForward,
                                                                                        arrowForwardLogo,
                                                                                        horizontalMargin,
                                                                                        previewImage,
                                                                                        logoAdjust,
                                                                                        logoSize,
                                                                                        marginHorizontalLogo,
                                                                                        marginVerticalLogo,
                                                                                        opacity,
                                                                                        rotate,
                                                                                        textAdjust,
                                                                                        textSize,
                                                                                        tvPosition,
                                                                                        tvPositionLogo,
                                                                                        verticalMargin
                                                                                );
                                                                                // Returns the root that binding holds, so
                                                                                // binding.root and the fragment's view are the same
                                                                                // object.
                                                                                return root;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name of the first missing view goes into the message. If only the preview
        // is absent, that is the iv_preview entry.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = this.context;
        if (context == null) {
            return;
        }
        // Found and wired before the permission check, so the flip button works even when the rest
        // of the setup is skipped.
        Button btnTestFlip = view.findViewById(R.id.btn_test_flip);
        btnTestFlip.setOnClickListener(new ToolClickListener(this, 0));
        // Created before the permission check, so stamp is set even when the controls are left
        // unwired.
        stamp = Stamp.Companion.create(context);
        SharedPreferences pref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String cameraDirUri = pref.getString("camera_dir_permission", null);
        // Returns only when both are missing: no READ_EXTERNAL_STORAGE grant and no
        // camera_dir_permission entry in the data preferences. Either one alone is enough to carry
        // on.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && cameraDirUri == null) {
            return;
        }

        // At most one branch runs. Each sets a slider's value before adding its listener, so the
        // initial setValue doesn't call the listener.
        if (Objects.equals(type, getString(R.string.signature))) {
            binding.textSize.setValue(stamp.getSignature().getFontSize());
            binding.textSize.addOnChangeListener(new OffsetSliderListener(this, 2));
            // The slider shows dp: the stored pixel offset is divided by the system density from
            // Resources.getSystem(), not the context's. getOrVer() 60 at density 3 shows 20.
            binding.verticalMargin.setValue(stamp.getSignature().getOrVer() / Resources.getSystem().getDisplayMetrics().density);
            binding.verticalMargin.addOnChangeListener(new PropertySliderListener(this, 6));
            // The horizontal slider is shifted by 100, so an offset of 0 shows 100 and getOrHor()
            // -150 at density 3 shows 50. Material's Slider throws IllegalStateException when a
            // value lies outside valueFrom to valueTo.
            binding.horizontalMargin.setValue(stamp.getSignature().getOrHor() / Resources.getSystem().getDisplayMetrics().density + 100);
            binding.horizontalMargin.addOnChangeListener(new OffsetSliderListener(this, 5));
            // Shows the enum name in lower case with hyphens: TOP_HORIZONTAL_LEFT reads
            // top-horizontal-left.
            binding.tvPosition.setText(stamp.getSignature().getSignaturePosition().name().toLowerCase(Locale.ROOT).replace("_", "-"));
            // Each listener is built from this fragment and a number. No two controls in this
            // method share the same class and number, so copying a branch means picking a new
            // pair.
            binding.arrowForward.setOnClickListener(new ToolClickListener(this, 4));
            binding.arrowBackward.setOnClickListener(new StampClickListener(this, 5));
        } else if (Objects.equals(type, getString(R.string.time_date))) {
            binding.textSize.setValue(stamp.getDateTime().getFontSize());
            binding.textSize.addOnChangeListener(new PropertySliderListener(this, 7));
            binding.verticalMargin.setValue(stamp.getDateTime().getOrVer() / Resources.getSystem().getDisplayMetrics().density);
            binding.verticalMargin.addOnChangeListener(new OffsetSliderListener(this, 6));
            binding.horizontalMargin.setValue(stamp.getDateTime().getOrHor() / Resources.getSystem().getDisplayMetrics().density + 100);
            binding.horizontalMargin.addOnChangeListener(new PropertySliderListener(this, 8));
            binding.tvPosition.setText(stamp.getDateTime().getDatePosition().name().toLowerCase(Locale.ROOT).replace("_", "-"));
            binding.arrowForward.setOnClickListener(new StampClickListener(this, 6));
            binding.arrowBackward.setOnClickListener(new StampClickListener(this, 0));
        } else if (Objects.equals(type, getString(R.string.logo))) {
            // Shows 11 minus the image scale, so a higher slider value means a smaller divisor in
            // drawLogo and a bigger logo. A scale of 4 shows 7.
            binding.logoSize.setValue(11 - stamp.getLogo().getImageScale());
            // Swaps the text controls card for the logo card. The other branches leave both
            // visibilities as inflated.
            binding.textAdjust.setVisibility(View.GONE);
            binding.logoAdjust.setVisibility(View.VISIBLE);
            binding.tvPositionLogo.setText(stamp.getLogo().getLogoPosition().name().toLowerCase(Locale.ROOT).replace("_", "-"));
            binding.arrowForwardLogo.setOnClickListener(new ToolClickListener(this, 1));
            binding.arrowBackwardLogo.setOnClickListener(new StampClickListener(this, 1));
            // The size listener is added after the value was set from the stored scale, like the
            // other sliders.
            binding.logoSize.addOnChangeListener(new PropertySliderListener(this, 0));
            binding.marginVerticalLogo.setValue(stamp.getLogo().getOrVer() / Resources.getSystem().getDisplayMetrics().density);
            binding.marginVerticalLogo.addOnChangeListener(new OffsetSliderListener(this, 0));
            binding.marginHorizontalLogo.setValue(stamp.getLogo().getOrHor() / Resources.getSystem().getDisplayMetrics().density + 100);
            binding.marginHorizontalLogo.addOnChangeListener(new PropertySliderListener(this, 1));
            binding.rotate.setOnClickListener(new StampClickListener(this, 2));
            // Opacity is shown as stored, with no density or offset conversion.
            binding.opacity.setValue(stamp.getLogo().getOpacity());
            binding.opacity.addOnChangeListener(new PropertySliderListener(this, 2));
        } else if (Objects.equals(type, getString(R.string.location))) {
            binding.textSize.setValue(stamp.getLocation().getFontSize());
            binding.textSize.addOnChangeListener(new OffsetSliderListener(this, 1));
            binding.verticalMargin.setValue(stamp.getLocation().getOrVer() / Resources.getSystem().getDisplayMetrics().density);
            binding.verticalMargin.addOnChangeListener(new PropertySliderListener(this, 3));
            binding.horizontalMargin.setValue(stamp.getLocation().getOrHor() / Resources.getSystem().getDisplayMetrics().density + 100);
            binding.horizontalMargin.addOnChangeListener(new PropertySliderListener(this, 4));
            binding.tvPosition.setText(stamp.getLocation().getPosition().name().toLowerCase(Locale.ROOT).replace("_", "-"));
            binding.arrowForward.setOnClickListener(new StampClickListener(this, 3));
            binding.arrowBackward.setOnClickListener(new ToolClickListener(this, 2));
        } else if (Objects.equals(type, getString(R.string.sequence))) {
            binding.textSize.setValue(stamp.getSequence().getFontSize());
            binding.textSize.addOnChangeListener(new OffsetSliderListener(this, 3));
            binding.verticalMargin.setValue(stamp.getSequence().getOrVer() / Resources.getSystem().getDisplayMetrics().density);
            binding.verticalMargin.addOnChangeListener(new PropertySliderListener(this, 5));
            binding.horizontalMargin.setValue(stamp.getSequence().getOrHor() / Resources.getSystem().getDisplayMetrics().density + 100);
            binding.horizontalMargin.addOnChangeListener(new OffsetSliderListener(this, 4));
            binding.tvPosition.setText(stamp.getSequence().getPosition().name().toLowerCase(Locale.ROOT).replace("_", "-"));
            binding.arrowForward.setOnClickListener(new ToolClickListener(this, 3));
            binding.arrowBackward.setOnClickListener(new StampClickListener(this, 4));
        } else {
            // An unknown or null type returns before drawing, so the page shows no preview until
            // onResume, which draws without checking type.
            return;
        }
        // Draws the first preview after wiring. onResume draws again with a newly created stamp.
        renderPreview();
    }

    /**
     * Rebuilds stamp and redraws the preview; skipped while context is null, and, as in
     * onViewCreated, while neither READ_EXTERNAL_STORAGE nor a camera folder entry is there.
     */
    @Override
    public final void onResume() {
        Context context = this.context;
        if (context != null && (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("camera_dir_permission", null) != null)) {
            // Replaces the stamp field before drawing, so the preview uses the newly created one.
            stamp = Stamp.Companion.create(context);
            renderPreview();
        }
        // super.onResume runs after the redraw.
        super.onResume();
    }

    /**
     * Drops the context, so later calls to onViewCreated, onResume and renderPreview stop early.
     */
    @Override
    public final void onDetach() {
        this.context = null;
        super.onDetach();
    }

    // Draws all stamp parts over the wallpaper (or a fixed test photo) into the preview.
    @SuppressLint("MissingPermission")
    public final void renderPreview() {
        // Read once into a local so the whole render uses one context.
        Context context = this.context;
        if (context == null) {
            return;
        }
        Bitmap bitmap;
        // The test photo path is fixed, and the wallpaper branch below handles every other case.
        if (useTestImage) {
            // A fixed file under the DCIM/Camera folder of external storage. decodeFile gives null
            // when the file is absent or can't be decoded.
            String picturePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/PXL_20221113_084453359.jpg";
            bitmap = BitmapFactory.decodeFile(picturePath);
            // Without that photo the preview stays as it is.
            if (bitmap == null) {
                return;
            }
            // Its top-left corner, screen-sized like the wallpaper below.
            bitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels
            );
        } else {
            // The wallpaper is brought to exactly the screen size given by getResources()'s display metrics;
            // a BitmapDrawable is scaled only when its size differs. onViewCreated and onResume reach this only after
            // their storage check.
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            // Screen size in pixels from the fragment's resources. The crop below uses the same
            // values.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // Only a BitmapDrawable gives its bitmap directly. Any other drawable is rasterised in
            // the else branch.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap == null) {
                    // A BitmapDrawable without a bitmap throws IllegalArgumentException and no
                    // preview is set.
                    throw new IllegalArgumentException("bitmap is null");
                }
                // createScaledBitmap stretches to the exact size without keeping the aspect ratio.
                // A 1440 x 2560 wallpaper on a 1080 x 2400 screen is squeezed to 1080 x 2400.
                if (width != bitmap.getWidth() || height != bitmap.getHeight()) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
            } else {
                // The drawable's current bounds are saved so they can be put back after it is
                // drawn at screen size.
                Rect bounds = drawable.getBounds();
                int oldLeft = bounds.left;
                int oldTop = bounds.top;
                int oldRight = bounds.right;
                int oldBottom = bounds.bottom;
                // A new screen-sized ARGB_8888 bitmap, transparent wherever the drawable draws
                // nothing.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(new Canvas(bitmap));
                // Restores the old bounds, leaving the drawable as it was found.
                drawable.setBounds(oldLeft, oldTop, oldRight, oldBottom);
            }
            // The crop starts at the origin and is screen-sized. It needs the bitmap to be at
            // least that large, which both branches above ensure.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        }
        // new Canvas on an immutable bitmap throws IllegalStateException, so every part draws into
        // this mutable copy. The copy also leaves the source bitmap as it was.
        Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        // The parts draw in a fixed order into one bitmap, so where they overlap the later one
        // covers the earlier: sequence over location over logo over signature over date-time. Any
        // NoSuchElementException from one part stops the render before the preview is set.
        renderer.drawDateTime(stamp, copyBitmap, context);

        // Draws over the date-time wherever the two overlap.
        renderer.drawSignature(stamp, copyBitmap, context);

        // The logo comes third, between the text parts, in this order.
        renderer.drawLogo(stamp, copyBitmap, context);

        // The location is drawn after the logo, so its text stays readable where both overlap.
        renderer.drawLocation(stamp, copyBitmap, context);

        // true keeps the preview from stepping the stored count.
        renderer.drawSequence(stamp, copyBitmap, context, true);

        // Uses the binding that onCreateView set once all of its views were found.
        binding.ivPreview.setImageBitmap(copyBitmap);
    }
}
