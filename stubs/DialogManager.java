import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * STAND-IN for the handset's billing layer; billing itself is not rebuilt here. It draws the
 * purchase dialogs on the game canvas and answers every purchase "not paid", through
 * Screen.onKeyUp(code), once the dialog has closed. Screen.onKeyDown(code), the paid answer, is
 * never called from here. Codes: 2 revive, 3 activation, 4 quick pass, 7 cheats, 8 score
 * multiplier, 9 upgrade, 10 skill. Flags are kept in a record store, so they last across starts.
 */
public class DialogManager
{

    public static String[][] cheatPages = {{"游戏秘籍：", "购买后查看过关秘诀。"}};
    public static String[][] upgradePages = {{"升级主角：攻击力提升，", "能量充满且恢复加快。"}};
    public static String[][] skillPages = {{"学习技能：学会必杀技，", "能量满时按0键使用。"}};

    private static final int NONE = 0;
    private static final int PAY_MENU = 1;
    private static final int OPTIONS = 2;
    private static final int PAGES = 3;
    private static final int TEXT = 4;

    private static Screen screen;
    private static int mode = NONE;
    private static byte code;
    private static String[] options;
    private static String[][] pages;
    private static int index;
    private static int multiplier = 1;
    // Set when an item opens from the options list: GameScreen passes the key that picked it to
    // handleKey as well, and that key must not also confirm the purchase.
    private static boolean pickedFromList;

    public static void setScreen(Screen s)
    {
        screen = s;
    }

    public static boolean isFlagSet(String name)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore("flags", true);
            try
            {
                for (int id = 1; id < store.getNextRecordID(); id++)
                {
                    if (new String(store.getRecord(id), "UTF-8").startsWith(name + "="))
                    {
                        return true;
                    }
                }
            }
            finally
            {
                store.closeRecordStore();
            }
        }
        catch (Exception e)
        {
        }
        return false;
    }

    public static void setFlag(String name, String value)
    {
        if (isFlagSet(name))
        {
            return;
        }
        try
        {
            RecordStore store = RecordStore.openRecordStore("flags", true);
            byte[] data = (name + "=" + value).getBytes("UTF-8");
            store.addRecord(data, 0, data.length);
            store.closeRecordStore();
        }
        catch (Exception e)
        {
        }
    }

    /** The activation purchase (code 3), full screen. */
    public static void showPayDialog()
    {
        mode = PAY_MENU;
        code = 3;
    }

    public static boolean isShowingMenu()
    {
        return mode == PAY_MENU;
    }

    public static void drawMenu(Graphics g)
    {
        screen.render(g);
        drawBox(g, new String[]{"激活游戏：", "确认后继续游戏。"}, -1);
    }

    public static void handleMenuKey(int key)
    {
        if (key == -6 || key == Canvas.FIRE || key == -7)
        {
            answerNotPaid();
        }
    }

    public static boolean isActive()
    {
        return mode >= OPTIONS;
    }

    public static String[] addOption(String[] list, String option)
    {
        String[] longer = new String[list.length + 1];
        System.arraycopy(list, 0, longer, 0, list.length);
        longer[list.length] = option;
        return longer;
    }

    public static void showOptions(String[] list)
    {
        options = list;
        index = 0;
        mode = OPTIONS;
    }

    /** The highlighted option, or "" when no list is up. */
    public static String selectedOption()
    {
        return mode == OPTIONS ? options[index] : "";
    }

    public static void setMultiplier(int value)
    {
        multiplier = value;
    }

    /** Opens the pages of purchase code c: revive (2), quick pass (4) or score multiplier (8). */
    public static void open(byte c)
    {
        switch (c)
        {
        case 2:
            open(new String[][]{{"原地复活：", "生命全满，继续游戏。"}}, c);
            break;

        case 4:
            open(new String[][]{{"快速过关：", "立即通过本关。"}}, c);
            break;

        case 8:
            open(new String[][]{{"多倍积分：现为" + multiplier + "倍，", "购买后得分" + (multiplier + 1) + "倍。"}}, c);
            break;
        }
    }

    public static void open(String[][] itemPages, byte c)
    {
        pickedFromList = mode == OPTIONS;
        pages = itemPages;
        code = c;
        index = 0;
        mode = PAGES;
    }

    public static void showText(String[] lines)
    {
        pages = new String[][]{lines};
        index = 0;
        mode = TEXT;
    }

    public static void drawMessage(Graphics g)
    {
        switch (mode)
        {
        case OPTIONS:
            drawBox(g, options, index);
            break;

        case PAGES:
            String[] lines = pages[index];
            if (pages.length > 1)
            {
                lines = addOption(lines, "(" + (index + 1) + "/" + pages.length + ")");
            }
            drawBox(g, lines, -1);
            break;

        case TEXT:
            drawBox(g, pages[0], -1);
            break;
        }
    }

    public static void handleKey(int key)
    {
        if (pickedFromList)
        {
            pickedFromList = false;
            return;
        }
        switch (mode)
        {
        case OPTIONS:
            if (key == Canvas.UP)
            {
                index = (index + options.length - 1) % options.length;
            }
            else if (key == Canvas.DOWN)
            {
                index = (index + 1) % options.length;
            }
            else if (key == -7)
            {
                mode = NONE;
            }
            break;

        case PAGES:
            if (key == Canvas.UP && index > 0)
            {
                index--;
            }
            else if ((key == Canvas.DOWN || key == Canvas.FIRE || key == -6) && index < pages.length - 1)
            {
                index++;
            }
            else if (key == Canvas.FIRE || key == -6 || key == -7)
            {
                answerNotPaid();
            }
            break;

        case TEXT:
            mode = NONE;
            break;
        }
    }

    /** The left and right soft keys over play: the game menu and the shop. */
    public static void drawOverlay(Graphics g)
    {
        drawSoftKeys(g, "菜单", "商店");
    }

    /** Two-character labels in the button boxes that GameScreen.pointerReleased tests. */
    private static void drawSoftKeys(Graphics g, String left, String right)
    {
        int w = GfxUtil.font.stringWidth("确定") + 8;
        int h = GfxUtil.font.getHeight();
        for (int x = 0; x < 176; x += 176 - w)
        {
            g.setColor(0);
            g.fillRect(x, 220 - h, w, h);
            g.setColor(0xFFFFFF);
            g.drawRect(x, 220 - h, w - 1, h - 1);
            g.drawString(x == 0 ? left : right, x + 4, 220 - h, 0);
        }
    }

    /** The billing answer: the dialog closes, then the screen hears "not paid". */
    private static void answerNotPaid()
    {
        mode = NONE;
        screen.onKeyUp(code);
    }

    /** A framed box in the middle of the screen; line selected is red. Soft keys below it. */
    private static void drawBox(Graphics g, String[] lines, int selected)
    {
        int h = GfxUtil.font.getHeight();
        int top = 110 - (lines.length * h) / 2 - 4;
        g.setColor(0);
        g.fillRect(8, top, 160, lines.length * h + 8);
        g.setColor(0xFFFFFF);
        g.drawRect(8, top, 159, lines.length * h + 7);
        for (int i = 0; i < lines.length; i++)
        {
            g.setColor(i == selected ? 0xFF0000 : 0xFFFFFF);
            g.drawString(lines[i], 14, top + 4 + i * h, 0);
        }
        drawSoftKeys(g, "确定", "返回");
    }
}
