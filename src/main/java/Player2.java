/*
 * Keeps the player's position and two images, a plain one and an alternate one, and draws either
 * one clipped to a fixed box. The active flag starts false after construction and changes only
 * through activate and deactivate.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Player2 {
  private Image image;
  private Image altImage;
  public int x;
  public int y;
  public boolean active;
  
  public Player2() {
    try {
      if (image == null)
        image = Image.createImage("/pene.png");
      if (altImage == null)
        altImage = Image.createImage("/pene-con-condon.png");
    } catch (Exception e) {
      // En caso de error se deja como estaba.
    }
    deactivate();
  }
  
  public final void updatePosition(int baseX, int baseY) {
    x = 23 + baseX;
    // On screens shorter than 208 pixels, the player sits on the bottom edge, so the plain image
    // must have loaded for its height to be read.
    if (GameCanvas.screenHeight < 208)
      y = GameCanvas.screenHeight - image.getHeight();
    else
      y = 175 + baseY;
  }
  
  public final void draw(Graphics g, boolean alt) {
    if (alt) {
      // The alternate image is drawn 4 pixels higher in a 36-pixel-tall clip, so it ends at y+32,
      // the same bottom edge as the plain box.
      g.setClip(x, y - 4, 19, 36);
      g.drawImage(altImage, x, y - 4, Graphics.TOP | Graphics.LEFT);
    } else {
      g.setClip(x, y, 19, 32);
      g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }
  }
  
  public final void activate() {
    active = true;
  }
  
  public final void deactivate() {
    active = false;
  }
}
