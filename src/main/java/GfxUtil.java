/*
 * Shared drawing helpers for a 176 by 220 screen: resource image loading, centred multi-line text,
 * drawing a sub-rectangle of an image through a clip (optionally mirrored), and a bounded random
 * number. Both clipped draws reset the clip to the full screen afterwards, so later drawing is not
 * cut off.
 */
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GfxUtil {

    /**
     * System face, plain style, small size. drawTextLines() and Paginator measure and lay out text
     * with it.
     */
    public static final Font font = Font.getFont(0, 0, 8);
    private static final Random random = new Random();
    public static String[] licenseLines = {"授权：演示版本，", "不得用于商业运营。", "Demo版本，按0键", "过关。"};

    private GfxUtil() {
    }

    public static Image loadImage(String path) {
        Image img = null;
        // Drops the first seven characters, the length of "/images", so "/images/explode.png"
        // becomes "/explode.png".
        if (path.indexOf("/images") != -1) {
            path = path.substring(7);
        }
        // On failure the path is printed and null is returned. Callers that cache images see null
        // and load again at their next check.
        try {
            img = Image.createImage(path);
        } catch (Exception e) {
            System.out.println("path" + path);
        }
        return img;
    }

    /**
     * Lines containing a capital T are centred on their own with their first character dropped.
     * All other lines share one left edge that centres the widest of them. Rows are spread evenly
     * from y to 220 - y: with y = 20 and 9 lines, spacing is (220 - 40) / 9 = 20.
     */
    public static void drawTextLines(Graphics g, String[] lines, int startLine, int endLine, int y) {
        int lineCount = endLine - startLine;
        int maxWidth = maxLineWidth(lines, startLine, endLine, font);
        int x = (176 - maxWidth) / 2;
        int spacing = (220 - y * 2) / lineCount;
        // setColor keeps only the low 24 bits of -1 as RGB, which gives white.
        g.setColor(-1);
        int idx = startLine;
        int row = 0;
        // Also stops at lines.length, so a range past the end of the array draws only the lines
        // that exist.
        while (idx < endLine && idx < lines.length) {
            if (lines[idx].indexOf("T") != -1) {
                String text = lines[idx].substring(1, lines[idx].length());
                g.drawString(text, (176 - font.stringWidth(text)) / 2, y + row * spacing, 0);
            } else {
                g.drawString(lines[idx], x, y + row * spacing, 0);
            }
            idx++;
            row++;
        }
    }

    /**
     * Same layout as drawTextLines(), but rows are one font height apart and the current colour is
     * kept.
     */
    public static void drawTextLinesWithFont(Graphics g, String[] lines, int startLine, int endLine, int y, Font f) {
        int maxWidth = maxLineWidth(lines, startLine, endLine, f);
        int x = (176 - maxWidth) / 2;
        int spacing = f.getHeight();
        int idx = startLine;
        int row = 0;
        while (idx < endLine && idx < lines.length) {
            if (lines[idx].indexOf("T") != -1) {
                String text = lines[idx].substring(1, lines[idx].length());
                g.drawString(text, (176 - f.stringWidth(text)) / 2, y + row * spacing, 0);
            } else {
                g.drawString(lines[idx], x, y + row * spacing, 0);
            }
            idx++;
            row++;
        }
    }

    /**
     * Skips lines containing T, since those are centred on their own. Returns 0 when no line is
     * measured.
     */
    private static int maxLineWidth(String[] lines, int startLine, int endLine, Font f) {
        int maxWidth = 0;
        for (int i = startLine; i < endLine && i < lines.length; i++) {
            if (lines[i].indexOf("T") == -1 && maxWidth < f.stringWidth(lines[i])) {
                maxWidth = f.stringWidth(lines[i]);
            }
        }
        return maxWidth;
    }

    /**
     * Shifts the whole image so source point (srcX, srcY) lands on (x, y), and the clip lets only
     * a width by height window show. With srcX = 56 and x = 10, the image is drawn from x = -46.
     */
    public static void drawImageClip(Graphics g, Image img, int x, int y, int srcX, int srcY, int width, int height) {
        g.setClip(x, y, width, height);
        g.drawImage(img, x - srcX, y - srcY, 0);
        g.setClip(0, 0, 176, 220);
    }

    // Draws the source region mirrored horizontally, one pixel column at a time.
    public static void drawImageMirrored(Graphics g, Image img, int x, int y, int srcX, int srcY, int width, int height) {
        // Column i is drawn from x - srcX - width + 1 + 2i, which puts source column srcX + width
        // - 1 - i under screen column x + i. With srcX = 0 and width = 55, column 0 shows source
        // column 54.
        for (int i = 0; i < width; i++) {
            g.setClip(x + i, y, 1, height);
            g.drawImage(img, x + i - srcX - width + i + 1, y - srcY, 0);
        }
        g.setClip(0, 0, 176, 220);
    }

    public static final int randomRange(int min, int max) {
        // With n = max - min + 1, nextInt() % n lies in -(n - 1)..n - 1, so its absolute value is
        // 0..n - 1 and the result is min..max inclusive. For 2..5, n is 4 and the values 0..3
        // become 2..5. max must be at least min.
        return Math.abs(random.nextInt() % (max - min + 1)) + min;
    }
}
