/*
 * Starts the game: the first startApp call stores this MIDlet in a static field, shows a new
 * GameScreen and runs that screen's loop on its own thread, and the MIDlet ends when the loop
 * returns true.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet implements Runnable {
    private GameScreen canvas;
    public static MIDlet midlet;
    public boolean started = false;

    public void run() {
        if (canvas.runLoop()) {
            notifyDestroyed();
        }
    }

    public void startApp() {
        // MIDP may call startApp again after a pause, so this guard stops a second screen and
        // thread from being made.
        if (!started) {
            midlet = this;
            canvas = new GameScreen();
            Display.getDisplay(this).setCurrent(canvas);
            new Thread(this).start();
            started = true;
        }
    }

    public void pauseApp() {}

    public void destroyApp(boolean unconditional) {}
}
