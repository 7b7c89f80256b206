/**
 * A bullet sprite with a single image loaded into frame 1 that starts hidden. It offers two
 * box-overlap tests. One compares against another sprite using both sprites' image sizes. The
 * other compares against a player using a fixed 19x32 box.
 */
public final class Bullet extends Sprite {
  public Bullet(int frameCount, String imageName) {
    super(frameCount);
    loadFrame(1, imageName);
    hide();
  }
  
  /**
   * Only true overlap counts, because the comparisons are strict: a bullet at x=10 with width 4
   * does not hit a sprite at x=14, since 14 > 14 is false.
   */
  public final boolean collidesWith(Sprite other) {
    if (other == null)
      return false;
    int thisWidth = getWidth();
    int thisHeight = getHeight();
    int otherWidth = other.getWidth();
    int otherHeight = other.getHeight();
    // Se verifica si las áreas se superponen.
    boolean overlapX = (x + thisWidth > other.x) && (x < other.x + otherWidth);
    boolean overlapY = (y + thisHeight > other.y) && (y < other.y + otherHeight);
    return overlapX && overlapY;
  }
  
  public final boolean collidesWith(Player2 player) {
    int thisWidth = getWidth();
    int thisHeight = getHeight();
    // These are the same 19x32 sizes Player2.draw clips to when it draws the plain image.
    int playerWidth = 19;
    int playerHeight = 32;
    boolean overlapX = (x + thisWidth > player.x) && (x < player.x + playerWidth);
    boolean overlapY = (y + thisHeight > player.y) && (y < player.y + playerHeight);
    return overlapX && overlapY;
  }
}
