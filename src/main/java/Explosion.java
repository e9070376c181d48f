/*
 * Plays a one-shot explosion animation. The sprite's y is the bottom edge of the picture. Each
 * render call draws one frame from a shared horizontal strip and moves to the next, and the sprite
 * hides itself after the last frame so its list can drop it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Explosion extends Sprite
{

    /**
     * Shared by all explosions and loaded once by loadImages(). render() draws from it, so
     * loadImages() must run before the first render.
     */
    private static Image explodeImage;

    public Explosion()
    {
    }

    public Explosion(int x, int y, int action)
    {
        show();
        this.x = x;
        this.y = y;
        this.action = action;
        // Only action 1 sets a size. Any other action leaves width and height unchanged, and
        // render() draws nothing for it.
        switch (action)
        {
        case 1:
            width = 28;
            height = 35;
            resetFrame();
            break;
        }
    }

    public static void loadImages()
    {
        if (explodeImage == null)
        {
            explodeImage = GfxUtil.loadImage("/images/explode.png");
        }
    }

    public void render(Graphics g)
    {
        switch (action)
        {
        default:
            break;

        case 1:
            // Frames sit side by side, so frame k starts at srcX = 28 * k; frame 3 reads columns
            // 84 to 111. Subtracting height puts y at the bottom edge of the picture.
            GfxUtil.drawImageClip(g, explodeImage, stage.toScreenX(x), stage.toScreenY(y) - height, width * frameCounter, 0, width, height);
            // Frame 4 is the last one. Hiding after it is drawn lets ExplosionList remove the
            // sprite on its next pass.
            if (frameCounter >= 4)
            {
                hide();
            }
            else
            {
                incrementFrame();
            }
            break;
        }
    }

}
