/*
 * Runs the front-end screens as a state machine driven by the int field state. State 7 shows the
 * logo, then loads the splash and moves to the sound prompt (3), and a key there moves to the
 * timed splash screen (1). From 1 it goes to the main menu (2), unless the "payStart" flag is
 * missing. The owner calls paint once per frame, which loads the images the current state needs
 * and advances the timed states. It calls handleKey for input, which moves the menu cursor or
 * changes state. handleCommand hands game start, resume and exit to owner.navigate, and clears the
 * menu images first when a game starts or resumes.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuScene {
    private int state;
    private int menuIndex;
    private Image mainImage;
    private Image gameImage;
    private Image logoImage;
    private Image okCancelImage;
    /**
     * Text for the help screen used by both menus; setLines gets the whole array each time help
     * opens, and empty strings leave blank lines between its sections.
     */
    private String[] introTexts = {
        "T《游戏剧情》",
        "罪恶之城魔气滔天，",
        "传说中，万年前人",
        "神魔三界大战后，",
        "数以万计的罪恶灵",
        "魂被神封印在城堡",
        "之中。万年后封印",
        "力量逐渐减弱，越",
        "来越多的罪恶灵魂",
        "幻化成魔身，冲击",
        "封印，企图为害三",
        "界。英雄转世，除",
        "魔神剑再现，续写",
        "万年前波澜壮阔的",
        "史诗。",
        "",
        "T《游戏操作》",
        "T5/确定键:攻击",
        "T4/左键:左跑动",
        "T6/右键:右跑动",
        "T2/上键:上跑动",
        "T8/下键:下跑动",
        "T0键:使用必杀",
        "T左软键:菜单",
        "",
        "T《关于信息》",
        "T发行商:示例工作室",
        "T客服电话:",
        "T000-55501234",
        "T客服邮箱:support@",
        "Tservice.example"
    };
    private GameScreen owner;
    /**
     * State to go back to when key -7 leaves help: 2 if help was opened from the main menu, 5 if
     * from the game menu.
     */
    private int savedState;
    private Image flagImage;
    /**
     * Height of each label strip in main.png and game.png; row i is cut from source y = i * 13.
     */
    private byte rowHeight = 13;
    /**
     * Runs 0..5; divided by 2 it picks one of three 27-pixel-wide flag frames, and each frame is
     * shown for two paints.
     */
    private int flagFrame = 0;
    private Paginator helpPager = new Paginator();
    /**
     * Counts paints in states 7 and 1, which each move on after 15 counts.
     */
    private int timer = 0;

    public MenuScene(GameScreen owner) {
        this.owner = owner;
        logoImage = GfxUtil.loadImage("/images/logo.png");
        state = 7;
    }

    private void clearImages() {
        mainImage = gameImage = flagImage = okCancelImage = null;
    }

    /**
     * Runs before every paint. It loads a list image lazily and keeps only the one for the current
     * state: state 2 drops game.png, state 5 drops main.png. The flag and soft-key images are
     * reloaded in any state after clearImages has cleared them.
     */
    private void loadImages() {
        switch (state) {
        case 2:
            gameImage = null;
            if (mainImage == null) mainImage = GfxUtil.loadImage("/images/main.png");
            break;
        case 5:
            mainImage = null;
            if (gameImage == null) gameImage = GfxUtil.loadImage("/images/game.png");
            break;
        }
        if (flagImage == null) flagImage = GfxUtil.loadImage("/images/flag.png");
        if (okCancelImage == null) okCancelImage = GfxUtil.loadImage("/images/okcancel.png");
    }

    private void drawPanel(Graphics g, int x, int y, int rowSpacing, int rowCount, int selected) {
        fillBackground(g, x, y, rowCount, rowSpacing, selected);
        g.drawImage(logoImage, 88, 110, Graphics.HCENTER | Graphics.VCENTER);
        // The flag sits 27 px left of the panel, on the selected row. For the main menu with row 2
        // selected, y = 149 + 17*2 + 4 = 187. When flagFrame is 5, the source x is 27*(5/2) = 54.
        GfxUtil.drawImageClip(g, flagImage, x - 27, y + rowSpacing * selected + 4, 27 * (flagFrame / 2), 0, 27, 14);
        flagFrame = (flagFrame + 1) % 6;
    }

    private void fillBackground(Graphics g, int x, int y, int rowCount, int rowSpacing, int selected) {
        g.setColor(0);
        g.fillRect(0, 0, owner.SCREEN_WIDTH, owner.screenHeight);
    }

    private void drawLeftSoftKey(Graphics g) {
        // The left icon is the first 13x14 cell of okcancel.png; the right icon in
        // drawRightSoftKey is the cell at x 13. Both are drawn at y 202, which is 14 px above 216.
        GfxUtil.drawImageClip(g, okCancelImage, 2, 216 - 14, 0, 0, 13, 14);
    }

    private void drawRightSoftKey(Graphics g) {
        GfxUtil.drawImageClip(g, okCancelImage, 161, 216 - 14, 13, 0, 13, 14);
    }

    private void drawMainMenu(Graphics g) {
        // Right-aligns the panel with a 2 px margin; the rows are 17 px apart and start 6 px down,
        // so row 1 is at 149 + 17 + 6 = 172.
        int x = owner.SCREEN_WIDTH - mainImage.getWidth() - 2;
        int y = 149;
        drawPanel(g, x, y, 17, 3, menuIndex);
        for (int i = 0; i < 3; i++) {
            GfxUtil.drawImageClip(g, mainImage, x, y + i * 17 + 6, 0, i * rowHeight, mainImage.getWidth(), rowHeight);
        }
        drawLeftSoftKey(g);
    }

    private void drawGameMenu(Graphics g) {
        int x = owner.SCREEN_WIDTH - gameImage.getWidth() - 2;
        int y = 132;
        drawPanel(g, x, y, 17, 4, menuIndex);
        for (int i = 0; i < 4; i++) {
            GfxUtil.drawImageClip(g, gameImage, x, y + i * 17 + 6, 0, i * rowHeight, gameImage.getWidth(), rowHeight);
        }
        drawLeftSoftKey(g);
    }

    private void drawHelpMenu(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, owner.SCREEN_WIDTH, owner.screenHeight);
        helpPager.render(g);
        drawRightSoftKey(g);
    }

    public void paint(Graphics g) {
        loadImages();
        switch (state) {
        case 1:
            g.setColor(0x00FFFFFF);
            g.fillRect(0, 0, owner.SCREEN_WIDTH, owner.screenHeight);
            g.drawImage(logoImage, (owner.SCREEN_WIDTH - logoImage.getWidth()) / 2, (owner.screenHeight - logoImage.getHeight()) / 2, 0);
            // Here timer is checked before it counts up, so the switch happens on the 16th paint.
            // If the flag is still unset, the pay dialog is shown again and the check repeats 15
            // paints later, until onPayStarted sets the flag and leaves this state.
            if (timer >= 15) {
                if (!DialogManager.isFlagSet("payStart")) {
                    DialogManager.showPayDialog();
                } else {
                    state = 2;
                }
                timer = 0;
            } else {
                timer++;
            }
            break;
        case 2:
            drawMainMenu(g);
            break;
        case 3:
            g.setColor(0);
            g.fillRect(0, 0, owner.SCREEN_WIDTH, owner.screenHeight);
            g.setColor(0x00FF0000);
            String soundPrompt = "是否开启音效？";
            // Centres the question at y 110; the yes and no labels go in the bottom corners and
            // match the keys handled for state 3 in handleKey.
            g.drawString(soundPrompt, (owner.SCREEN_WIDTH - GfxUtil.font.stringWidth(soundPrompt)) / 2, 110, 0);
            g.drawString("是", 2, owner.screenHeight - GfxUtil.font.getHeight(), 0);
            String cancel = "否";
            g.drawString(cancel, owner.SCREEN_WIDTH - GfxUtil.font.stringWidth(cancel) - 2, owner.screenHeight - GfxUtil.font.getHeight(), 0);
            break;
        case 4:
            drawHelpMenu(g);
            break;
        case 5:
            drawGameMenu(g);
            break;
        case 7:
            g.setColor(0x00FFFFFF);
            g.fillRect(0, 0, owner.SCREEN_WIDTH, owner.screenHeight);
            g.drawImage(logoImage, 88, 110, Graphics.HCENTER | Graphics.VCENTER);
            // Here timer counts up before the check, so the splash replaces the logo on the 15th
            // paint. From then on, state 1 and drawPanel draw splash.png through logoImage.
            timer++;
            if (timer >= 15) {
                logoImage = null;
                logoImage = GfxUtil.loadImage("/images/splash.png");
                state = 3;
                timer = 0;
            }
            break;
        }
    }

    /**
     * Sets the flag that state 1 checks, and goes straight to the main menu.
     */
    public void onPayStarted() {
        DialogManager.setFlag("payStart", "payStart");
        state = 2;
    }

    public void exitGame() {
        handleCommand("退出游戏");
    }

    /**
     * Loads splash.png again only if logoImage is null, and skips drawing if it is still null.
     */
    public void drawSplash(Graphics g) {
        if (logoImage == null) {
            logoImage = GfxUtil.loadImage("/images/splash.png");
        }
        if (logoImage != null) {
            g.drawImage(logoImage, 88, 110, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public void handleKey(int keyCode) {
        switch (state) {
        case 2:
            switch (keyCode) {
            case Canvas.UP:
            case '2':
                // (i + 2) % 3 moves one row up with wrap-around, so 0 becomes 2; moving down uses
                // (i + 1) % 3.
                menuIndex = (menuIndex + 2) % 3;
                break;
            case Canvas.DOWN:
            case '8':
                menuIndex = (menuIndex + 1) % 3;
                break;
            case Canvas.FIRE:
            // Key code -6 is handled the same as FIRE and confirms the highlighted row.
            case -6:
                switch (menuIndex) {
                case 0:
                    handleCommand("新游戏");
                    break;
                case 1:
                    // Saves the menu state so that leaving help comes back here.
                    savedState = state;
                    state = 4;
                    helpPager.setLines(introTexts);
                    break;
                case 2:
                    handleCommand("退出游戏");
                    break;
                }
                break;
            }
            break;
        case 3:
            // Key -7 turns sound off, and -6 or 8 turns it on; both go to the timed splash (1),
            // and any other key is ignored.
            if (-7 == keyCode) {
                owner.soundEnabled = false;
                state = 1;
            } else if (-6 == keyCode || 8 == keyCode) {
                owner.soundEnabled = true;
                state = 1;
            }
            break;
        case 4:
            if (-7 == keyCode) {
                state = savedState;
            } else {
                // Every key except -7 goes to the pager, for example to turn pages.
                helpPager.navigate(keyCode);
            }
            break;
        case 5:
            switch (keyCode) {
            case Canvas.UP:
            case '2':
                // (i + 3) % 4 is one step up in the four-row game menu, so row 0 becomes row 3.
                menuIndex = (menuIndex + 3) % 4;
                break;
            case Canvas.DOWN:
            case '8':
                menuIndex = (menuIndex + 1) % 4;
                break;
            case Canvas.FIRE:
            case -6:
                switch (menuIndex) {
                case 0:
                    handleCommand("继续游戏");
                    break;
                case 1:
                    savedState = state;
                    state = 4;
                    helpPager.setLines(introTexts);
                    break;
                case 2:
                    handleCommand("主菜单");
                    break;
                case 3:
                    handleCommand("退出游戏");
                    break;
                }
                break;
            }
            break;
        }
    }

    /**
     * Commands match the Chinese menu labels, and an unknown string does nothing. Starting or
     * resuming a game frees the menu images before handing over to the owner. The two menu
     * commands only reset the cursor and state, and exit hands over without clearing images.
     */
    public void handleCommand(String cmd) {
        if (cmd.equals("新游戏")) {
            clearImages();
            owner.navigate("新游戏");
        } else if (cmd.equals("继续游戏")) {
            clearImages();
            owner.navigate("继续游戏");
        } else if (cmd.equals("主菜单")) {
            menuIndex = 0;
            state = 2;
        } else if (cmd.equals("游戏菜单")) {
            menuIndex = 0;
            state = 5;
        } else if (cmd.equals("退出游戏")) {
            owner.navigate("退出游戏");
        }
    }
}
