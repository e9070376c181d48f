/*
 * Handles attack effects as sprites: the inherited action picks one of four kinds, and render both
 * advances and draws the effect each frame. Kinds 0 and 1 draw nothing and only set a hit box for
 * a few renders. Kind 2 draws a screen-wide barrage of slices from a bullet strip that changes
 * with each frame, and kind 4 animates fire that drifts left. loadImages must run before kinds 2
 * and 4 are rendered, because both read the shared static images. damageIfHit, hitActors and
 * hitBlocks test the current bounds against the player, actors and blocks.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One attack effect. The inherited action field picks the kind of attack. frameCounter goes up once
 * per render, and the sprite hides itself after a fixed number of renders for each kind.
 */
public class FireAttack extends Sprite
{
    /**
     * Shared by every instance; they stay null until loadImages is called.
     */
    private static Image bigBulletImage;
    private static Image fireImage;

    public FireAttack()
    {
        visible = true; // when spawned, always visible
    }

    public static void loadImages()
    {
        // The null checks make repeat calls free, so loadImages can be called each time an effect
        // is spawned.
        if(bigBulletImage == null)
            bigBulletImage = GfxUtil.loadImage("/images/bigbullet.png");
        if(fireImage == null)
            fireImage = GfxUtil.loadImage("/images/fire.png");
    }

    public void render(Graphics g)
    {
        switch(action)
        {
        // Kind 0 only gives a 56x20 hit box for collision; frameCounter goes 1, 2, 3 over three
        // renders and the sprite hides on the third.
        case 0:
        	width = 56;
            height = 20;
            frameCounter++;
            if(frameCounter == 3)
                hide();
            break;
        // Kind 1 is a 47x20 hit box that hides on its second render.
        case 1:
        	width = 47;
            height = 20;
            frameCounter++;
            if(frameCounter == 2)
                hide();
            break;
        // Each frame of the barrage draws a fixed set of 46x208 slices from bigBulletImage at
        // literal screen positions, not through stage.toScreenX, so it does not follow scrolling.
        case 2:
            switch (frameCounter)
            {
            case 0:
                GfxUtil.drawImageClip(g, bigBulletImage, 20, -100, 0, 0, 46, 208);
                GfxUtil.drawImageClip(g, bigBulletImage, 80, -20, 198, 0, 46, 208);
                GfxUtil.drawImageClip(g, bigBulletImage, 150, -20, 138, 0, 46, 208);
                GfxUtil.drawImageClip(g, bigBulletImage, 80, -20, 138, 0, 46, 208);
                break;
            case 1:
            	GfxUtil.drawImageClip(g, bigBulletImage, 80, -100, 0, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 20, -20, 46, 0, 46, 208);
            	break;
            case 2:
            	GfxUtil.drawImageClip(g, bigBulletImage, 80, -20, 46, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 20, -20, 92, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 130, -100, 0, 0, 46, 208);
                GfxUtil.drawImageClip(g, bigBulletImage, 130, -20, 184, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 10, -60, 46, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 80, -100, 0, 0, 46, 208);
                break;
            case 3:
            	GfxUtil.drawImageClip(g, bigBulletImage, 80, -20, 92, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 20, -20, 138, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 130, -60, 46, 0, 46, 208);
            	break;
            case 4:
            	GfxUtil.drawImageClip(g, bigBulletImage, 80, -20, 138, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 20, -20, 184, 0, 46, 208);
                GfxUtil.drawImageClip(g, bigBulletImage, 130, -20, 92, 0, 46, 208);
                GfxUtil.drawImageClip(g, bigBulletImage, 130, -20, 184, 0, 46, 208);
                GfxUtil.drawImageClip(g, bigBulletImage, 10, -60, 46, 0, 46, 208);
                GfxUtil.drawImageClip(g, bigBulletImage, 80, -100, 0, 0, 46, 208);
            	break;
            case 5:
            	GfxUtil.drawImageClip(g, bigBulletImage, 80, -20, 184, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 130, -20, 138, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 10, -100, 0, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 80, -20, 198, 0, 46, 208);
                GfxUtil.drawImageClip(g, bigBulletImage, 150, -20, 138, 0, 46, 208);
            	break;
            case 6:
            	GfxUtil.drawImageClip(g, bigBulletImage, 130, -20, 184, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 10, -60, 46, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 80, -100, 0, 0, 46, 208);
            	break;
            case 7:
            	GfxUtil.drawImageClip(g, bigBulletImage, 10, -20, 92, 0, 46, 208);
                GfxUtil.drawImageClip(g, bigBulletImage, 80, -80, 46, 0, 46, 208);
                GfxUtil.drawImageClip(g, bigBulletImage, 150, -100, 0, 0, 46, 208);
                break;
            case 8:
            	GfxUtil.drawImageClip(g, bigBulletImage, 10, -20, 138, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 80, -40, 92, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 150, -70, 46, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 80, -20, 46, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 20, -20, 92, 0, 46, 208);
                GfxUtil.drawImageClip(g, bigBulletImage, 130, -100, 0, 0, 46, 208);
                GfxUtil.drawImageClip(g, bigBulletImage, 130, -20, 184, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 10, -60, 46, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 80, -100, 0, 0, 46, 208);
            	break;
            case 9:
            	GfxUtil.drawImageClip(g, bigBulletImage, 10, -20, 194, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 80, -20, 138, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 150, -40, 92, 0, 46, 208);
            	break;
            case 10:
            	GfxUtil.drawImageClip(g, bigBulletImage, 80, -20, 198, 0, 46, 208);
            	GfxUtil.drawImageClip(g, bigBulletImage, 150, -20, 138, 0, 46, 208);
            	break;
            default: break;
            }
            // frameCounter reaches 10 after frames 0 to 9 have been drawn, so the barrage lasts
            // ten renders.
            frameCounter++;
            if(frameCounter == 10)
                hide();
            break;
        case 4:
			// The source x of 53 * (frameCounter / 2) shows each 53x46 frame for two renders, so
			// counters 0 to 7 give frames 0 to 3; drawing at y-46 lines up with the hit tests,
			// where y is the bottom edge.
			GfxUtil.drawImageClip(g, fireImage, stage.toScreenX(x), y-46, 53 * (frameCounter / 2), 0, 53, 46);
			frameCounter++; 
			// The fire moves 10 pixels left on each render, 80 pixels over its eight renders.
			moveX(-10);
			if(frameCounter == 8)
				hide();
			break;
        default:
            break;
        }
    }

    public void damageIfHit(Player p)
    {
        // x is the left edge and y the bottom edge for both sprites, with height extending upward;
        // the comparisons are strict, so boxes that only touch do not count.
        if(p.visible && p.x+p.width > x   &&
        		p.x  < x+width   &&
           p.y - p.height < y  &&
           p.y > y-height)
        {
        	// No damage is taken while the player's hitFlashTimer is still running, so an effect
        	// that overlaps for several frames does not hit again during that window.
        	if(p.hitFlashTimer > 0) return;
            // The player loses a flat 5, whatever the kind of attack.
            p.takeDamage(5);
        }
    }

    private boolean applyHit(Actor e)
    {
        // isHitBy on the actor decides the overlap; applyHit only subtracts damage and reports
        // whether a hit happened.
        if(e.isHitBy(this))
        {
            // The damage taken from the actor's hp is the player's attackPower value.
            e.hp -= screen.player.attackPower;
            return true;
        }
        return false;
    }

    public void hitActors(Vector actors)
    {
        // For every kind except the barrage, the loop stops at the first visible actor hit, so one
        // call damages at most one actor.
        for(int i = 0; i < actors.size(); i++)
        {
            Actor e = (Actor)actors.elementAt(i);
            if(e.visible && applyHit(e))
                if(action != 2) // the bullet barrage keeps hitting every actor
                    break;
        }
    }

    public boolean checkHit(Block o)
    {
        // Returns exactly what the block's onHit reports, so the block decides both the collision
        // and its effect.
        if(o.onHit(this)) return true;
        return false;
    }

    public void hitBlocks(Vector blocks)
    {
        for(int i = 0; i < blocks.size(); i++)
        {
            Block o = (Block)blocks.elementAt(i);
            // Hidden blocks are skipped, and the loop stops at the first block that reports a hit,
            // even for the barrage.
            if(o.visible && checkHit(o))
                break;
        }
    }
}
