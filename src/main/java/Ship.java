/*
 * Loads two images when constructed and draws one, chosen per call, at an offset position; visible
 * is a plain flag set by show and hide.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Clase que modela una nave en el juego
public final class Ship {

	private Image shipImage;
	private Image shipAltImage;

	public int x, y;
	public boolean visible = false;

	public Ship() {
		try {
			if (shipImage == null) {
				shipImage = Image.createImage("/pene.png");
			}
			if (shipAltImage == null) {
				shipAltImage = Image.createImage("/pene_condon.png");
			}
		} catch (Exception e) {
			System.out.println("Init nave: " + e);
		}
	}

	public final void setPosition(int x, int y) {
		// Adds a fixed offset: setPosition(0, 0) stores (1, 95).
		this.x = 1 + x;
		this.y = 95 + y;
	}

	public final void draw(Graphics g, boolean select) {
		if (select) {
			// The alternate image gets a clip one row taller than the normal 12-by-18 box.
			g.setClip(x, y, 12, 19);
			g.drawImage(shipAltImage, x, y, Graphics.TOP | Graphics.LEFT);
		} else {
			g.setClip(x, y, 12, 18);
			g.drawImage(shipImage, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	public final void show() {
		visible = true;
	}

	public final void hide() {
		visible = false;
	}
}
