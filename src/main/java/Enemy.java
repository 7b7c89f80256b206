public final class Enemy extends Sprite {
  /**
   * The hitbox uses these fields, not the image size.
   */
  public int width = 10;
  public int height = 14;
  
  public Enemy(int frameCount) {
    super(frameCount);
    hide();
  }
  
  public final boolean collidesWith(Player2 player) {
    // Se asume una "hitbox" fija para el enemigo...
    // The player's box is fixed at 19x32 whichever image is drawn.
    int playerW = 19;
    int playerH = 32;
    boolean overlapX = (x + width > player.x) && (x < player.x + playerW);
    boolean overlapY = (y + height > player.y) && (y < player.y + playerH);
    return overlapX && overlapY;
  }
}
