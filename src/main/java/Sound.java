/*
 * Plays three MIDI sounds. The shot and beep players are built once in the constructor and
 * restarted on each play. The menu tune gets a new player every time playMenu is called, and it
 * loops until stopMenu closes it. Failures are printed, not thrown.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class Sound {
  public InputStream shotStream;
  public InputStream beepStream;
  public Player shotPlayer;
  public Player menuPlayer;
  public Player beepPlayer;
  
  public Sound() {
    // Asegúrate de que los nombres de los archivos correspondan
    shotStream = getClass().getResourceAsStream("/sonidos/disparo2.mid");
    beepStream = getClass().getResourceAsStream("/sonidos/beep.mid");
    try {
      // If either stream is null or player creation fails, the exception is printed and the player
      // field can stay null.
      shotPlayer = Manager.createPlayer(shotStream, "audio/midi");
      beepPlayer = Manager.createPlayer(beepStream, "audio/midi");
    } catch (Exception e) {
      System.out.println("ERR CONST SOUND=" + e);
    }
  }
  
  public final void playShot() {
    try {
      // A null player here causes an exception that is caught and printed.
      shotPlayer.start();
    } catch (Exception e) {
      System.out.println("Sound 1: " + e);
    }
  }
  
  public final void playMenu() {
    try {
      menuPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sonidos/menu.mid"), "audio/midi");
      // A loop count of -1 repeats the tune indefinitely.
      menuPlayer.setLoopCount(-1);
      menuPlayer.start();
    } catch (Exception e) {
      System.out.println("Sound 4: " + e);
    }
  }
  
  public final void stopMenu() {
    if (menuPlayer != null)
      menuPlayer.close();
  }
  
  public final void playBeep() {
    try {
      beepPlayer.start();
    } catch (Exception ex) {
      System.out.println("Sound 5: " + ex);
    }
  }
}
