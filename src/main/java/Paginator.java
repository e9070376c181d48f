/*
 * Splits an array of text lines into fixed-size pages and draws one page at a time, with a
 * (page/total) label at the bottom. setLines() must be called before render(). navigate() moves
 * between pages within bounds.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Paginator
{

    private int currentPage = 0;
    /**
     * Fixed when the object is built: the 185-pixel text area divided by the shared font's height.
     * A 15-pixel font gives 12 lines per page.
     */
    private int linesPerPage = 185 / GfxUtil.font.getHeight();
    private int pageCount;
    private String lines[];

    public void render(Graphics g)
    {
        // A range past the array end is allowed here, because drawTextLines() stops at
        // lines.length.
        GfxUtil.drawTextLines(g, lines, currentPage * linesPerPage, currentPage * linesPerPage + linesPerPage, 20);
        String pageLabel = "(" + (currentPage + 1) + "/" + pageCount + ")";
        Font f = g.getFont();
        // Centred one pixel above the bottom of the 220-pixel screen and measured with the
        // Graphics object's current font, not GfxUtil.font.
        g.drawString(pageLabel, (176 - f.stringWidth(pageLabel)) / 2, 220 - f.getHeight() - 1, 0);
    }

    public void setLines(String lines[])
    {
        this.lines = lines;
        currentPage = 0;
        // Rounds up: 25 lines at 12 per page give 2 full pages plus 1 partial page, so 3 in all.
        // An empty array gives 0 pages.
        pageCount = this.lines.length / linesPerPage;
        if (this.lines.length % linesPerPage != 0)
        {
            pageCount++;
        }
    }

    public void navigate(int key)
    {
        // Key 1 goes back a page and key 6 forward, each clamped to the first and last page. These
        // numbers are the MIDP Canvas UP and DOWN game action values.
        switch (key)
        {
        case 1:
            if (currentPage > 0)
            {
                currentPage--;
            }
            break;

        case 6:
            if (currentPage < pageCount - 1)
            {
                currentPage++;
            }
            break;
        }
    }
}
