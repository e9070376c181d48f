/*
 * Shows a game's story and dialog text one page at a time. setStage picks the pages from the stage
 * code and, for most stages, from game.level, and sets the page back to the start. draw paints the
 * current page either over the whole screen for the prologue or in a box at the bottom of the
 * screen. advance steps through the pages and, after the last one, writes game.state (and clears
 * game.encounterPending for encounters). setStage has to run before draw or advance, because pages
 * starts out null and both of them index into it.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Holds the paged text for one dialog stage. Each element of pages is one page, and each page is
 * an array of text lines. Only pages[page] is shown at a time.
 */
public class DialogScreen
{
    /**
     * Stage codes compared with stage in setStage, draw, drawFrame and advance; any other value
     * falls through to the default cases and changes no text.
     */
    public static final byte stage_save = 1;
    public static final byte stage_encounter = 4;
    public static final byte stage_intro = 5;
    public static final byte stage_prologue = 7;
    public static final byte stage_clear = 8;

    /**
     * Fixed screen size in pixels; the dialog box spans the full width and sits against the bottom
     * edge.
     */
    private static final int SCREEN_WIDTH = 176;
    private static final int SCREEN_HEIGHT = 220;

    /**
     * Gives level to choose the text and receives state and encounterPending when advance runs
     * past the last page.
     */
    private GameScreen game;

    private byte stage;
    /**
     * Index into pages of the page being shown; a byte, so at most 127 pages could be reached.
     */
    private byte page;
    private String[][] pages;

    public DialogScreen(GameScreen game)
    {
        this.game = game;
    }

    /**
     * Picks the text from the stage and, for most stages, from game.level. A stage or level with
     * no case here leaves pages as it was, and page is still reset to 0.
     */
    public void setStage(byte stage)
    {
        this.stage = stage;
        switch (stage)
        {
        case stage_save:
            pages = new String[][]{
                {"保存成功。"}
            };
            break;
        case stage_encounter:
            // Encounter text exists only for levels 1, 3, 4, 5, 7 and 8, so an encounter on level
            // 2 or 6 keeps showing whatever pages the previous setStage loaded.
            switch (game.level) {
            case 1:
                pages = new String[][]{
                    {"勇士:前面的妖怪越",
                     "来越密集了，要小心", "点才是！"}
                };
                break;
            case 3:
                pages = new String[][]{
                    {" 巨龙：没有想到还有",
                     "人类能走到这里，哈",
                     "哈，当我的部下吧！"},
                    {"这样我可以考虑", "不杀你。"},
                    {"勇士:哈哈哈哈"}
                };
                break;
            case 4:
                pages = new String[][]{
                    {"勇士:怎么一切和在",
                     "前面的一样又有点不",
                     "一样，难道真的像神"},
                    {"所说的，迷失了幻觉",
                     "里了吗？赶紧找找出", "去的路。"}
                };
                break;
            case 5:
                pages = new String[][]{
                    {"巨龙：无知的人类啊",
                     "踏进迷幻森林，你将",
                     "面临的就是死亡。"},
                    {"勇士: 死有什么怕,",
                     "怕死就不会进来了。"},
                    {"巨龙：那你就去死吧！"}
                };
                break;
            case 7:
                pages = new String[][]{
                    {"勇士: 双头龙？完了",
                     "看来真的遇到强敌了"},
                    {"巨龙：人类，能打败",
                     "我分化出来的巨龙，",
                     "但想打败我那是不可"},
                    {"能的。"},
                    {"勇士:那就让你看看", "我的厉害"}
                };
                break;
            case 8:
                pages = new String[][]{
                    {"勇士: 双头龙？完了",
                     "看来真的遇到强敌了"},
                    {"巨龙：人类，能打败",
                     "我分化出来的巨龙，",
                     "但想打败我那是不可"},
                    {"能的。"},
                    {"勇士:那就让你看看", "我的厉害"}
                };
                break;
            default:
                break;
            }
            break;
        case stage_intro:
            switch (game.level) {
            case 1:
                pages = new String[][]{
                    {"主角介绍：", "勇士:",
                     "职业：特级佣兵"},
                    {"武器：罪恶之剑,", "可以召唤天雷",
                     "性格：放荡不拘"},
                    {"提示：你必须消灭此",
                     "路段的敌人才能到达",
                     "“沙化山丘”。"}
                };
                break;
            case 2:
                pages = new String[][]{
                    {"必须消灭此路段的敌",
                     "人才能继续前往死亡", "森林。"},
                    {"此山丘中敌人比上个",
                     "路段的敌人防御能力",
                     "多还要强，要小心."}
                };
                break;
            case 3:
                pages = new String[][]{
                    {"“死亡森林”深林里潜",
                     "伏者条巨龙，迷惑了",
                     "森林里的动物，不要"},
                    {"太仁慈，他们多是变",
                     "异的怪物，杀了他们",
                     "并消灭巨龙。"}
                };
                break;
            case 4:
                pages = new String[][]{
                    {"神：没有想到还有人",
                     "能打败巨龙并走到这",
                     "里，哈哈。"},
                    {"勇士: ？？？你是谁？"},
                    {"神：我是一直守护在",
                     "这里的守护神，拉菲",
                     "儿。前面是被敌人用"},
                    {"幻觉形成的世界，进",
                     "入后你将分不清楚你", "在哪。"},
                    {"勇士:啊？神？",
                     "没有想到我还能见到",
                     "神，哈哈。"},
                    {"神：你还是回去吧！",
                     "前面不是你能进去的", "地方。"},
                    {"勇士:我也想，但为",
                     "了个人原因我也只能",
                     "进去，不要阻止我"},
                    {"神：那你想死就进去",
                     "死吧！你将会永远迷",
                     "失在幻觉的世界里！"},
                    {"勇士: 。。。。。。"}
                };
                break;
            case 5:
                pages = new String[][]{
                    {"勇士:怎么还是在这",
                     "个世界里，快疯了。",
                     "。。到处多妖怪。。"},
                    {"只好继续向前走了。", "咳！"}
                };
                break;
            case 6:
                pages = new String[][]{
                    {"勇士:看来想要离开",
                     "这里,不把这个世界",
                     "里的魔王打败是不可"},
                    {"能出去了。"}
                };
                break;
            case 7:
                pages = new String[][]{
                    {"神：人类！提醒你，",
                     "你已经真正踏入了暗",
                     "黑巨龙的领域，想跳"},
                    {"跑已经是不可能了，",
                     "只有勇敢的去面对了"},
                    {"勇士:谢谢你！神，",
                     "相信我能杀了暗黑巨", "龙的。"}
                };
                break;
            case 8:
                pages = new String[][]{
                    {"此谷是暗黑巨龙的栖",
                     "息地，只要杀了暗黑",
                     "巨龙就拯救世界"}
                };
                break;
            default:
                break;
            }
            break;
        case stage_prologue:
            // Each prologue page holds seven lines, more than the three-line box fits, which is
            // why draw paints this stage over the whole screen.
            pages = new String[][]{
                {"混沌之初，创造神奥",
                 "忒斯与掌管风、火、",
                 "水、土的4神龙共同",
                 "创造了纯净的世界,",
                 "但一直觊觎众神王位",
                 "的破坏神伊利德的嫉",
                 "恨，于是他与同样心"},
                {"怀叵测的暗黑巨龙玛",
                 "苟斯合作，打算引诱",
                 "纯净世界中隐藏的黑",
                 "暗之心，为此人类堕",
                 "落成为了他们夺取世",
                 "界的工具，人类将何", "去何从…"}
            };
            break;
        case stage_clear:
            switch (game.level) {
            case 1:
                pages = new String[][]{
                    {"恭喜你勇士，顺利消",
                     "灭这里的敌人了"}
                };
                break;
            case 2:
                pages = new String[][]{
                    {"终于杀出重围了，继",
                     "续前进吧！ "}
                };
                break;
            case 3:
                pages = new String[][]{
                    {"巨龙：没有想到还有",
                     "人能打倒我，但你绝",
                     "对不可能。。。。"}
                };
                break;
            case 4:
                pages = new String[][]{
                    {"好象越来越深入，",
                     " 继续前进吧！"}
                };
                break;
            case 5:
                pages = new String[][]{
                    {"巨龙：即使你打败了",
                     "我，也不可能逃出这",
                     "个世界的。"}
                };
                break;
            case 6:
                pages = new String[][]{{"游戏过关"}};
                break;
            case 7:
                pages = new String[][]{{"游戏过关"}};
                break;
            case 8:
                pages = new String[][]{
                    {"恭喜你打败了最后的",
                     "巨龙，拯救世界，你",
                     "成为这个世界的英雄"}
                };
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
        // Reset after the switch so that every stage starts on its first page, including stages
        // whose pages were not replaced.
        page = 0;
    }

    public void draw(Graphics g)
    {
        // Only the prologue uses the full-screen layout; every other stage, including save, goes
        // through drawBox.
        if(stage == stage_prologue)
            drawFullPage(g, pages); // fullscreen
        else
            drawBox(g, pages);
    }

    private void drawFrame(Graphics g)
    {
        // The save stage gets no black box or outline, so its text is drawn straight over what is
        // already on screen.
        if (stage== stage_save)
        {
            return ;
        }
        // Box height is three font lines plus 6 pixels; for example, a 16-pixel font gives h = 54,
        // so the box covers y 166 to 219.
        int h = GfxUtil.font.getHeight() * 3 + 6;
        g.setColor(0);
        g.fillRect(0, SCREEN_HEIGHT - h, SCREEN_WIDTH, h);
        g.setColor(0xFFFFFF);
        // Width and height are reduced by 1 so the outline's right and bottom edges stay inside
        // the 176x220 screen.
        g.drawRect(0, SCREEN_HEIGHT - h, SCREEN_WIDTH - 1, h - 1);
    }
    
    private void drawBox(Graphics g, String[][] p)
	{
        drawFrame(g);
		// Text starts three font heights plus 1 pixel above the bottom (y = 171 for a 16-pixel
		// font), inside the box; every box page has at most three lines, so it fits.
		GfxUtil.drawTextLinesWithFont(g, p[page], 0, p[page].length, SCREEN_HEIGHT - GfxUtil.font.getHeight() * 3 - 1 , GfxUtil.font);
	}

    private void drawFullPage(Graphics g, String[][] p)
	{
        // Clears the whole screen to black before drawing, so nothing from the game view shows
        // through.
        g.setColor(0);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(0xFFFFFF);
        String text = "按任意键继续";
        // the prompt is taken as 80 pixels wide
        g.drawString(text, (SCREEN_WIDTH - 80) / 2, SCREEN_HEIGHT - GfxUtil.font.getHeight(), 0);
		// Start y is 50 + fontHeight * (4 - lineCount) / 2, so longer pages start higher; for a
		// 7-line prologue page with a 16-pixel font, 16 * (-3) / 2 = -24, giving y = 26.
		GfxUtil.drawTextLines(g, p[page], 0, p[page].length, 50 + GfxUtil.font.getHeight() * (3 - p[page].length + 1 ) / 2);
	}

    /**
     * Returns true while pages remain and moves to the next one. On the last page it sets
     * game.state and returns false instead. The prologue leads to state 2 and every other stage to
     * 3. page is not reset here; setStage does that.
     */
    public boolean advance()
    {
        // With 3 pages, calls on page 0 and page 1 move forward and return true; the call on page
        // 2 ends the dialog.
        if(page < pages.length - 1)
        {
            page++;
            return true;
        }
        else
        {
            // The prologue hands over to state 2, while every other stage goes to state 3.
            if(stage ==stage_prologue){
                game.state = 2;
            }
            else if(stage == stage_encounter)
            {
            	// An encounter also clears game.encounterPending before moving to state 3.
            	game.encounterPending = false;
            	game.state = 3;
            	return false;
            }
             else {
                game.state = 3;
            }
            return false;
            
        }
    }
}
