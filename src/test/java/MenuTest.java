/*
 * Drives new GameScreens through Phone one paint and one key at a time, and checks each menu by
 * what Phone.showing() reads from the painted image or by the screen's soundEnabled, stopped and
 * state fields. Paint counts carry the timing: fifteen paints bring up the sound prompt, and the
 * activation menu appears on the 16th paint after the sound answer. Screens from Phone.screen()
 * start with the "flags" record store deleted, so a kept "payStart" flag can only come from within
 * the test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The menus: sound prompt, activation purchase, main menu, help and game menu. */
public class MenuTest
{
    @Test
    public void soundPromptAnswerDecidesSound() throws Exception
    {
        GameScreen s = Phone.screen();
        // Key 49 is the digit 1, which is not an answer, so one more paint still shows the prompt.
        Phone.paint(s, 15);
        Phone.key(s, 49);
        Phone.paint(s, 1);
        assertEquals("other keys leave the prompt up", "prompt", Phone.showing());
        Phone.action(s, Canvas.FIRE);
        Phone.paint(s, 1);
        assertTrue(s.soundEnabled);
        assertEquals("logo", Phone.showing());

        // Each answer needs its own new screen, since an answer leaves the prompt: soft key -6
        // turns sound on and soft key -7 turns it off.
        s = Phone.screen();
        Phone.paint(s, 15);
        Phone.key(s, -6);
        assertTrue(s.soundEnabled);
        s = Phone.screen();
        Phone.paint(s, 15);
        Phone.key(s, -7);
        assertFalse(s.soundEnabled);
    }

    @Test
    public void activationNotPaidEndsTheGame() throws Exception
    {
        // Soft key -6 answers the prompt, and fifteen more paints show no menu yet.
        GameScreen s = Phone.screen();
        Phone.paint(s, 15);
        Phone.key(s, -6);
        Phone.paint(s, 15);
        assertFalse(DialogManager.isShowingMenu());
        Phone.paint(s, 1);
        assertTrue("the 16th paint asks for the activation", DialogManager.isShowingMenu());
        // FIRE closes the activation menu without paying, and the screen stops.
        Phone.action(s, Canvas.FIRE);
        assertFalse(DialogManager.isShowingMenu());
        assertTrue(s.stopped);

        // Sixteen paints after the sound answer bring up the same menu, where soft key -7 cancels
        // it.
        s = Phone.screen();
        Phone.paint(s, 15);
        Phone.key(s, -6);
        Phone.paint(s, 16);
        Phone.key(s, -7);
        assertTrue("cancelled ends it too", s.stopped);
    }

    @Test
    public void activationPaidIsKeptAcrossStarts() throws Exception
    {
        GameScreen s = Phone.screen();
        Phone.paint(s, 15);
        Phone.key(s, -6);
        // onKeyDown((byte) 3) gives the paid answer for the activation, which sets the kept
        // "payStart" flag and goes on to the main menu.
        s.onKeyDown((byte) 3);
        Phone.paint(s, 1);
        assertEquals("main menu", Phone.showing());
        assertTrue(DialogManager.isFlagSet("payStart"));

        // Built with new GameScreen() rather than Phone.screen(), so the flag store survives;
        // seventeen paints pass the 16th without asking again.
        GameScreen next = new GameScreen();
        Phone.paint(next, 15);
        Phone.key(next, -6);
        Phone.paint(next, 17);
        assertFalse(DialogManager.isShowingMenu());
        assertEquals("main menu", Phone.showing());
        assertFalse(next.stopped);
    }

    @Test
    public void mainMenuWrapsAndPicks() throws Exception
    {
        // Phone.atMenu() leaves the cursor on the first item, so UP wraps to the last one, Exit.
        GameScreen s = Phone.atMenu();
        Phone.action(s, Canvas.UP);
        Phone.action(s, Canvas.FIRE);
        assertTrue("UP from New game wraps to Exit", s.stopped);

        s = Phone.atMenu();
        // Digit 8 moves down as DOWN does, and soft key -6 picks as FIRE does.
        Phone.key(s, 56);
        Phone.key(s, -6);
        Phone.paint(s, 1);
        assertEquals("8 moves down to Help", "help", Phone.showing());

        s = Phone.atMenu();
        // Digit 2 moves up to Exit, DOWN wraps back to New game, and picking it sets state 1, the
        // loading state.
        Phone.key(s, 50);
        Phone.action(s, Canvas.DOWN);
        Phone.action(s, Canvas.FIRE);
        assertEquals("down from Exit wraps to New game", 1, s.state);
    }

    @Test
    public void helpPagesStopAtTheEndsAndReturn() throws Exception
    {
        GameScreen s = Phone.atMenu();
        Phone.action(s, Canvas.DOWN);
        Phone.action(s, Canvas.FIRE);
        Phone.paint(s, 1);
        // Pages are compared by every pixel of the 176 by 220 image, so UP on the first page must
        // redraw exactly the same picture.
        int[] first = snapshot();
        Phone.action(s, Canvas.UP);
        Phone.paint(s, 1);
        assertArrayEqualsQuiet(first, snapshot());
        Phone.action(s, Canvas.DOWN);
        Phone.paint(s, 1);
        int[] second = snapshot();
        // The two pages differ, so their pixel arrays have different hash codes.
        assertNotEquals(java.util.Arrays.hashCode(first), java.util.Arrays.hashCode(second));
        // Ten DOWN presses are taken to be enough to reach the last page, where one more DOWN
        // changes nothing.
        for (int i = 0; i < 10; i++)
        {
            Phone.action(s, Canvas.DOWN);
        }
        Phone.paint(s, 1);
        int[] last = snapshot();
        Phone.action(s, Canvas.DOWN);
        Phone.paint(s, 1);
        assertArrayEqualsQuiet(last, snapshot());
        Phone.key(s, -7);
        Phone.paint(s, 1);
        assertEquals("main menu", Phone.showing());
    }

    @Test
    public void gameMenuContinuesHelpsAndLeaves() throws Exception
    {
        // Soft key -6 in play opens the game menu, whose first item, Continue, goes back to play,
        // state 3.
        GameScreen s = Phone.inPlay(1);
        Phone.key(s, -6);
        Phone.paint(s, 1);
        assertEquals("game menu", Phone.showing());
        Phone.action(s, Canvas.FIRE);
        assertEquals("Continue", 3, s.state);

        // The second item is Help; soft key -7 there goes back to the game menu rather than the
        // main menu.
        Phone.key(s, -6);
        Phone.action(s, Canvas.DOWN);
        Phone.action(s, Canvas.FIRE);
        Phone.paint(s, 1);
        assertEquals("help", Phone.showing());
        Phone.key(s, -7);
        Phone.paint(s, 1);
        assertEquals("help returns to the game menu", "game menu", Phone.showing());
        // The item below Help leads to the main menu.
        Phone.action(s, Canvas.DOWN);
        Phone.action(s, Canvas.FIRE);
        Phone.paint(s, 1);
        assertEquals("main menu", Phone.showing());

        s = Phone.inPlay(1);
        Phone.key(s, -6);
        // UP from Continue wraps to Exit, the last item, which stops the screen.
        Phone.action(s, Canvas.UP);
        Phone.action(s, Canvas.FIRE);
        assertTrue("Exit", s.stopped);
    }

    private static int[] snapshot()
    {
        // One int per pixel over the whole offscreen image, rows 176 wide.
        int[] rgb = new int[176 * 220];
        Phone.image.getRGB(rgb, 0, 176, 0, 0, 176, 220);
        return rgb;
    }

    private static void assertArrayEqualsQuiet(int[] expected, int[] actual)
    {
        // Arrays.equals keeps the failure message to "the same page" instead of an array
        // comparison report.
        assertTrue("the same page", java.util.Arrays.equals(expected, actual));
    }
}
