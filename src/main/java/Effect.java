import javax.microedition.lcdui.Graphics;

// Clase que modela un efecto en el juego
public final class Effect extends Sprite {

	public Effect(int frameCount) {
		super(frameCount);

	}

	/**
	 * frameNum must be below frameCount + 1, or nothing is drawn.
	 */
	public final void drawAt(Graphics g, int x, int y, int frameNum) {
		this.frame = frameNum;
		this.x = x;
		this.y = y;
		super.draw(g);
	}

}
