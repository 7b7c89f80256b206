public final class Asteroid extends Sprite {

	/**
	 * A fixed hit box, not taken from the image size.
	 */
	public int w = 10;
	public int h = 14;

	public Asteroid(int frameCount) {
		super(frameCount);
		hide();
	}

	public final boolean collidesWithShip(Ship ship) {
		int w1 = w;
		int h1 = h;
		int w2 = 12;
		int h2 = 18;

		int x1 = x;
		int y1 = y;
		int x2 = ship.x;
		int y2 = ship.y;

		if (((x1 + w1) > x2) && ((y1 + h1) > y2) && ((x2 + w2) > x1)
				&& ((y2 + h2) > y1)) {
			return true;
		}
		return false;
	}
}
