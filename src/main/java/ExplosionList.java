/*
 * Keeps the live explosions, draws each visible one per frame and removes hidden ones in the same
 * pass.
 */
import javax.microedition.lcdui.Graphics;

public class ExplosionList extends ItemList
{

    public void renderAll(Graphics g)
    {
        int i = 0;
        // i advances only when an entry is kept, because removeAt() shifts the later entries down
        // into slot i.
        while (i < size())
        {
            Explosion explosion = (Explosion) get(i);
            if (explosion.visible)
            {
                explosion.render(g);
                i++;
            }
            else
            {
                removeAt(i);
            }
        }
    }

    public void reset()
    {
        // Loading here ensures the shared image exists before any spawned explosion is rendered.
        Explosion.loadImages();
        clear();
    }

    private void addExplosion(Explosion explosion)
    {
        add(explosion);
    }

    public void spawnExplosion(int x, int y)
    {
        addExplosion(new Explosion(x, y, 1));
    }
}
