import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundManager {

	/**
	 * Streams open during field setup, before the constructor body runs. A missing resource makes
	 * createPlayer throw; the catch below then leaves the remaining players null.
	 */
	public InputStream stream = this.getClass().getResourceAsStream("/sonidos/disparo2.mid");
	public InputStream stream2 = this.getClass().getResourceAsStream("/sonidos/explos.mid");
	public Player player1;
	public Player player2;
	public Player player4;
	public Player player5;
	public InputStream stream3 = this.getClass().getResourceAsStream("/sonidos/fanf.mid");
	public InputStream stream4 = this.getClass().getResourceAsStream("/sonidos/beep.mid");

	public SoundManager() {
		try {
			player1 = Manager.createPlayer(stream, "audio/midi");
			player2 = Manager.createPlayer(stream2, "audio/midi");
			Manager.createPlayer(stream3, "audio/midi").close();
			player5 = Manager.createPlayer(stream4, "audio/midi");

		} catch (Exception e) {
			System.out.println("ERR CONST SOUND=" + e);
		}
	}

	/**
	 * A null player ends up in the catch, so a failed load only logs a message.
	 */
	public final void playShot() {
		try {
			player1.start();
		} catch (Exception ex) {
			System.out.println("Sound 1: " + ex);
		}
	}

	public final void playExplosion() {
		try {
			player2.start();
		} catch (Exception ex) {
			System.out.println("Sound 2: " + ex);
		}
	}

	/**
	 * Each call builds a new player that repeats without end, since a loop count of -1 means
	 * forever.
	 */
	public final void playMenu() {
		try {
			InputStream str = this.getClass().getResourceAsStream("/sonidos/menu.mid");
			player4 = Manager.createPlayer(str, "audio/midi");
			player4.setLoopCount(-1);
			player4.start();
		} catch (Exception ex) {
			System.out.println("Sound 4: " + ex);
		}
	}

	/**
	 * Closing frees the player; the next playMenu creates a new one.
	 */
	public final void stopMenu() {
		if (player4 != null) {
			player4.close();
		}
	}

	public final void playBeep() {
		try {
			player5.start();
		} catch (Exception ex) {
			System.out.println("Sound 5: " + ex);
		}
	}

}
