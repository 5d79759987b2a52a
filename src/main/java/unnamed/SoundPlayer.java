/*
 * Plays short sounds on a background thread that polls every 20 ms for a single pending request.
 * Callers load players with loadSound, queue a sound with requestPlay, and stop or end playback
 * through setState. The thread takes the request only in state 1 and starts the matching cached
 * player. The pending name and priority, the current player and the last play time are shared by
 * callers and the polling thread.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class SoundPlayer implements Runnable, PlayerListener
{
    private Thread thread;
    /**
     * 0 ends the polling loop, 1 lets it play requests, and other values leave a request waiting;
     * states 0 and 2 also stop a started player.
     */
    private byte state;
    /**
     * Maps each resource path to its player, so each file is loaded once and reused.
     */
    private Hashtable players = new Hashtable();
    private long lastPlayTime = 0;
    private boolean soundEnabled = true;
    private String pendingSound = null;
    private byte pendingPriority = 0;
    private boolean playing = false;
    
    private Player currentPlayer;

    public SoundPlayer()
    {
        // Must be 1 before the thread starts, or the loop would exit at once on the default 0.
        state = 1;
        thread = new Thread(this);
        thread.start();
    }

    public final void shutdown()
    {
        setState(0);
        try
        {
            // Setting state 0 ends the loop; join waits for its current 20 ms sleep to finish.
            thread.join();
        }
        catch (Exception ex)
        {
        }
    }
    
    public final boolean isSoundEnabled()
    {
    	return soundEnabled;
    }
    
    public final void setSoundEnabled(boolean enabled)
    {
    	soundEnabled = enabled;
    }

    public final void setState(int state)
    {
        this.state = (byte)state;
        if ((this.state == 2 || this.state == 0) &&
        	currentPlayer != null &&
            currentPlayer.getState() == Player.STARTED)
        {
            try
            {
                currentPlayer.stop();
            }
            catch (Exception ex)
            {
            }
        }
    }

    public final void requestPlay(String sound, byte priority)
    {
        // While a sound plays, a lower-priority request is dropped and an equal one is dropped
        // within 250 ms of the last start; a higher one replaces any pending request. With nothing
        // playing, every request replaces the pending one.
        if (currentPlayer != null &&
        	currentPlayer.getState() == Player.STARTED)
        {
            if (priority < pendingPriority)
            {
                return;
            }
            else if (priority == pendingPriority)
            {
                if (Math.abs(System.currentTimeMillis() - lastPlayTime) < 250)
                {
                    return;
                }
            }
        }
        pendingSound = sound;
        pendingPriority = priority;
    }

    public final boolean loadSound(String file)
    {
        boolean result = false;
        Player player = (Player) players.get(file);
        if (player == null)
        {
            try
            {
                // The content type is picked from the file extension, and the player is prefetched
                // so a later start needs no loading.
                InputStream is = SoundPlayer.class.getResourceAsStream(file);
                if (file.endsWith("wav"))
                {
                    player = Manager.createPlayer(is, "audio/x-wav");
                    player.prefetch();
                }
                else if (file.endsWith("mid"))
                {
                    player = Manager.createPlayer(is, "audio/midi");
                    player.prefetch();
                }
                else if (file.endsWith("mp3"))
                {
                    player = Manager.createPlayer(is, "audio/mpeg");
                    player.prefetch();
                }                
                players.put(file, player);
                result = true;
            }
            catch (Exception ex)
            {
            }
        }
        else
        {
            // An already cached file also counts as loaded.
            result = true;
        }
        return result;
    }
    
    public void playerUpdate(Player player, String event, Object eventData)
    {
        // On end of media the player is stopped, deallocated and closed, each step checked against
        // the state the previous one left.
        if (event == PlayerListener.END_OF_MEDIA)
        {
            try
            {
                if (player != null)
                {
                    if (player.getState() == Player.STARTED)
                    {
                        player.stop();
                    }
                    if (player.getState() == Player.PREFETCHED)
                    {
                        player.deallocate();
                    }
                    if (player.getState() == Player.REALIZED ||
                            player.getState() == Player.UNREALIZED)
                    {
                        player.close();
                    }
                }
            }
            catch (Exception ex)
            {
            }
        }
    }

    public void run()
    {
        // Any nonzero state other than 1 just keeps sleeping.
        while(this.state != 0)
        {
            if (this.state == 1)
            {
                // The request is taken and cleared before playing, so a newer request made
                // meanwhile is played on a later pass. Its priority stays, as that of the sound
                // now playing.
                if (pendingSound != null &&
                        pendingSound.length() > 0)
                {
                    String file = pendingSound;
                    pendingSound = null;
                    if (soundEnabled)
                    {
                    	this.playSound(file);
                    }
                }
            }
            try
            {
                // The 20 ms sleep bounds how soon a queued request starts.
                Thread.sleep(20);
            }
            catch (InterruptedException ex)
            {
            }
        }
    }

    // Plays a loaded sound, at most once every 250 ms.
    private void playSound(String file)
    {
        try
        {
            // Unloaded files are ignored, and a start within 250 ms of the previous one is
            // skipped; the request was already cleared, so it is not retried.
            if (this.players.containsKey(file) &&
            		Math.abs(System.currentTimeMillis() - lastPlayTime) >= 250)
            {
                lastPlayTime = System.currentTimeMillis();
                Player player = (Player) this.players.get(file);
                if (currentPlayer == null ||
                		currentPlayer.getState() != Player.STARTED)
                {
                	currentPlayer = player;
                	currentPlayer.start();
                }
                else
                {
                	// A different player stops the current one first, so one sound plays at a
                	// time.
                	if (player != currentPlayer)
                	{
                		currentPlayer.stop();
                	}
                	currentPlayer = player;
                	currentPlayer.start();
                }
            }
        }
        catch (Exception ex)
        {
        }
    }
}
