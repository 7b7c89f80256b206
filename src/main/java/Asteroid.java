/**
 * Hidden-at-start sprite whose w-by-h box is tested for strict overlap against a fixed 12-by-18
 * ship box.
 */
public final class Asteroid extends Sprite {

	public int w = 10;
	public int h = 14;

	public Asteroid(int frameCount) {
		super(frameCount);
		hide();
	}

	public final boolean collidesWithShip(Ship ship) {
		int shipW = 12;
		int shipH = 18;

		if (((x + w) > ship.x) && ((y + h) > ship.y) && ((ship.x + shipW) > x)
				&& ((ship.y + shipH) > y)) {
			return true;
		}
		return false;
	}
}
