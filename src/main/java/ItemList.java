/*
 * Wraps a Vector as a list of game objects that subclasses add to, read by index, remove from and
 * clear. owner is a single static reference shared by every list.
 */
import java.util.Vector;

public class ItemList
{

    private Vector items;
    /**
     * Static, so one setOwner() call applies to all lists at once.
     */
    public static GameScreen owner;

    public ItemList()
    {
        items = new Vector();
    }

    public static void setOwner(GameScreen screen)
    {
        owner = screen;
    }

    public int size()
    {
        return items.size();
    }

    public Object get(int index)
    {
        return items.elementAt(index);
    }

    public void clear()
    {
        items.removeAllElements();
    }

    /**
     * Later elements move down one index, which ExplosionList.renderAll() relies on when it
     * removes an entry without advancing.
     */
    public void removeAt(int index)
    {
        items.removeElementAt(index);
    }

    public void add(Object obj)
    {
        items.addElement(obj);
    }

    public Vector getItems()
    {
        return items;
    }
}
