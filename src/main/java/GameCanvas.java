/*
 * Holds the game's session counters, screen constants and references to the scene objects, and
 * drives a repaint loop at about ten frames per second until stop() is called. startGame() sets
 * lives, score, level and the charge rate and moves state to 1. clearLevel() moves state to 5.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas
{

    /**
     * Screen size 176 by 220, the same values GfxUtil uses as literals for centring and clip
     * resets.
     */
    public final int SCREEN_WIDTH = 176;
    public final int screenHeight = 220;
    public final int playHeight = 172;
    public final int bottomLine = 182;
    /**
     * Screen state code: 0 after construction, 1 from startGame(), 5 from clearLevel().
     */
    public byte state;
    public int level;
    public int lives;
    public int score;
    public boolean running;
    public boolean soundEnabled;
    public int roundTimer;
    public StageView scene;
    public Boss attacks;
    public LevelScene actors;
    public ExplosionList explosions;
    public LevelMap blocks;
    public Player player;
    public MenuScene menu;
    public int stateFrames;
    public boolean eventLatched;
    public boolean encounterPending;
    public boolean repaintEnabled;
    public boolean stopped;

    public GameCanvas()
    {
        running = true;
        repaintEnabled = true;
        stopped = false;
        setFullScreenMode(true);
        state = 0;
    }

    public void startGame()
    {
        lives = 1;
        score = 0;
        level = 1;
        // Restores the player's recharge delay, which Player.charge() lowers during play. With 8,
        // one charge point is gained every 9 rendered frames.
        Player.chargeStep = 8;
        state = 1;
    }

    public void clearLevel()
    {
        state = 5;
    }

    public boolean runLoop()
    {
        // Each pass requests a repaint and sleeps for the rest of a 100 ms slot; if the pass took
        // 30 ms, it sleeps 70 ms. repaint() only queues a paint request, so diff mostly measures
        // the request itself.
        while (!stopped) 
        {
            if (!repaintEnabled) 
            {
                continue;
            }

            long t = System.currentTimeMillis();
            repaint();

            long diff = System.currentTimeMillis() - t;
            if (diff < 100L) 
            {
                try 
                {
                    Thread.sleep(100L - diff);
                } 
                catch (Exception ex) 
                {
                }
            }
        }

        // The loop exits only once stopped is set, so a return from here always gives true.
        return stopped;
    }

    public void stop()
    {
        stopped = true;
    }

    public void paint(Graphics g)
    {
    }
}
