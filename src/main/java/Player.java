/*
 * Controls the player sprite, whose render() both draws the sprite and advances its action state
 * machine, so it must be called once per frame. Key presses while standing start a run in a
 * direction, a fire move or the charged attack. A key release while running returns to standing,
 * and update() moves the sprite only while it runs. Each render first fills the charge meter, then
 * loads the sheet for the current action while releasing the others, draws the frame and steps on.
 * Fire moves and the charged attack create shots on set frames, and takeDamage() lowers health and
 * either starts flicker or ends the life.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * action is the current action: 1 run, 2 and 3 the two fire moves, 4 standing, 6 a short pose
 * from the standing sheet, 7 the charged attack. facing 1 faces left and draws mirrored; 2 faces
 * right.
 */
public class Player extends Sprite
{

    /**
     * Per-player sheets. loadImages() keeps only the one the current action needs, except
     * bigFireImage, which stays once loaded.
     */
    private Image stayImage;
    private Image runImage;
    private Image bigFireImage;
    /**
     * Static, so the nulling in loadImages() affects every Player instance.
     */
    public static Image fireImage1;
    public static Image fireImage2;
    /**
     * Starts at 30 for each life; takeDamage() subtracts from it.
     */
    public int health;
    /**
     * Charge meter from 0 to chargeMax. It starts a life at half and must be full for the charged
     * attack.
     */
    public int chargeCounter;
    /**
     * The meter gains a point each time chargeTick exceeds this value, so every chargeStep + 1
     * renders. Static, shared by all players, and set to 8 by GameCanvas.startGame().
     */
    public static int chargeStep = 0;
    public static int chargeTick = 0;
    public static int chargeMax = 150;
    /**
     * Set by any key press during the first fire move. When that move ends, the player chains into
     * the second fire move.
     */
    public boolean fireQueued;
    public int moveX;
    /**
     * While positive, run and standing frames are skipped whenever the value is a multiple of 3,
     * which makes the sprite flicker. render() counts it down by one.
     */
    public int hitFlashTimer;
    /**
     * Starts at 10 for each life and grows by 10 with each charge().
     */
    public int attackPower;
    /**
     * Non-null only when the "key0" flag was set at level start. keyPressed() checks it to choose
     * between the charged attack and the purchase dialog.
     */
    public String keyName = null;

    /**
     * Each call fills the meter and lowers chargeStep by 2 while the result stays at 2 or more: 8
     * becomes 6, then 4, then 2, and it stays at 2.
     */
    public void charge()
    {
        attackPower += 10;
        chargeCounter = chargeMax;
        if (chargeStep - 2 >= 2)
        {
            chargeStep -= 2;
        }
    }

    private void loadImages()
    {
        // Runs on every render. A sheet is loaded only when its field is null, so returning to an
        // action reloads the sheet that another action released.
        switch (action)
        {
            case 1:
            {
                stayImage = null;
                fireImage1 = null;
                fireImage2 = null;
                if (runImage == null)
                {
                    runImage = GfxUtil.loadImage("/images/run.png");
                }
                break;
            }

            case 2:
            {
                stayImage = null;
                runImage = null;
                fireImage2 = null;
                if (fireImage1 == null)
                {
                    fireImage1 = GfxUtil.loadImage("/images/fire1.png");
                }
                break;
            }

            case 3:
            {
                stayImage = null;
                runImage = null;
                fireImage1 = null;
                if (fireImage2 == null)
                {
                    fireImage2 = GfxUtil.loadImage("/images/fire2.png");
                }
                break;
            }

            case 4:
            case 6:
            {
                runImage = null;
                fireImage1 = null;
                fireImage2 = null;
                if (stayImage == null)
                {
                    stayImage = GfxUtil.loadImage("/images/stay.png");
                }
                break;
            }

            case 7:
            {
                stayImage = null;
                runImage = null;
                fireImage1 = null;
                fireImage2 = null;
                if (bigFireImage == null)
                {
                    bigFireImage = GfxUtil.loadImage("/images/bigfire.png");
                }
                break;
            }
        }
    }

    /**
     * setStateTwo() is the same call the right-direction key makes, so a level starts with that
     * movement state.
     */
    public void startLevel() {
        resetState();
        screen.roundTimer = 0;
        setStateTwo();
        if (DialogManager.isFlagSet("key0")) {
            keyName = "key0";
        }
    }

    /**
     * Full reset to the start position (30, 190), standing, with half a charge and 20 renders of
     * flicker.
     */
    private void resetState()
    {
        hitFlashTimer = 20;
        moveX = 0;
        show();
        action = 4;
        x = 30;
        y = 190;
        health = 30;
        chargeCounter = chargeMax / 2;
        attackPower = 10;
    }

    /**
     * Refills health, charge and attack power and restarts the 20-render flicker, but keeps the
     * current position and action.
     */
    public void respawn()
    {
        hitFlashTimer = 20;
        moveX = 0;
        show();
        health = 30;
        chargeCounter = chargeMax / 2;
        attackPower = 10;
    }

    public void render(Graphics g)
    {
        if (visible)
        {
            // The charge meter fills before drawing. With chargeStep 8, chargeTick counts 1 to 9
            // and the ninth render adds a point; a full meter holds chargeTick at 0.
            if (chargeCounter < chargeMax)
            {
                chargeTick++;
                if (chargeTick > chargeStep)
                {
                    chargeTick = 0;
                    chargeCounter++;
                }
            }
            else
            {
                chargeTick = 0;
            }
            loadImages();
            switch (action)
            {
            case 1:
                // Run, first fire move, standing and charged attack all set a 37 by 20 size,
                // whatever the size of the picture drawn.
                width = 37;
                height = 20;
                // Drawn when the flicker timer is not a multiple of 3 or has run out. With the
                // timer at 25, the renders where it reads 24, 21, 18 and so on are blank.
                if (hitFlashTimer % 3 > 0 || hitFlashTimer <= 0)
                {
                    switch (facing)
                    {
                    case 1:
                        switch (frameCounter)
                        {
                        case 0:
                            // Run frames sit side by side in one row: 55, 73 and 71 pixels wide,
                            // starting at srcX 0, 55 and 128. Facing left draws them mirrored,
                            // with a different x offset for each frame.
                            GfxUtil.drawImageMirrored(g, runImage, stage.toScreenX(x) - 23, stage.toScreenY(y) - 49, 0, 0, 55, 49);
                            break;

                        case 1:
                            GfxUtil.drawImageMirrored(g, runImage, stage.toScreenX(x) - 26, stage.toScreenY(y) - 49, 55, 0, 73, 49);
                            break;

                        case 2:
                            GfxUtil.drawImageMirrored(g, runImage, stage.toScreenX(x) - 27, stage.toScreenY(y) - 49, 128, 0, 71, 49);
                            break;
                        }
                        break;

                    case 2:
                        switch (frameCounter)
                        {
                        case 0:
                            GfxUtil.drawImageClip(g, runImage, stage.toScreenX(x) + 5, stage.toScreenY(y) - 49, 0, 0, 55, 49);
                            break;

                        case 1:
                            GfxUtil.drawImageClip(g, runImage, stage.toScreenX(x) - 10, stage.toScreenY(y) - 49, 55, 0, 73, 49);
                            break;

                        case 2:
                            GfxUtil.drawImageClip(g, runImage, stage.toScreenX(x) - 6, stage.toScreenY(y) - 49, 128, 0, 71, 49);
                            break;
                        }
                        break;
                    }
                }
                advanceFrames(2);
                break;

            case 2:
                width = 37;
                height = 20;
                switch (facing)
                {
                case 1:
                    // The shot is created once, on frame 0. Facing left it starts 56 pixels left
                    // of x; facing right it starts at x + width, which is 37.
                    if (frameCounter == 0)
                    {
                        spawnShot(x - 56, y, 0);
                    }
                    switch (frameCounter)
                    {
                    // Frames are stacked in 51-pixel rows, so frame k reads from srcY = 51 * k.
                    case 0:
                        GfxUtil.drawImageMirrored(g, fireImage1, stage.toScreenX(x) - 1, stage.toScreenY(y) - 51, 0, 0, 38, 51);
                        break;

                    case 1:
                        GfxUtil.drawImageMirrored(g, fireImage1, stage.toScreenX(x) - 50, stage.toScreenY(y) - 51, 0, 51, 87, 51);
                        break;

                    case 2:
                        GfxUtil.drawImageMirrored(g, fireImage1, stage.toScreenX(x) - 36, stage.toScreenY(y) - 51, 0, 102, 73, 51);
                        break;

                    case 3:
                        GfxUtil.drawImageMirrored(g, fireImage1, stage.toScreenX(x) - 39, stage.toScreenY(y) - 51, 0, 153, 76, 51);
                        break;
                    }
                    break;

                case 2:
                    if (frameCounter == 0)
                    {
                        spawnShot(x + width, y, 0);
                    }
                    switch (frameCounter)
                    {
                    case 0:
                        GfxUtil.drawImageClip(g, fireImage1, stage.toScreenX(x), stage.toScreenY(y) - 51, 0, 0, 38, 51);
                        break;

                    case 1:
                        GfxUtil.drawImageClip(g, fireImage1, stage.toScreenX(x), stage.toScreenY(y) - 51, 0, 51, 87, 51);
                        break;

                    case 2:
                        GfxUtil.drawImageClip(g, fireImage1, stage.toScreenX(x), stage.toScreenY(y) - 51, 0, 102, 73, 51);
                        break;

                    case 3:
                        GfxUtil.drawImageClip(g, fireImage1, stage.toScreenX(x), stage.toScreenY(y) - 51, 0, 153, 76, 51);
                        break;
                    }
                    break;
                }
                incrementFrame();
                // After frame 3 is drawn the counter passes 3 and the move ends. A queued press
                // chains into the second fire move; otherwise the player stands. Clearing
                // fireQueued here keeps a press from carrying over to a later move.
                if (frameCounter > 3)
                {
                    if (fireQueued)
                    {
                        action = 3;
                    }
                    else
                    {
                        returnToIdle();
                    }
                    resetFrame();
                    fireQueued = false;
                }
                break;

            // Sets no size of its own, so when entered from the first fire move, spawnShot uses
            // the width of 37 left by that move.
            case 3:
                switch (facing)
                {
                case 1:
                    if (frameCounter == 0)
                    {
                        // The second shot is of kind 1 and starts 47 pixels left of x, or at x +
                        // width when facing right.
                        spawnShot(x - 47, y, 1);
                    }
                    switch (frameCounter)
                    {
                    case 0:
                        // Frames are 73, 62 and 39 pixels tall, stacked at srcY 0, 73 and 135.
                        // Each is drawn its own height above y, so all share one bottom line.
                        GfxUtil.drawImageMirrored(g, fireImage2, stage.toScreenX(x) - 43, stage.toScreenY(y) - 73, 0, 0, 80, 73);
                        break;

                    case 1:
                        GfxUtil.drawImageMirrored(g, fireImage2, stage.toScreenX(x) - 49, stage.toScreenY(y) - 62, 0, 73, 86, 62);
                        break;

                    case 2:
                        GfxUtil.drawImageMirrored(g, fireImage2, stage.toScreenX(x) - 55, stage.toScreenY(y) - 39, 0, 135, 92, 39);
                        break;
                    }
                    break;

                case 2:
                    if (frameCounter == 0)
                    {
                        spawnShot(x + width, y, 1);
                    }
                    switch (frameCounter)
                    {
                    case 0:
                        GfxUtil.drawImageClip(g, fireImage2, stage.toScreenX(x), stage.toScreenY(y) - 73, 0, 0, 80, 73);
                        break;

                    case 1:
                        GfxUtil.drawImageClip(g, fireImage2, stage.toScreenX(x), stage.toScreenY(y) - 62, 0, 73, 86, 62);
                        break;

                    case 2:
                        GfxUtil.drawImageClip(g, fireImage2, stage.toScreenX(x), stage.toScreenY(y) - 39, 0, 135, 92, 39);
                        break;
                    }
                    break;
                }
                incrementFrame();
                // Three frames, 0 to 2, then back to standing.
                if (frameCounter > 2)
                {
                    returnToIdle();
                }
                break;

            case 4:
                width = 37;
                height = 20;
                // Counts 0 to 5 and wraps, advancing before drawing. Values 0 to 3 show the first
                // pose and 4 and 5 show the second, so the second pose appears for 2 of every 6
                // renders.
                frameCounter = (frameCounter + 1) % 6;
                if (hitFlashTimer % 3 > 0 || hitFlashTimer <= 0)
                {
                    switch (facing)
                    {
                    case 1:
                        if (frameCounter < 4)
                        {
                            // The second pose is at srcX 45 and one pixel taller.
                            GfxUtil.drawImageMirrored(g, stayImage, stage.toScreenX(x), stage.toScreenY(y) - 61, 0, 0, 45, 61);
                        }
                        else
                        {
                            GfxUtil.drawImageMirrored(g, stayImage, stage.toScreenX(x) + 1, stage.toScreenY(y) - 61, 45, 0, 45, 62);
                        }
                        break;

                    case 2:
                        if (frameCounter < 4)
                        {
                            GfxUtil.drawImageClip(g, stayImage, stage.toScreenX(x) - 8, stage.toScreenY(y) - 61, 0, 0, 45, 61);
                        }
                        else
                        {
                            GfxUtil.drawImageClip(g, stayImage, stage.toScreenX(x) - 9, stage.toScreenY(y) - 61, 45, 0, 45, 62);
                        }
                        break;
                    }
                }
                break;

            case 6:
                switch (facing)
                {
                case 1:
                    // A single pose 44 pixels wide at srcX 91 of the standing sheet. No flicker
                    // check applies here.
                    GfxUtil.drawImageMirrored(g, stayImage, stage.toScreenX(x) - 8, stage.toScreenY(y) - 61, 91, 0, 44, 61);
                    break;

                case 2:
                    GfxUtil.drawImageClip(g, stayImage, stage.toScreenX(x) + 8, stage.toScreenY(y) - 61, 91, 0, 44, 61);
                    break;
                }
                // frameCounter is not reset on leaving, so standing continues counting from where
                // this pose stopped. Entered at 0, the pose lasts three renders.
                frameCounter++;
                if (frameCounter > 2)
                {
                    action = 4;
                }
                break;

            case 7:
                width = 37;
                height = 20;
                // The counter runs 0 to 16. Each tall pose shows for two renders, the second drawn
                // 10 pixels higher. From 4 on, the two 41 by 51 poses at srcY 0 and 51 alternate:
                // in pairs from 4 to 7, then on every render from 8 to 16.
                switch (facing)
                {
                case 1:
                    switch (frameCounter)
                    {
                    case 0:
                    case 1:
                        GfxUtil.drawImageMirrored(g, bigFireImage, stage.toScreenX(x) - 2, stage.toScreenY(y) - 102, 0, 0, 32, 102);
                        break;

                    case 2:
                    case 3:
                        GfxUtil.drawImageMirrored(g, bigFireImage, stage.toScreenX(x) - 2, stage.toScreenY(y) - 112, 32, 0, 32, 102);
                        break;

                    case 6:
                    case 7:
                    case 9:
                    case 11:
                    case 13:
                    case 15:
                    case 17:
                        GfxUtil.drawImageMirrored(g, bigFireImage, stage.toScreenX(x) - 2, stage.toScreenY(y) - 44, 64, 51, 41, 51);
                        break;

                    case 4:
                    case 5:
                    case 8:
                    case 10:
                    case 12:
                    case 14:
                    case 16:
                        GfxUtil.drawImageMirrored(g, bigFireImage, stage.toScreenX(x) - 2, stage.toScreenY(y) - 44, 64, 0, 41, 51);
                        break;
                    }
                    break;

                case 2:
                    switch (frameCounter)
                    {
                    case 0:
                    case 1:
                        GfxUtil.drawImageClip(g, bigFireImage, stage.toScreenX(x) + 3, stage.toScreenY(y) - 102, 0, 0, 32, 102);
                        break;

                    case 2:
                    case 3:
                        GfxUtil.drawImageClip(g, bigFireImage, stage.toScreenX(x) + 3, stage.toScreenY(y) - 112, 32, 0, 32, 102);
                        break;

                    case 6:
                    case 7:
                    case 9:
                    case 11:
                    case 13:
                    case 15:
                    case 17:
                        GfxUtil.drawImageClip(g, bigFireImage, stage.toScreenX(x) + 3, stage.toScreenY(y) - 44, 64, 51, 41, 51);
                        break;

                    case 4:
                    case 5:
                    case 8:
                    case 10:
                    case 12:
                    case 14:
                    case 16:
                        GfxUtil.drawImageClip(g, bigFireImage, stage.toScreenX(x) + 3, stage.toScreenY(y) - 44, 64, 0, 41, 51);
                        break;
                    }
                    break;
                }
                frameCounter++;
                // The charged shot is created once, when the counter reaches 6 after frame 5 is
                // drawn, and it is given position 0, 0.
                if (frameCounter == 6)
                {
                    spawnShot(0, 0, 2);
                }
                // At 17 the attack ends, and standing starts again from counter 0.
                if (frameCounter == 17)
                {
                    action = 4;
                    frameCounter = 0;
                }
                break;
            }
            // Counted down only while visible and only after drawing, so a timer of 25 flickers
            // for 25 renders.
            if (hitFlashTimer > 0)
            {
                hitFlashTimer--;
            }
        }
    }

    public void update()
    {
        // Only running moves the sprite. The direction comes from state, which was set by the key
        // that started the run.
        switch (action)
        {
        default:
            break;

        case 1:
            handleMovement();
            break;
        }
    }

    private void handleMovement()
    {
        // Moves only while the stage reports the sprite as visible.
        if (stage.isVisible(this))
        {
            switch (state)
            {
            default:
                break;

            case 1:
                // Steps of 6 keep x from going below 0: from x = 7, one step reaches 1, where x >=
                // 6 fails.
                if (x >= 6)
                {
                    moveX(-6);
                }
                break;

            case 2:
                // The right limit allows x up to 2606, one step past 2600.
                if (x <= 2600)
                {
                    moveX(6);
                }
                break;

            case 3:
                // Vertical movement is clamped so y stays between 155 and 220.
                y -= 3;
                if (y < 155)
                {
                    y = 155;
                }
                break;

            case 4:
                y += 3;
                if (y > 220)
                {
                    y = 220;
                }
                break;
            }
            // Stones and unbroken boxes push the player back out.
            stage.resolveBlocks(this);
        }
    }

    /**
     * Ignored while hidden, so a defeated player takes no further hits. At zero or below,
     * screen.loseLife() runs, the player hides and an explosion is placed at its position.
     * Otherwise 25 frames of flicker follow.
     */
    public void takeDamage(int damage)
    {
        if (visible)
        {
            // flashScreen() runs on every hit, fatal or not.
            screen.flashScreen();
            health -= damage;
            if (health <= 0)
            {
                screen.loseLife();
                hide();
                screen.explosions.spawnExplosion(x, y);
            }
            else
            {
                hitFlashTimer = 25;
            }
        }
    }

    /**
     * kind is stored as the shot's action: 0 from the first fire move, 1 from the second, 2 from
     * the charged attack. The shot copies the player's state.
     */
    private void spawnShot(int x, int y, int kind)
    {
        FireAttack attack = new FireAttack();
        attack.action = kind;
        attack.x = x;
        attack.y = y;
        attack.state = state;
        screen.attacks.add(attack);
    }

    /**
     * Standing with the counter at 0, so the idle cycle starts over.
     */
    private void returnToIdle()
    {
        action = 4;
        frameCounter = 0;
    }

    public void keyPressed(int key)
    {
        // Keys are ignored while hidden, and in any action other than the first fire move and
        // standing.
        if (visible)
        {
            switch (action)
            {
            // Any key, not only fire, queues the follow-up fire move.
            case 2:
                fireQueued = true;
                break;

            case 4:
                // Each direction is matched both as a MIDP Canvas game action value (UP 1, LEFT 2,
                // RIGHT 5, DOWN 6, FIRE 8) and as the digit key code it is paired with. Up and
                // down leave facing unchanged.
                switch (key)
                {
                case 1:
                case 50: // '2'
                    setStateThree();
                    action = 1;
                    resetFrame();
                    break;

                case 2:
                case 52: // '4'
                    setStateOne();
                    facing = 1;
                    action = 1;
                    resetFrame();
                    break;

                case 5:
                case 54: // '6'
                    setStateTwo();
                    facing = 2;
                    action = 1;
                    resetFrame();
                    break;

                case 6:
                case 56: // '8'
                    setStateFour();
                    action = 1;
                    resetFrame();
                    break;

                // Fire starts the first fire move; its shot is created during the next render.
                case 8:
                case 53: // '5'
                    action = 2;
                    resetFrame();
                    break;

                // Without the "key0" flag this opens the skill purchase (code 10) instead. With the
                // flag, the attack needs a full charge and empties it; below full, the key does
                // nothing.
                case 48: // '0'
                    if (keyName == null)
                    {
                        DialogManager.open(DialogManager.skillPages, (byte) 10);
                        return;
                    }
                    if (chargeCounter >= chargeMax)
                    {
                        action = 7;
                        chargeCounter = 0;
                        resetFrame();
                    }
                    break;
                }
                break;
            }
        }
    }

    /**
     * Releasing any key while running returns to standing, which stops update() from moving the
     * sprite. The movement state is left as it was.
     */
    public void keyReleased(int key)
    {
        if (visible)
        {
            switch (action)
            {
            case 1:
                action = 4;
                break;
            }
        }
    }

}
