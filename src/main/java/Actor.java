import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One enemy from a level table row. It waits at stage x start until it first comes into view,
 * then enters at screen x enterX in the player's band of y and acts. Types 0 to 3 come at the
 * player, walk no further right than end and hurt it on contact. Type 4, the boss, stays where it
 * entered and breathes fire. action is 0 waiting, 1 walking, 2 hitting or breathing fire.
 * facing 1 faces left and draws mirrored; 2 faces right.
 */
public class Actor extends Sprite
{

    private static Image[] images;
    private int type;
    private int enterX;
    private int start;
    private int end;
    private int step;
    private int frameWidth;
    private int frameHeight;

    public Actor(int enterX, int type, int start, int end)
    {
        show();
        this.enterX = enterX;
        this.type = type;
        this.start = start;
        this.end = end;
        x = start;
        y = GfxUtil.randomRange(155, 220);
        facing = 1;
        action = 0;
        switch (type)
        {
        case 4:
            width = 60;
            height = 40;
            frameWidth = 80;
            frameHeight = 100;
            hp = 300;
            break;

        default:
            width = 30;
            height = 20;
            frameWidth = 40;
            frameHeight = 56;
            // Later types are faster and tougher: type 0 walks 2 pixels a frame with 20 hp, type 3
            // walks 3 with 50.
            step = 2 + type / 2;
            hp = 20 + 10 * type;
            break;
        }
    }

    /**
     * One sheet for each type, loaded once and kept across levels.
     */
    public static void init()
    {
        if (images == null)
        {
            images = new Image[5];
            for (int i = 0; i < 5; i++)
            {
                images[i] = GfxUtil.loadImage("/images/enemy" + i + ".png");
            }
        }
    }

    /**
     * Draws only; a waiting actor draws nothing. Frames sit side by side, frameWidth apart: types 0
     * to 3 walk with frames 0 and 1 and hit with frame 2; the boss stands in frame 0 and breathes
     * fire in frame 1.
     */
    public void draw(Graphics g)
    {
        int frame;
        switch (action)
        {
        case 0:
            return;

        case 1:
            frame = type == 4 ? 0 : frameCounter / 2;
            break;

        default:
            frame = type == 4 ? 1 : 2;
            break;
        }
        int drawX = stage.toScreenX(x) + (width - frameWidth) / 2;
        int drawY = stage.toScreenY(y) - frameHeight;
        switch (facing)
        {
        case 1:
            GfxUtil.drawImageMirrored(g, images[type], drawX, drawY, frame * frameWidth, 0, frameWidth, frameHeight);
            break;

        case 2:
            GfxUtil.drawImageClip(g, images[type], drawX, drawY, frame * frameWidth, 0, frameWidth, frameHeight);
            break;
        }
    }

    /**
     * Acts, then draws. GameScreen calls this only while the actor is in view.
     */
    public void render(Graphics g)
    {
        if (hp <= 0)
        {
            die();
            return;
        }
        Player player = screen.player;
        switch (action)
        {
        case 0:
            // First time in view: enter from the table's screen x.
            x = stage.cameraX + enterX;
            action = 1;
            resetFrame();
            break;

        case 1:
        case 2:
            if (type == 4)
            {
                breatheFire();
            }
            else if (collidesWith(player))
            {
                action = 2;
                // The player's hit flicker keeps it from losing health on every frame.
                if (player.hitFlashTimer <= 0)
                {
                    player.takeDamage(5);
                }
            }
            else
            {
                action = 1;
                walkTowards(player);
                frameCounter = (frameCounter + 1) % 4;
            }
            break;
        }
        draw(g);
    }

    private void walkTowards(Player player)
    {
        if (player.x + player.width < x)
        {
            setStateOne();
            facing = 1;
            moveX(-step);
            stage.resolveBlocks(this);
        }
        else if (player.x > x + width && x + step <= end)
        {
            setStateTwo();
            facing = 2;
            moveX(step);
            stage.resolveBlocks(this);
        }
        // Vertical steps stay inside the player's band, 155..220.
        if (player.y < y && y > 155)
        {
            setStateThree();
            moveY(-1);
            stage.resolveBlocks(this);
        }
        else if (player.y > y && y < 220)
        {
            setStateFour();
            moveY(1);
            stage.resolveBlocks(this);
        }
    }

    /**
     * Breathes fire every 24 frames, holding the breathing pose for the first 8 of them.
     */
    private void breatheFire()
    {
        if (frameCounter == 0)
        {
            FireAttack fire = new FireAttack();
            fire.action = 4;
            fire.width = 53;
            fire.height = 46;
            fire.x = x - fire.width;
            fire.y = y;
            screen.attacks.add(fire);
        }
        action = frameCounter < 8 ? 2 : 1;
        frameCounter = (frameCounter + 1) % 24;
    }

    /**
     * Hides, leaves an explosion and scores. The level clears when a boss dies and no boss from
     * its start on is left alive.
     */
    private void die()
    {
        hide();
        screen.explosions.spawnExplosion(x, y);
        screen.addScore(type == 4 ? 100 : 10 * (type + 1));
        if (type == 4)
        {
            for (int i = 0; i < screen.actors.size(); i++)
            {
                Actor other = (Actor) screen.actors.get(i);
                if (other.visible && other.type == 4 && other.start >= start)
                {
                    return;
                }
            }
            screen.clearLevel();
        }
    }

    /**
     * The barrage (kind 2) hits every actor in view; other shots hit by box overlap. A waiting
     * actor is never hit.
     */
    public boolean isHitBy(FireAttack shot)
    {
        if (action == 0)
        {
            return false;
        }
        if (shot.action == 2)
        {
            return stage.isVisible(this);
        }
        return collidesWith(shot);
    }
}
