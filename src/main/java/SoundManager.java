/*
 * Builds MIDI players for shot, explosion and beep from resource streams opened at field
 * initialization, and starts them on demand; the menu tune gets a fresh looping player per
 * playMenu call, closed by stopMenu. Errors are printed to standard output and otherwise
 * swallowed.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundManager {

	public InputStream shotStream = this.getClass().getResourceAsStream("/sonidos/disparo2.mid");
	public InputStream explosionStream = this.getClass().getResourceAsStream("/sonidos/explos.mid");
	public Player shotPlayer;
	public Player explosionPlayer;
	public Player menuPlayer;
	public Player beepPlayer;
	public InputStream fanfareStream = this.getClass().getResourceAsStream("/sonidos/fanf.mid");
	public InputStream beepStream = this.getClass().getResourceAsStream("/sonidos/beep.mid");

	public SoundManager() {
		try {
			// Field initializers have already opened the streams, since they run before this
			// constructor body.
			shotPlayer = Manager.createPlayer(shotStream, "audio/midi");
			explosionPlayer = Manager.createPlayer(explosionStream, "audio/midi");
			// The fanfare player is created and closed at once; no field keeps it.
			Manager.createPlayer(fanfareStream, "audio/midi").close();
			beepPlayer = Manager.createPlayer(beepStream, "audio/midi");

		} catch (Exception e) {
			System.out.println("ERR CONST SOUND=" + e);
		}
	}

	public final void playShot() {
		try {
			shotPlayer.start();
		} catch (Exception ex) {
			System.out.println("Sound 1: " + ex);
		}
	}

	public final void playExplosion() {
		try {
			explosionPlayer.start();
		} catch (Exception ex) {
			System.out.println("Sound 2: " + ex);
		}
	}

	public final void playMenu() {
		try {
			menuPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sonidos/menu.mid"), "audio/midi");
			// A loop count of -1 repeats the tune until the player is closed.
			menuPlayer.setLoopCount(-1);
			menuPlayer.start();
		} catch (Exception ex) {
			System.out.println("Sound 4: " + ex);
		}
	}

	public final void stopMenu() {
		if (menuPlayer != null) {
			menuPlayer.close();
		}
	}

	public final void playBeep() {
		try {
			beepPlayer.start();
		} catch (Exception ex) {
			System.out.println("Sound 5: " + ex);
		}
	}

}
