/*
 * Checks that starting the MIDlet runs exactly one game-loop thread and that exiting ends it. Each
 * test snapshots the live threads before starting, removes that snapshot from the threads alive
 * afterwards, and picks loop threads by a stack frame named runLoop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The MIDlet as the phone starts it, with its own loop thread painting. */
public class StartTest
{
    @Test
    public void startMakesOneScreenAndLoopThenLogoThenPrompt() throws Exception
    {
        GameScreen probe = Phone.screen();
        // Taken before startApp so that only threads the MIDlet starts survive the removeAll
        // below.
        Set before = Thread.getAllStackTraces().keySet();
        GameMIDlet midlet = new GameMIDlet();
        midlet.startApp();
        GameScreen s = (GameScreen) Phone.waitFor(midlet);
        // A second startApp must reuse the running screen and loop; the count of one below depends
        // on it.
        midlet.startApp();
        // Gives the loop thread time to enter runLoop so its stack trace shows the frame.
        Phone.sleep(300);
        Set started = new HashSet(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        assertEquals(1, loops(started).size());
        assertSame(s, Phone.waitFor(midlet));
        s.navigate("\u9000\u51fa\u6e38\u620f");

        Phone.paint(probe, 15);
        assertEquals("logo", Phone.showing());
        Phone.paint(probe, 1);
        assertEquals("prompt", Phone.showing());
    }

    @Test
    public void exitEndsTheLoopAndTheMidlet() throws Exception
    {
        Phone.screen();
        DialogManager.setFlag("payStart", "payStart");
        Set before = Thread.getAllStackTraces().keySet();
        GameMIDlet midlet = new GameMIDlet();
        midlet.startApp();
        GameScreen s = (GameScreen) Phone.waitFor(midlet);
        Phone.sleep(300);
        Set started = new HashSet(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        Thread loop = (Thread) loops(started).iterator().next();
        Phone.paint(s, 15);
        Phone.key(s, -7);
        Phone.paint(s, 17);
        Phone.action(s, Canvas.UP);
        Phone.action(s, Canvas.FIRE);
        // Bounded at two seconds, so a loop that never ends fails the assertion instead of
        // hanging.
        loop.join(2000);
        assertFalse("the loop has ended", loop.isAlive());
        assertTrue(s.stopped);
    }

    /** The threads among these that run the game loop. */
    private static Set loops(Set threads)
    {
        Set loops = new HashSet();
        for (Object t : threads)
        {
            for (StackTraceElement e : ((Thread) t).getStackTrace())
            {
                // Threads are collected in a set, so a thread with several matching frames counts
                // once.
                if (e.getMethodName().equals("runLoop"))
                {
                    loops.add(t);
                }
            }
        }
        return loops;
    }
}
