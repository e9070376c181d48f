/*
 * Runs the game's main screen as a state machine in which paint both draws each frame and moves
 * the game on, and keyPressed sends input to dialogs, the menu, the overlay or the player
 * according to the same state. Loading is spread over eleven frames in state 1: each drawLoading
 * call does one step that builds or reloads one subsystem, then play moves to state 2. Fields such
 * as state, level, lives, scene and player are inherited and shared with the helpers registered in
 * the constructor. DialogManager takes priority over every state in both paint and keyPressed, and
 * sendEvent latches overlay stages so each is set only once until cleared.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends GameCanvas implements Screen {

    /**
     * Draws and advances the story or encounter text; its stage is picked through sendEvent or
     * setStage, and its advance() result is written back into eventLatched or encounterPending.
     */
    private DialogScreen overlay;
    private Image gameOverImage;
    private SoundPlayer soundPlayer;
    /**
     * Index into the drawLoading switch, from 0 to 10, and also the progress bar fill: at step 5
     * the red bar is 5*68/10 = 34 of 68 pixels.
     */
    private int loadStep = 0;
    /**
     * True until the first full load finishes. While true, loading builds new subsystem objects,
     * and the load ends in state 11 with overlay stage 7 instead of state 2; afterwards the
     * existing objects are only reloaded.
     */
    private boolean initPending;
    /**
     * Both soft-key touch areas share this width, which is the label width plus 8 pixels of
     * padding, and the font height.
     */
    private int okButtonWidth = GfxUtil.font.stringWidth("\u786e\u5b9a") + 8;
    private int okButtonHeight = GfxUtil.font.getHeight();
    private int leftButtonX = 0;
    /**
     * Field initializers run after the superclass constructor, so SCREEN_WIDTH and screenHeight
     * must already hold their values by then; this places the right area flush with the right
     * edge.
     */
    private int rightButtonX = this.SCREEN_WIDTH - this.okButtonWidth;
    private int buttonY = this.screenHeight - this.okButtonHeight;
    /**
     * Every addScore delta is multiplied by this; it starts at 1 and is raised by event 8 in
     * onKeyDown.
     */
    public int scoreMultiplier = 1;
    /**
     * One-frame flag: flashScreen sets it, and the next state-3 paint fills the screen red once
     * and clears it.
     */
    private boolean flashRed = false;

    public GameScreen() {
        // The menu and overlay get this screen so they can call navigate, sendEvent and the other
        // callbacks, and the static registrations below do the same for Sprite, ItemList and
        // DialogManager.
        this.menu = new MenuScene(this);
        this.overlay = new DialogScreen(this);
        Sprite.setScreen(this);
        ItemList.setOwner(this);
        this.initPending = true;
        DialogManager.setScreen(this);
    }

    public void addScore(int delta) {
        // For example, a delta of 10 with a multiplier of 3 adds 30.
        this.score += delta * this.scoreMultiplier;
    }

    private SoundPlayer getSoundPlayer() {
        // Created on first use and then reused, so play and stop act on the same player.
        if (this.soundPlayer == null) {
            this.soundPlayer = new SoundPlayer();
        }
        return this.soundPlayer;
    }

    private void startMusic() {
        // Music starts only when the sound prompt turned sound on.
        if (!this.soundEnabled) {
            return;
        }
        getSoundPlayer().play("start", -1);
    }

    private void stopMusic() {
        // Does nothing unless the inherited running flag is set.
        if (!this.running) {
            return;
        }
        getSoundPlayer().stop();
    }

    /**
     * paint calls this once per frame in state 1. Each call draws one loading frame, runs one
     * loading step and increments loadStep, so a full load takes eleven frames.
     */
    private void drawLoading(Graphics g, int y) {
        g.setColor(0);
        g.fillRect(0, 0, this.SCREEN_WIDTH, this.screenHeight);
        g.setColor(16777215);
        g.fillRect(54, y, 68, 5);
        g.setColor(16711680);
        g.fillRect(54, y, (this.loadStep * 68) / 10, 5);
        g.drawString("\u8bf7\u7a0d\u5019...", (this.SCREEN_WIDTH - GfxUtil.font.stringWidth("\u8f09\u5165\u4e2d...")) / 2, y - GfxUtil.font.getHeight(), 0);
        // The fire images are loaded lazily into Player's static fields, so the loading animation
        // and the player share one copy.
        if (Player.fireImage1 == null) {
            Player.fireImage1 = GfxUtil.loadImage("/images/fire1.png");
        }
        if (Player.fireImage2 == null) {
            Player.fireImage2 = GfxUtil.loadImage("/images/fire2.png");
        }
        // Steps 2 to 7 each handle one subsystem in a fixed order: scene, player, attacks, actors,
        // explosions, blocks. On later loads the same objects are reloaded for the new level
        // instead of rebuilt.
        switch (this.loadStep) {
            case 0:
                GfxUtil.drawImageMirrored(g, Player.fireImage1, 29, y - 85, 0, 51, 87, 51);
                break;
            case 1:
                GfxUtil.drawImageMirrored(g, Player.fireImage1, 29, y - 85, 0, 102, 73, 51);
                break;
            case 2:
                GfxUtil.drawImageClip(g, Player.fireImage2, 56, y - 106, 0, 0, 80, 73);
                if (this.initPending) {
                    this.scene = new StageView(this);
                }
                this.scene.loadLevel();
                break;
            case 3:
                GfxUtil.drawImageClip(g, Player.fireImage2, 56, y - 106, 0, 0, 80, 73);
                if (this.initPending) {
                    this.player = new Player();
                }
                this.player.startLevel();
                break;
            case 4:
                GfxUtil.drawImageMirrored(g, Player.fireImage1, 29, y - 85, 0, 51, 87, 51);
                if (this.initPending) {
                    this.attacks = new Boss();
                }
                this.attacks.start();
                break;
            case 5:
                GfxUtil.drawImageMirrored(g, Player.fireImage1, 29, y - 85, 0, 102, 73, 51);
                if (this.initPending) {
                    this.actors = new LevelScene();
                }
                this.actors.loadLevel();
                break;
            case 6:
                GfxUtil.drawImageMirrored(g, Player.fireImage1, 29, y - 85, 0, 153, 76, 39);
                if (this.initPending) {
                    this.explosions = new ExplosionList();
                }
                this.explosions.reset();
                break;
            case 7:
                GfxUtil.drawImageClip(g, Player.fireImage2, 56, y - 106, 0, 0, 80, 73);
                if (this.initPending) {
                    this.blocks = new LevelMap();
                }
                this.blocks.loadLevel();
                break;
            case 8:
                GfxUtil.drawImageClip(g, Player.fireImage2, 56, y - 106, 0, 73, 86, 62);
                break;
            case 9:
                // This arms the encounter overlay checks used in state 3 of paint and keyPressed.
                this.encounterPending = true;
                GfxUtil.drawImageClip(g, Player.fireImage2, 56, (y - 106) + 34, 135, 0, 92, 39);
                break;
            case 10:
                GfxUtil.drawImageClip(g, Player.fireImage2, 56, y - 106, 0, 73, 86, 62);
                // Set to -1 so that the increment at the end of this method leaves it at 0 for the
                // next load.
                this.loadStep = -1;
                this.state = 2;
                // Cleared so that the first sendEvent in state 2 can pick the overlay stage.
                this.eventLatched = false;
                startMusic();
                if (this.initPending) {
                    // On the first load only, the overlay stage is set directly and play waits in
                    // state 11 instead of state 2.
                    this.overlay.setStage((byte) 7);
                    this.state = 11;
                    this.initPending = false;
                    break;
                }
                break;
        }
        this.loadStep++;
    }

    @Override
    public void paint(Graphics g) {
        g.setFont(GfxUtil.font);
        // While a dialog or option menu is up, only the scene background and the dialog are drawn,
        // and no state logic runs, so the state timers and game updates stop for that time.
        if (DialogManager.isActive()) {
            this.scene.render(g);
            DialogManager.drawMessage(g);
            return;
        }
        if (DialogManager.isShowingMenu()) {
            DialogManager.drawMenu(g);
            return;
        }
        // Only states 0, 1, 2, 3, 5, 7, 8, 9 and 11 draw anything; any other state value leaves
        // the frame untouched.
        switch (this.state) {
            case 0:
                this.menu.paint(g);
                break;
            case 1:
                drawLoading(g, 190);
                break;
            case 2:
                this.scene.render(g);
                this.blocks.paintObstacles(g, 0);
                this.actors.drawActors(g);
                this.player.render(g);
                this.scene.drawHud(g);
                // Called every frame, but because of the latch only the first call after loading
                // sets the stage.
                sendEvent((byte) 5);
                this.overlay.draw(g);
                break;
            case 3:
                // Game logic for the player runs here in paint, so gameplay speed follows the
                // repaint rate.
                this.player.update();
                this.scene.render(g);
                // Rebuilt every frame from the player and the blocks, actors and explosions that
                // are flagged visible and inside the scene's view, then sorted by y.
                Vector drawList = new Vector();
                drawList.addElement(this.player);
                for (int i = 0; i < this.blocks.size(); i++) {
                    Block block = (Block) this.blocks.get(i);
                    if (block.visible && this.scene.isVisible(block)) {
                        drawList.addElement(block);
                    }
                }
                for (int i = 0; i < this.actors.size(); i++) {
                    Actor actor = (Actor) this.actors.get(i);
                    if (actor.visible && this.scene.isVisible(actor)) {
                        drawList.addElement(actor);
                    }
                }
                for (int i = 0; i < this.explosions.size(); i++) {
                    Explosion explosion = (Explosion) this.explosions.get(i);
                    if (explosion.visible && this.scene.isVisible(explosion)) {
                        drawList.addElement(explosion);
                    }
                }
                sortByDepth(drawList);
                for (int i = 0; i < drawList.size(); i++) {
                    ((Sprite) drawList.elementAt(i)).render(g);
                }
                // Attacks and the HUD are drawn after the sorted sprites, so they always appear on
                // top.
                this.attacks.render(g);
                this.scene.drawHud(g);
                if (this.flashRed) {
                    this.flashRed = false;
                    g.setColor(16711680);
                    g.fillRect(0, 0, this.SCREEN_WIDTH, this.screenHeight);
                }
                // Levels 1 and 4 trigger the encounter past x 1500, and levels 3, 5, 7 and 8 past
                // x 2500. keyPressed repeats these exact conditions to advance the overlay, so the
                // two lists must stay in step.
                if (this.level == 1 && this.player.x > 1500 && this.encounterPending) {
                    sendEvent((byte) 4);
                    this.overlay.draw(g);
                } else if (this.level == 3 && this.player.x > 2500 && this.encounterPending) {
                    sendEvent((byte) 4);
                    this.overlay.draw(g);
                } else if (this.level == 4 && this.player.x > 1500 && this.encounterPending) {
                    sendEvent((byte) 4);
                    this.overlay.draw(g);
                } else if (this.level == 5 && this.player.x > 2500 && this.encounterPending) {
                    sendEvent((byte) 4);
                    this.overlay.draw(g);
                } else if (this.level == 7 && this.player.x > 2500 && this.encounterPending) {
                    sendEvent((byte) 4);
                    this.overlay.draw(g);
                } else if (this.level == 8 && this.player.x > 2500 && this.encounterPending) {
                    sendEvent((byte) 4);
                    this.overlay.draw(g);
                }
                // On the levels not excluded here, the level clears once the player is 128 pixels
                // right of cameraX.
                if (this.player.x >= this.scene.cameraX + 128 && this.level != 3 && this.level != 5 && this.level != 7 && this.level != 8) {
                    clearLevel();
                }
                // Drawn last so dialog overlays cover the whole play scene.
                DialogManager.drawOverlay(g);
                break;
            case 5:
                this.scene.render(g);
                this.blocks.paintObstacles(g, 0);
                this.attacks.render(g);
                this.player.render(g);
                this.blocks.paintObstacles(g, 1);
                this.explosions.renderAll(g);
                this.scene.drawHud(g);
                // In this state stateFrames counts frames. Event 8 fires on the first frame, and on
                // the 41st frame play moves to the next level. After level 8 it goes to state 8
                // instead.
                this.stateFrames++;
                if (this.stateFrames == 1) {
                    this.eventLatched = false;
                    sendEvent((byte) 8);
                }
                this.overlay.draw(g);
                if (this.stateFrames > 40) {
                    this.stateFrames = 0;
                    // Level 8 is the last, so finishing it leads to the state-8 screen instead of
                    // loading level 9.
                    if (this.level >= 8) {
                        this.state = 8;
                        break;
                    } else {
                        this.level++;
                        this.state = 1;
                        break;
                    }
                }
                break;
            case 7:
                this.scene.render(g);
                this.blocks.paintObstacles(g, 0);
                this.actors.drawActors(g);
                this.attacks.render(g);
                this.player.render(g);
                this.blocks.paintObstacles(g, 1);
                this.explosions.renderAll(g);
                this.scene.drawHud(g);
                // stateFrames counts frames here too. On the 21st frame, either the revive purchase
                // (code 2) opens when lives is below 1, or the player respawns and play resumes.
                this.stateFrames++;
                if (this.stateFrames > 20) {
                    if (this.lives < 1) {
                        DialogManager.open((byte) 2);
                    } else {
                        this.player.respawn();
                        this.state = 3;
                    }
                    this.stateFrames = 0;
                    break;
                }
                break;
            case 8:
                this.scene.render(g);
                // Loaded when the state starts and set back to null when it ends, so the image is
                // held only while it is shown.
                if (this.gameOverImage == null) {
                    this.gameOverImage = GfxUtil.loadImage("/images/over.png");
                }
                // State 8 shows the top half of the image at y 70, and state 9 below shows the
                // bottom half at y 97. Each holds for 26 frames: stateFrames counts 1 to 26, and
                // at 26 it passes 25 and leaves.
                GfxUtil.drawImageClip(g, this.gameOverImage, (this.SCREEN_WIDTH - this.gameOverImage.getWidth()) / 2, 70, 0, 0, this.gameOverImage.getWidth(), this.gameOverImage.getHeight() / 2);
                this.stateFrames++;
                if (this.stateFrames > 25) {
                    this.stateFrames = 0;
                    this.gameOverImage = null;
                    navigate("\u4e3b\u83dc\u5355");
                    break;
                }
                break;
            case 9:
                this.scene.render(g);
                if (this.gameOverImage == null) {
                    this.gameOverImage = GfxUtil.loadImage("/images/over.png");
                }
                GfxUtil.drawImageClip(g, this.gameOverImage, (this.SCREEN_WIDTH - this.gameOverImage.getWidth()) / 2, 97, 0, this.gameOverImage.getHeight() / 2, this.gameOverImage.getWidth(), this.gameOverImage.getHeight() / 2);
                this.stateFrames++;
                if (this.stateFrames > 25) {
                    this.stateFrames = 0;
                    this.gameOverImage = null;
                    navigate("\u4e3b\u83dc\u5355");
                    break;
                }
                break;
            case 11:
                // The overlay is drawn every frame. Key presses in state 11 store
                // overlay.advance() into eventLatched, which decides whether event 7 is sent here.
                if (this.eventLatched) {
                    sendEvent((byte) 7);
                }
                this.overlay.draw(g);
                break;
        }
    }

    private boolean hitTest(int px, int py, int x, int y, int w, int h) {
        // The bounds are strict, so a touch exactly on an edge misses; for a rectangle at x 0 a
        // touch at x 0 does not count.
        return px > x && px < x + w && py > y && py < y + h;
    }

    @Override
    public void pointerReleased(int x, int y) {
        if (hitTest(x, y, this.leftButtonX, this.buttonY, this.okButtonWidth, this.okButtonHeight)) {
            keyPressed(-6);
        } else if (hitTest(x, y, this.rightButtonX, this.buttonY, this.okButtonWidth, this.okButtonHeight)) {
            keyPressed(-7);
        }
    }

    @Override
    public void onKeyDown(byte keyCode) {
        if (keyCode == 3) {
            this.menu.onPayStarted();
        } else if (keyCode == 2) {
            this.player.respawn();
            this.state = 3;
            this.lives = 1;
        } else if (keyCode == 4) {
            this.state = 5;
        } else if (keyCode == 8) {
            // The increment happens before the check, so going from 3 to 4 stores 4 and shows the
            // text instead of the multiplier dialog.
            this.scoreMultiplier++;
            if (this.scoreMultiplier >= 4) {
                DialogManager.showText(new String[]{"\u5df2\u8fbe\u6700\u9ad8\u500d\u6570", "\u4e0d\u80fd\u518d\u52a0\u500d"});
            } else {
                DialogManager.setMultiplier(this.scoreMultiplier);
                DialogManager.open((byte) 8);
            }
        } else if (keyCode == 9) {
            this.player.charge();
        } else if (10 == keyCode) {
            // Once keyName is set, the skill option is no longer offered in the state-3 option
            // menu, which adds it only while keyName is null.
            this.player.keyName = "key0";
            DialogManager.setFlag("key0", "key0");
        }
    }

    @Override
    public void onKeyUp(byte keyCode) {
        // Code 3 exits through the menu, and code 2 returns to the screen picked by that navigate
        // string.
        if (keyCode == 3) {
            this.menu.exitGame();
        } else if (keyCode == 2) {
            navigate("\u4e3b\u83dc\u5355");
        }
    }

    public void render(Graphics g) {
        // The splash is drawn in state 0, and the scene background in every other state.
        if (this.state == 0) {
            this.menu.drawSplash(g);
        } else {
            this.scene.render(g);
        }
    }

    @Override
    public void keyPressed(int keyCode) {
        // Mapped first, so every branch below compares game actions or the passed-through soft
        // keys.
        int key = mapKey(keyCode);
        if (DialogManager.isActive()) {
            switch (key) {
                // The left soft key or the FIRE action on a selected option opens that option's
                // follow-up dialog. The key is still passed to handleKey afterwards.
                case -6:
                case 8:
                    String selected = DialogManager.selectedOption();
                    if (selected.equals("\u5feb\u901f\u8fc7\u5173")) {
                        DialogManager.open((byte) 4);
                    } else if (selected.equals("\u6e38\u620f\u79d8\u7c4d")) {
                        DialogManager.open(DialogManager.cheatPages, (byte) 7);
                    } else if (selected.equals("\u5347\u7ea7\u4e3b\u89d2")) {
                        DialogManager.open(DialogManager.upgradePages, (byte) 9);
                    } else if (selected.equals("\u591a\u500d\u79ef\u5206")) {
                        DialogManager.setMultiplier(this.scoreMultiplier);
                        DialogManager.open((byte) 8);
                    } else if (selected.equals("\u5b66\u4e60\u6280\u80fd")) {
                        DialogManager.open(DialogManager.skillPages, (byte) 10);
                    }
                    break;
            }
            DialogManager.handleKey(key);
            return;
        }
        if (DialogManager.isShowingMenu()) {
            DialogManager.handleMenuKey(key);
            return;
        }
        switch (this.state) {
            case 0:
                // If the latch is set, one key press is used only to clear it, and the menu never
                // sees that key.
                if (this.eventLatched) {
                    this.eventLatched = false;
                    break;
                } else {
                    this.menu.handleKey(key);
                    break;
                }
            case 2:
            case 11:
                // The overlay's return value decides whether the latch stays set, which in turn
                // controls the later sendEvent calls.
                this.eventLatched = this.overlay.advance();
                break;
            case 3:
                // While an encounter is pending past its threshold, keys only advance the overlay,
                // and its result decides whether the encounter remains pending.
                if (this.level == 1 && this.player.x > 1500 && this.encounterPending) {
                    this.encounterPending = this.overlay.advance();
                    break;
                } else if (this.level == 3 && this.player.x > 2500 && this.encounterPending) {
                    this.encounterPending = this.overlay.advance();
                    break;
                } else if (this.level == 4 && this.player.x > 1500 && this.encounterPending) {
                    this.encounterPending = this.overlay.advance();
                    break;
                } else if (this.level == 5 && this.player.x > 2500 && this.encounterPending) {
                    this.encounterPending = this.overlay.advance();
                    break;
                } else if (this.level == 7 && this.player.x > 2500 && this.encounterPending) {
                    this.encounterPending = this.overlay.advance();
                    break;
                } else if (this.level == 8 && this.player.x > 2500 && this.encounterPending) {
                    this.encounterPending = this.overlay.advance();
                    break;
                } else {
                    switch (key) {
                        case -7:
                            // Two options are always offered. Multiplier is added while below 4,
                            // upgrade while attackPower is at most 50, and skill while keyName is
                            // null.
                            String[] options = {"\u5feb\u901f\u8fc7\u5173", "\u6e38\u620f\u79d8\u7c4d"};
                            if (this.scoreMultiplier < 4) {
                                options = DialogManager.addOption(options, "\u591a\u500d\u79ef\u5206");
                            }
                            if (this.player.attackPower <= 50) {
                                options = DialogManager.addOption(options, "\u5347\u7ea7\u4e3b\u89d2");
                            }
                            if (this.player.keyName == null) {
                                options = DialogManager.addOption(options, "\u5b66\u4e60\u6280\u80fd");
                            }
                            DialogManager.showOptions(options);
                            return;
                        case -6:
                            navigate("\u6e38\u620f\u83dc\u5355");
                            return;
                        default:
                            // Every other key goes to the player, and each branch returns so
                            // nothing falls through to default.
                            this.player.keyPressed(key);
                            return;
                    }
                }
            default:
                return;
        }
    }

    public void keyReleased(int keyCode) {
        int key = mapKey(keyCode);
        // Only gameplay state 3 forwards releases, which matches where keyPressed passes keys to
        // the player.
        if (this.state == 3) {
            this.player.keyReleased(key);
        }
    }

    // Digits, '#' and the soft keys pass through; everything else becomes a game action.
    private int mapKey(int keyCode) {
        // For example, 53 returns 53 unchanged, -7 returns -7, and an arrow key code returns its
        // game action.
        return ((keyCode < 48 || keyCode > 57) && keyCode != 35) ? (keyCode == -6 || keyCode == -7) ? keyCode : getGameAction(keyCode) : keyCode;
    }

    public void navigate(String screen) {
        // The two menu strings stop the music, switch to state 0 and hand the same string on to
        // the menu. Another string starts a new game, another resumes state 3 with music, and
        // another stops music and the canvas. Any other string is ignored.
        if (screen.equals("\u4e3b\u83dc\u5355")) {
            stopMusic();
            this.state = 0;
            this.menu.handleCommand("\u4e3b\u83dc\u5355");
        } else if (screen.equals("\u6e38\u620f\u83dc\u5355")) {
            stopMusic();
            this.state = 0;
            this.menu.handleCommand("\u6e38\u620f\u83dc\u5355");
        } else if (screen.equals("\u65b0\u6e38\u620f")) {
            startGame();
        } else if (screen.equals("\u7ee7\u7eed\u6e38\u620f")) {
            startMusic();
            this.state = 3;
        } else if (screen.equals("\u9000\u51fa\u6e38\u620f")) {
            stopMusic();
            stop();
        }
    }

    public void flashScreen() {
        this.flashRed = true;
    }

    public void loseLife() {
        // lives is decremented before state 7. The check there on lives < 1 decides between
        // opening the revive purchase and respawning.
        this.lives--;
        this.state = 7;
    }

    @Override
    public void hideNotify() {
        pauseGame();
    }

    @Override
    public void showNotify() {
        resumeGame();
    }

    private void pauseGame() {
        // When hidden during play, held keys are released and the latch is cleared before
        // switching to the in-game menu, so play does not resume with a key held down.
        if (this.state == 3) {
            this.player.keyReleased(0);
            this.eventLatched = false;
            navigate("\u6e38\u620f\u83dc\u5355");
        }
        this.repaintEnabled = false;
    }

    private void resumeGame() {
        // The state is not restored here, so after a pause during play the screen stays in the
        // menu until the player resumes.
        this.repaintEnabled = true;
    }

    /**
     * eventLatched works as a latch, so the first event since it was last cleared picks the overlay
     * stage. Later calls do nothing until loading, state 5, a menu key or pauseGame clears it
     * again.
     */
    public void sendEvent(byte event) {
        if (!this.eventLatched) {
            this.eventLatched = true;
            this.overlay.setStage(event);
        }
    }

    // Bubble sort by y so that sprites lower on screen are drawn last.
    private void sortByDepth(Vector list) {
        // Makes count-1 passes. Elements are swapped only when strictly greater, so sprites with
        // equal y keep insertion order, and the player, added first, is drawn before the others at
        // the same y.
        int count = list.size();
        for (int i = 0; i < count - 1; i++) {
            for (int j = 0; j < (count - i) - 1; j++) {
                Sprite a = (Sprite) list.elementAt(j);
                Sprite b = (Sprite) list.elementAt(j + 1);
                if (a.y > b.y) {
                    list.setElementAt(b, j);
                    list.setElementAt(a, j + 1);
                }
            }
        }
    }
}
