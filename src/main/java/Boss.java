import javax.microedition.lcdui.Graphics;

/**
 * The attack list: the player's shots (kinds 0, 1 and 2) and the bosses' fire (kind 4).
 */
public class Boss extends ItemList
{

    /**
     * Loads the attack images and empties the list before a level starts.
     */
    public void start()
    {
        FireAttack.loadImages();
        clear();
    }

    public void render(Graphics g)
    {
        int i = 0;
        // As in ExplosionList, i advances only when an attack is kept. After drawing, the
        // player's shots hit actors and boxes, and the bosses' fire hits the player.
        while (i < size())
        {
            FireAttack attack = (FireAttack) get(i);
            if (attack.visible)
            {
                attack.render(g);
                if (attack.action == 4)
                {
                    attack.damageIfHit(owner.player);
                }
                else
                {
                    attack.hitActors(owner.actors.getItems());
                    attack.hitBlocks(owner.blocks.getItems());
                }
                i++;
            }
            else
            {
                removeAt(i);
            }
        }
    }
}
