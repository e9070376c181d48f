import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Test helper: starts MicroEmulator in-process once, then builds GameScreens as GameMIDlet does and
 * drives them frame by frame, painting into an offscreen image and pressing keys as the phone
 * would.
 */
class Phone
{
    static final Image image;

    static
    {
        org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "GameMIDlet"});
        GameScreen first = (GameScreen) waitFor(GameMIDlet.midlet);
        // The emulator's own MIDlet is ended, so that its loop paints nothing while tests run.
        first.navigate("\u9000\u51fa\u6e38\u620f");
        image = Image.createImage(176, 220);
    }

    /** Waits until the MIDlet has put a screen on the display. */
    static Object waitFor(javax.microedition.midlet.MIDlet midlet)
    {
        for (int i = 0; i < 100; i++)
        {
            Object current = Display.getDisplay(midlet).getCurrent();
            if (current != null)
            {
                return current;
            }
            sleep(50);
        }
        throw new AssertionError("no screen");
    }

    static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
        }
    }

    /** A new screen on a handset with no flags kept. */
    static GameScreen screen() throws Exception
    {
        try
        {
            RecordStore.deleteRecordStore("flags");
        }
        catch (Exception none)
        {
        }
        return new GameScreen();
    }

    /** A new screen, past the activation purchase (the test sets "payStart"), at the main menu. */
    static GameScreen atMenu() throws Exception
    {
        GameScreen s = screen();
        DialogManager.setFlag("payStart", "payStart");
        paint(s, 15);
        key(s, -7);
        paint(s, 17);
        return s;
    }

    /** A screen in play (state 3) on the level given, its prologue and intro text paged through. */
    static GameScreen inPlay(int level) throws Exception
    {
        GameScreen s = atMenu();
        action(s, Canvas.FIRE);
        s.level = level;
        paint(s, 12);
        pageToPlay(s);
        return s;
    }

    /** Pages a loaded level's prologue and intro text through with FIRE, until play (state 3). */
    static void pageToPlay(GameScreen s)
    {
        for (int i = 0; i < 20 && (s.state == 2 || s.state == 11); i++)
        {
            paint(s, 1);
            action(s, Canvas.FIRE);
        }
    }

    /** Puts the player at x, y with the camera already following it, as a walk there would. */
    static void moveTo(GameScreen s, int x, int y)
    {
        s.player.x = x;
        s.player.y = y;
        s.scene.cameraX = x - 32;
    }

    static void paint(GameScreen s, int frames)
    {
        for (int i = 0; i < frames; i++)
        {
            s.paint(image.getGraphics());
        }
    }

    /** A key press and release by key code: soft keys -6 and -7, digits 48..57. */
    static void key(GameScreen s, int code)
    {
        s.keyPressed(code);
        s.keyReleased(code);
    }

    /** A press and release of the key that gives the game action (Canvas.UP, FIRE, ...). */
    static void action(GameScreen s, int gameAction)
    {
        key(s, s.getKeyCode(gameAction));
    }

    static int pixel(int x, int y)
    {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** Names what the last paint showed, from the placeholder art's colours. */
    static String showing()
    {
        if (pixel(0, 0) == 0xFFFFFF)
        {
            return "logo";
        }
        if (pixel(170, 140) == 0xC8C8C8)
        {
            return "game menu";
        }
        if (pixel(5, 205) == 0xDCDCDC)
        {
            return "main menu";
        }
        if (pixel(165, 205) == 0xDCDCDC)
        {
            return "help";
        }
        return pixel(0, 0) == 0 ? "prompt" : "play";
    }
}
