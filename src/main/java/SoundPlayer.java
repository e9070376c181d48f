import java.io.InputStream;

import javax.microedition.media.Manager;

/**
 * Plays one MIDI resource at a time. Media errors are caught, so a handset without sound just
 * stays silent.
 */
public class SoundPlayer
{

    private javax.microedition.media.Player player;

    /**
     * Plays "/name.mid" loopCount times; -1 loops for ever. Whatever was playing stops first.
     */
    public void play(String name, int loopCount)
    {
        stop();
        try
        {
            InputStream in = getClass().getResourceAsStream("/" + name + ".mid");
            player = Manager.createPlayer(in, "audio/midi");
            player.setLoopCount(loopCount);
            player.start();
        }
        catch (Exception e)
        {
            player = null;
        }
    }

    public void stop()
    {
        if (player != null)
        {
            try
            {
                player.stop();
                player.close();
            }
            catch (Exception e)
            {
            }
            player = null;
        }
    }
}
