/*
 * A contract for a full screen that draws itself and receives key presses and releases as byte
 * codes.
 */
import javax.microedition.lcdui.Graphics;

public interface Screen
{

    public abstract void render(Graphics g);

    public abstract void onKeyDown(byte key);

    public abstract void onKeyUp(byte key);
}
