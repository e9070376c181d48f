/*
 * Checks play by driving a screen from Phone.inPlay or Phone.atMenu, setting player, actor and
 * block fields directly, painting a set number of frames and then reading fields, list sizes or
 * pixels of the offscreen image. Many tests clear s.actors or s.blocks first, so that only the
 * objects under test can move, hit or block. The exact numbers asserted, such as positions, hp,
 * scores, list sizes and pixel colours, follow from the level tables, the art and the player's
 * speed, so changing any of those means changing these tests. A few tests reach private fields by
 * reflection to see the music player.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Play: loading, moving, fighting, the HUD, dialogs in play, clearing and dying. */
public class PlayTest
{
    @Test
    public void newGameLoadsInTenStepsThenIntroThenPlay() throws Exception
    {
        // One paint after New game leaves the pixel at 60, 191 white; five more paint it red as
        // the loading bar fills past it.
        GameScreen s = Phone.atMenu();
        Phone.action(s, Canvas.FIRE);
        Phone.paint(s, 1);
        assertEquals(0xFFFFFF, Phone.pixel(60, 191));
        Phone.paint(s, 5);
        assertEquals("the bar fills as steps load", 0xFF0000, Phone.pixel(60, 191));
        // Ten paints in all keep state 1 (loading); the eleventh ends the load.
        Phone.paint(s, 4);
        assertEquals(1, s.state);
        Phone.paint(s, 1);
        assertEquals("the first load opens the prologue", 11, s.state);
        // Level 1's table gives 19 actors and 32 blocks.
        assertEquals(19, s.actors.size());
        assertEquals(32, s.blocks.size());
        assertNotNull(s.attacks);
        assertNotNull(s.explosions);
        // The prologue is state 11, and two FIRE presses page through it into state 2; the intro
        // text takes three more presses before play, state 3.
        Phone.paint(s, 1);
        Phone.action(s, Canvas.FIRE);
        Phone.action(s, Canvas.FIRE);
        assertEquals("two prologue pages", 2, s.state);
        Phone.paint(s, 1);
        Phone.action(s, Canvas.FIRE);
        Phone.action(s, Canvas.FIRE);
        assertEquals("three intro pages", 2, s.state);
        Phone.action(s, Canvas.FIRE);
        assertEquals(3, s.state);

        Player player = s.player;
        // Setting state 1 again makes the screen load level 3, which needs eleven paints, skips
        // the prologue and reuses the same Player.
        s.level = 3;
        s.state = 1;
        Phone.paint(s, 11);
        assertEquals("no prologue on later loads", 2, s.state);
        assertSame("later levels reuse the objects", player, s.player);
        assertEquals(22, s.actors.size());
    }

    @Test
    public void arrowsRunReleaseStopsBandAndStonesHold() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        // Actors are cleared so nothing blocks or hurts the player.
        s.actors.clear();
        // Holding RIGHT for five frames puts the player at x 60; released, it stays there for
        // three more frames.
        s.keyPressed(s.getKeyCode(Canvas.RIGHT));
        Phone.paint(s, 5);
        assertEquals(60, s.player.x);
        s.keyReleased(s.getKeyCode(Canvas.RIGHT));
        Phone.paint(s, 3);
        assertEquals(60, s.player.x);
        assertTrue("the camera follows", s.scene.cameraX > 0);

        // Digit 2 moves up and stops at y 155, and DOWN stops at y 220, the same band Actor keeps
        // to.
        s.keyPressed(50);
        Phone.paint(s, 20);
        assertEquals(155, s.player.y);
        s.keyReleased(50);
        s.keyPressed(s.getKeyCode(Canvas.DOWN));
        Phone.paint(s, 30);
        assertEquals(220, s.player.y);
        s.keyReleased(s.getKeyCode(Canvas.DOWN));

        // The stone at x 210 stands from y 151 to 168.
        s.player.y = 165;
        s.player.x = 150;
        // Digit 6 walks right from x 150 for ten frames, and the stone holds the player at x 177.
        s.keyPressed(54);
        Phone.paint(s, 10);
        assertEquals(177, s.player.x);
    }

    @Test
    public void fireCombosHurtActorsAndBreakBoxes() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        // A type 0 actor has 20 hp, so the first FIRE hit leaves 20 minus attackPower.
        Actor actor = actorBeside(s, 60);
        Phone.action(s, Canvas.FIRE);
        Phone.paint(s, 1);
        assertEquals("hurt by attackPower", 20 - s.player.attackPower, actor.hp);
        // Digit 5 during the hit continues the combo, and four frames later the player is in
        // action 3.
        Phone.key(s, 53);
        Phone.paint(s, 4);
        assertEquals("the second move follows", 3, s.player.action);

        s = Phone.inPlay(1);
        s.actors.clear();
        // At x 560 the FIRE hits a box; the last block two paints later is the dropped pickup,
        // action 4.
        Phone.moveTo(s, 560, 220);
        Phone.action(s, Canvas.FIRE);
        Phone.paint(s, 2);
        Block dropped = (Block) s.blocks.get(s.blocks.size() - 1);
        assertEquals("the box drops its score pickup", 4, dropped.action);
        // Walking onto it at x 610 picks it up: it is hidden and scores 10.
        s.player.x = 610;
        Phone.paint(s, 1);
        assertFalse(dropped.visible);
        assertEquals(10, s.score);
    }

    @Test
    public void pickupsGiveScoreChargeHealthAndFasterCharge() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        s.actors.clear();
        Player p = s.player;
        p.health = 1;
        p.chargeCounter = 100;
        // Pickup kinds 4 to 7 are put on the player together, so one paint takes all four.
        for (int kind = 4; kind <= 7; kind++)
        {
            s.blocks.add(new Block(p.x, p.y, kind, -1));
        }
        // Kind 4 scores 10, kind 5 fills the charge, kind 6 raises health from 1 to 30, and kind 7
        // sets the charge step to 6.
        Phone.paint(s, 1);
        assertEquals(10, s.score);
        assertEquals(Player.chargeMax, p.chargeCounter);
        assertEquals(30, p.health);
        assertEquals(6, Player.chargeStep);
        // A second kind 7 finds the step already raised and scores 10 instead, 20 in all.
        s.blocks.add(new Block(p.x, p.y, 7, -1));
        Phone.paint(s, 1);
        assertEquals("once faster, it scores instead", 20, s.score);
    }

    @Test
    public void chargedAttackHitsEveryActorInViewAndEmptiesCharge() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        // Code 10 gives the skill the barrage needs, so digit 0 does not ask for it.
        s.onKeyDown((byte) 10);
        Actor near = (Actor) s.actors.get(0);
        Actor second = (Actor) s.actors.get(2);
        Actor far = (Actor) s.actors.get(5);
        // At x 120 the third actor is in view on the next paint, while the sixth stays out of view
        // and waiting.
        second.x = 120;
        Phone.paint(s, 1);
        s.player.chargeCounter = Player.chargeMax;
        // Digit 0 with a full charge fires the barrage, kind 2, and empties the charge at once.
        Phone.key(s, 48);
        assertEquals(0, s.player.chargeCounter);
        // Twelve frames of the barrage hide every actor in view, while the sixth keeps its 20 hp.
        Phone.paint(s, 12);
        assertFalse(near.visible);
        assertFalse(second.visible);
        assertTrue("out of view, untouched", far.visible && far.hp == 20);
    }

    @Test
    public void actorsComeHurtAndDieWithExplosionAndScore() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        Actor actor = (Actor) s.actors.get(0);
        // On its first paint in view the actor enters at the camera x plus its table's enterX, 148
        // here, and then walks left towards the player.
        Phone.paint(s, 1);
        int entered = actor.x;
        assertEquals(148, entered);
        Phone.paint(s, 5);
        assertTrue("it comes at the player", actor.x < entered);
        // Placed 10 right of the player on its line, it touches the player; with the hit flicker
        // cleared, the contact takes 5 of 30 health, leaving 25.
        actor.x = s.player.x + 10;
        actor.y = s.player.y;
        s.player.hitFlashTimer = 0;
        Phone.paint(s, 1);
        assertEquals(25, s.player.health);

        // With attackPower 100 one FIRE kills the 20 hp actor: it is hidden, leaves one explosion
        // and scores 10 for type 0.
        s.player.attackPower = 100;
        actor.x = s.player.x + 60;
        Phone.action(s, Canvas.FIRE);
        Phone.paint(s, 2);
        assertFalse(actor.visible);
        assertEquals(1, s.explosions.size());
        assertEquals(10, s.score);
    }

    @Test
    public void bossBreathesFireThatHurtsAndItsDeathClearsTheLevel() throws Exception
    {
        GameScreen s = Phone.inPlay(3);
        // The last actor of level 3 is the boss; it is left alone so its fire is the only thing
        // that can hurt the player.
        Actor boss = (Actor) s.actors.get(s.actors.size() - 1);
        s.actors.clear();
        s.actors.add(boss);
        Phone.moveTo(s, 2550, 190);
        Phone.paint(s, 20);
        assertTrue("the boss has entered", boss.action > 0);
        s.player.y = boss.y;
        s.player.hitFlashTimer = 0;
        int health = s.player.health;
        // Twenty-four frames are one full cycle of breatheFire, so fire is breathed within them,
        // and on the boss's line it hurts the player.
        Phone.paint(s, 24);
        assertTrue(s.player.health < health);

        // With hp 0 the next render kills the boss, no other boss is left, and the level clears to
        // state 5.
        boss.hp = 0;
        Phone.paint(s, 1);
        assertEquals(5, s.state);
    }

    @Test
    public void onlyTheLastBossClearsTheLevel() throws Exception
    {
        // Level 8 has four bosses, picked out by their 300 hp.
        GameScreen s = Phone.inPlay(8);
        java.util.Vector bosses = new java.util.Vector();
        for (int i = 0; i < s.actors.size(); i++)
        {
            if (((Actor) s.actors.get(i)).hp == 300)
            {
                bosses.addElement(s.actors.get(i));
            }
        }
        assertEquals(4, bosses.size());
        // Each boss is killed in table order; die() returns early while any visible boss starts at
        // or after the dying one, so only the fourth death clears to state 5.
        for (int i = 0; i < 4; i++)
        {
            Actor boss = (Actor) bosses.elementAt(i);
            boss.hp = 0;
            boss.render(Phone.image.getGraphics());
            assertEquals("boss " + i, i < 3 ? 3 : 5, s.state);
        }
    }

    @Test
    public void shotsHitByBoxOverlapAndNeverAWaitingActor() throws Exception
    {
        // One paint enters the first actor, because a waiting actor is never hit.
        GameScreen s = Phone.inPlay(1);
        Phone.paint(s, 1);
        Actor actor = (Actor) s.actors.get(0);
        actor.x = 100;
        actor.y = 200;
        FireAttack shot = new FireAttack();
        shot.width = 56;
        shot.height = 20;
        shot.y = 200;
        // The 56 wide shot at x 44 ends at x 100, only touching the actor's box; at x 45 they
        // overlap by one pixel.
        shot.x = 100 - 56;
        assertFalse("only touching", actor.isHitBy(shot));
        shot.x = 100 - 55;
        assertTrue(actor.isHitBy(shot));
        // At y 180 the 20 high shot only touches the actor's box from above, so it misses.
        shot.y = 180;
        assertFalse("above it", actor.isHitBy(shot));
        // The sixth actor has not come into view, so it is still waiting and cannot be hit even
        // where the shot overlaps it.
        Actor waiting = (Actor) s.actors.get(5);
        waiting.x = 100;
        waiting.y = 200;
        shot.y = 200;
        assertFalse(waiting.isHitBy(shot));
    }

    @Test
    public void hudShowsBarsMultiplierAndScore() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        s.actors.clear();
        Phone.paint(s, 1);
        // At full health the pixel at 90, 14 is dark grey, and at the starting half charge the
        // pixel at 70, 7 is white.
        assertEquals("full health", 0x3C3C3C, Phone.pixel(90, 14));
        assertEquals("half charge", 0xFFFFFF, Phone.pixel(70, 7));
        assertEquals("multiplier digit", 0xE6E6E6, Phone.pixel(50, 20));
        assertEquals("score digits", 0xE6E6E6, Phone.pixel(165, 12));
        // Health 15 is half of 30 and the charge is now full, so those two pixels swap colours.
        s.player.health = 15;
        s.player.chargeCounter = Player.chargeMax;
        Phone.paint(s, 1);
        assertEquals(0xFFFFFF, Phone.pixel(90, 14));
        assertEquals(0x3C3C3C, Phone.pixel(70, 7));
    }

    @Test
    public void encounterTextShowsOnceWhilePlayGoesOn() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        s.actors.clear();
        s.blocks.clear();
        // Walking right from x 1495 brings up the encounter text, whose box top lies three font
        // lines plus 6 pixels above the bottom edge at 220.
        Phone.moveTo(s, 1495, 190);
        s.keyPressed(s.getKeyCode(Canvas.RIGHT));
        Phone.paint(s, 2);
        int boxTop = 220 - GfxUtil.font.getHeight() * 3 - 6;
        assertEquals(0xFFFFFF, Phone.pixel(88, boxTop));
        Phone.paint(s, 1);
        // Three frames take the player from 1495 to 1513, 6 pixels a frame, so play goes on under
        // the text.
        assertEquals("play goes on", 1513, s.player.x);
        // FIRE closes the text, and the next paint shows the ground colour where the box was.
        Phone.action(s, Canvas.FIRE);
        assertFalse(s.encounterPending);
        Phone.paint(s, 1);
        assertEquals(0x285028, Phone.pixel(88, boxTop));
    }

    @Test
    public void rightEndClearsThenNextLevelAndAfterEightTheEnd() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        s.actors.clear();
        // At x 2600 the right end clears the level, state 5, within twenty frames; forty-one
        // paints later level 2 starts loading, state 1.
        Phone.moveTo(s, 2600, 190);
        for (int i = 0; i < 20 && s.state == 3; i++)
        {
            Phone.paint(s, 1);
        }
        assertEquals(5, s.state);
        Phone.paint(s, 41);
        assertEquals(2, s.level);
        assertEquals(1, s.state);

        s = Phone.inPlay(8);
        // Clearing level 8 leads instead to state 8, the end image, and twenty-six paints later to
        // state 0, the main menu.
        s.clearLevel();
        Phone.paint(s, 41);
        assertEquals("the end image", 8, s.state);
        Phone.paint(s, 26);
        assertEquals(0, s.state);
        Phone.paint(s, 1);
        assertEquals("main menu", Phone.showing());
    }

    @Test
    public void deathFlashesExplodesAndWaits() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        // An actor 10 right of the player touches it, and its 5 damage takes the last 5 health.
        actorBeside(s, 10);
        s.player.hitFlashTimer = 0;
        s.player.health = 5;
        Phone.paint(s, 1);
        // The death paint flashes red at the screen centre, 88, 110, sets state 7, hides the
        // player and leaves one explosion.
        assertEquals(0xFF0000, Phone.pixel(88, 110));
        assertEquals(7, s.state);
        assertFalse(s.player.visible);
        assertEquals(1, s.explosions.size());
    }

    @Test
    public void hiddenInPlayReleasesKeysAndStopsPainting() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        // RIGHT is held when the screen is hidden; hideNotify releases it, leaving the player in
        // action 4, and turns repainting off.
        s.keyPressed(s.getKeyCode(Canvas.RIGHT));
        s.hideNotify();
        assertEquals(4, s.player.action);
        assertFalse(s.repaintEnabled);
        // The next paint in play shows the game menu.
        Phone.paint(s, 1);
        assertEquals("game menu", Phone.showing());
        s.showNotify();
        assertTrue(s.repaintEnabled);
    }

    @Test
    public void musicLoopsAfterALoadWhileSoundIsOn() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        // Phone.atMenu() answered the sound prompt with soft key -7, so no music plays.
        assertNull("sound off", music(s));

        s = Phone.screen();
        DialogManager.setFlag("payStart", "payStart");
        // Soft key -6 turns sound on; the load is still running after ten paints, and music starts
        // two paints later.
        Phone.paint(s, 15);
        Phone.key(s, -6);
        Phone.paint(s, 17);
        Phone.action(s, Canvas.FIRE);
        Phone.paint(s, 10);
        assertNull(music(s));
        Phone.paint(s, 2);
        assertEquals(javax.microedition.media.Player.STARTED, music(s).getState());
        Phone.pageToPlay(s);
        assertEquals(3, s.state);
        // Soft key -6 opens the game menu, which stops the music; Continue starts it again.
        Phone.key(s, -6);
        assertNull("menus stop it", music(s));
        Phone.action(s, Canvas.FIRE);
        assertNotNull("Continue starts it again", music(s));
        // The same navigate command Phone uses to end the emulator's screen also stops the music.
        s.navigate("\u9000\u51fa\u6e38\u620f");
        assertNull(music(s));
    }

    @Test
    public void tapsOnTheSoftButtonsActAsSoftKeys() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        // A tap near the bottom right corner acts as soft key -7 and opens the shop; soft key -7
        // then closes it.
        s.pointerReleased(170, 215);
        assertTrue("the shop", DialogManager.isActive());
        Phone.key(s, -7);
        // A tap near the bottom left corner acts as soft key -6 and opens the game menu, state 0.
        s.pointerReleased(5, 215);
        assertEquals("the game menu", 0, s.state);
    }

    /** The level's first actor, entered, then put dx right of the player on its line. */
    private static Actor actorBeside(GameScreen s, int dx)
    {
        // One paint first lets the actor enter, as otherwise its first render would move it back
        // to the camera x plus enterX.
        Phone.paint(s, 1);
        Actor actor = (Actor) s.actors.get(0);
        actor.x = s.player.x + dx;
        actor.y = s.player.y;
        return actor;
    }

    private static javax.microedition.media.Player music(GameScreen s) throws Exception
    {
        // Reads GameScreen's private soundPlayer, then that SoundPlayer's private player; either
        // is null when nothing plays, since SoundPlayer sets player to null on stop or a media
        // error.
        Field f = GameScreen.class.getDeclaredField("soundPlayer");
        f.setAccessible(true);
        Object player = f.get(s);
        if (player == null)
        {
            return null;
        }
        f = SoundPlayer.class.getDeclaredField("player");
        f.setAccessible(true);
        return (javax.microedition.media.Player) f.get(player);
    }
}
