/*
 * Opens the shop during play with soft key -7, moves through its options and answers each purchase
 * dialog. Dialogs close not paid, so every paid outcome is reached by calling onKeyDown with a
 * byte code: 10 gives the skill key0, 9 raises attackPower, 8 raises the score multiplier, 4
 * clears the level and 2 revives the player. Which options the shop lists depends on the player's
 * skill, attackPower and the multiplier, so tests set those fields before opening it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Purchases in play through the billing stand-in, which answers not paid; the paid answers are
 * given here by calling onKeyDown(code), as billing would once its dialog closed.
 */
public class ShopTest
{
    @Test
    public void shopItemsPageAndAnswerNotPaidThenPaidBranches() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        Phone.key(s, -7);
        // All five options are listed while no limit is reached.
        assertArrayEquals(new String[] {"\u5feb\u901f\u8fc7\u5173", "\u6e38\u620f\u79d8\u7c4d", "\u591a\u500d\u79ef\u5206", "\u5347\u7ea7\u4e3b\u89d2", "\u5b66\u4e60\u6280\u80fd"}, options(s));
        // UP from the first option wraps to the last, the skill, and FIRE opens its pages with
        // nothing confirmed yet.
        Phone.action(s, Canvas.UP);
        Phone.action(s, Canvas.FIRE);
        assertTrue("the skill's pages, not yet confirmed", DialogManager.isActive());
        assertEquals("", DialogManager.selectedOption());
        Phone.paint(s, 1);
        // After one paint FIRE confirms, and the dialog closes not paid, leaving keyName null.
        Phone.action(s, Canvas.FIRE);
        assertFalse(DialogManager.isActive());
        assertNull("not paid", s.player.keyName);
        // Code 10 gives the skill key0 and keeps its flag.
        s.onKeyDown((byte) 10);
        assertEquals("key0", s.player.keyName);
        assertTrue(DialogManager.isFlagSet("key0"));

        Phone.key(s, -7);
        // Three DOWN presses reach the fourth option, and two presses of soft key -6 confirm it,
        // still not paid.
        Phone.action(s, Canvas.DOWN);
        Phone.action(s, Canvas.DOWN);
        Phone.action(s, Canvas.DOWN);
        Phone.key(s, -6);
        Phone.key(s, -6);
        assertFalse(DialogManager.isActive());
        assertEquals(10, s.player.attackPower);
        // Code 9 doubles attackPower from 10 to 20 and fills the charge.
        s.onKeyDown((byte) 9);
        assertEquals(20, s.player.attackPower);
        assertEquals(Player.chargeMax, s.player.chargeCounter);

        Phone.key(s, -7);
        // Two FIRE presses go through the first option and leave play running; code 4 then clears
        // the level, state 5.
        Phone.action(s, Canvas.FIRE);
        Phone.action(s, Canvas.FIRE);
        assertEquals(3, s.state);
        s.onKeyDown((byte) 4);
        assertEquals("quick pass clears the level", 5, s.state);
    }

    @Test
    public void multiplierStopsAtFourWithItsText() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        // Code 8 doubles the multiplier to 2 and shows its pages again, so soft key -7 closes
        // them.
        s.onKeyDown((byte) 8);
        assertEquals(2, s.scoreMultiplier);
        assertTrue("the multiplier's pages again", DialogManager.isActive());
        Phone.key(s, -7);
        // Score is multiplied, so adding 10 gives 20.
        s.addScore(10);
        assertEquals(20, s.score);
        s.onKeyDown((byte) 8);
        Phone.key(s, -7);
        // The third purchase reaches 4, the limit, and shows its own text, which any key closes.
        s.onKeyDown((byte) 8);
        assertEquals(4, s.scoreMultiplier);
        Phone.paint(s, 1);
        Phone.key(s, 49);
        assertFalse("the max text closes on a key", DialogManager.isActive());
    }

    @Test
    public void optionsShowOnlyUnderTheirLimits() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        // With the multiplier at 4, attackPower at 60 and the skill owned, only the first two
        // options remain.
        s.scoreMultiplier = 4;
        s.player.attackPower = 60;
        s.player.keyName = "key0";
        Phone.key(s, -7);
        assertArrayEquals(new String[] {"\u5feb\u901f\u8fc7\u5173", "\u6e38\u620f\u79d8\u7c4d"}, options(s));
        Phone.action(s, Canvas.DOWN);
        Phone.action(s, Canvas.FIRE);
        // Soft key -7 cancels an option's pages, then opens the shop again and closes it, leaving
        // play in state 3.
        Phone.key(s, -7);
        assertFalse("-7 cancels an item", DialogManager.isActive());
        Phone.key(s, -7);
        Phone.key(s, -7);
        assertFalse("-7 closes the list", DialogManager.isActive());
        assertEquals(3, s.state);
    }

    @Test
    public void chargedAttackWithoutTheSkillAsksForIt() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        s.player.chargeCounter = Player.chargeMax;
        // Digit 0 with a full charge but no skill opens the skill's purchase and stops the player,
        // action 4.
        Phone.key(s, 48);
        assertTrue(DialogManager.isActive());
        assertEquals(4, s.player.action);
        // Not paid, the player gets no skill and keeps the full charge.
        Phone.key(s, -6);
        assertFalse(DialogManager.isActive());
        assertNull(s.player.keyName);
        assertEquals(Player.chargeMax, s.player.chargeCounter);
    }

    @Test
    public void deathAsksForReviveNotPaidGoesToTheMenu() throws Exception
    {
        GameScreen s = Phone.inPlay(1);
        // Taking all 30 health kills the player, state 7; the revive purchase appears on the 21st
        // paint after.
        s.player.takeDamage(30);
        assertEquals(7, s.state);
        Phone.paint(s, 20);
        assertFalse(DialogManager.isActive());
        Phone.paint(s, 1);
        assertTrue("the revive purchase", DialogManager.isActive());
        // Not paid, the dialog closes and the next paint shows the main menu.
        Phone.action(s, Canvas.FIRE);
        assertFalse(DialogManager.isActive());
        Phone.paint(s, 1);
        assertEquals("main menu", Phone.showing());

        s = Phone.inPlay(1);
        s.player.takeDamage(30);
        Phone.paint(s, 5);
        // Code 2 revives the player during the wait: back in play, visible, with 30 health.
        s.onKeyDown((byte) 2);
        assertEquals(3, s.state);
        assertTrue(s.player.visible);
        assertEquals(30, s.player.health);
    }

    /** The shop's options, read by moving down the list once round. */
    private static String[] options(GameScreen s)
    {
        Vector seen = new Vector();
        // Stops at the first option seen twice, so the list wraps round once; two options with the
        // same text would cut it short.
        while (!seen.contains(DialogManager.selectedOption()))
        {
            seen.addElement(DialogManager.selectedOption());
            Phone.action(s, Canvas.DOWN);
        }
        String[] list = new String[seen.size()];
        seen.copyInto(list);
        return list;
    }
}
