/*
 * Base sprite with a position, a visibility flag and a frame array sized lastFrame + 1, so indices
 * 1 through lastFrame are usable. Width and height always come from the last frame's image,
 * whichever frame is drawn.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
  public int x;
  public int y;
  public boolean visible = false;
  public int frame = 1;
  private int lastFrame;
  private Image[] frames;
  
  public Sprite(int lastFrame) {
    this.lastFrame = lastFrame;
    frames = new Image[lastFrame + 1];
  }
  
  public final int getWidth() {
    // Returns -1 when the last frame has no image.
    return frames[lastFrame] == null ? -1 : frames[lastFrame].getWidth();
  }
  
  public final int getHeight() {
    return frames[lastFrame] == null ? -1 : frames[lastFrame].getHeight();
  }
  
  public final void show() {
    visible = true;
  }
  
  public final void hide() {
    visible = false;
  }
  
  public final void loadFrame(int index, String filename) {
    try {
      frames[index] = Image.createImage(filename);
    } catch (Exception e) {
      System.err.println("Can`t load the image " + e.toString());
    }
  }
  
  public final void draw(Graphics g) {
    // Frames that are out of range or were never loaded are skipped without drawing.
    if (frame >= frames.length || frames[frame] == null)
      return;
    g.setClip(x, y, getWidth(), getHeight());
    g.drawImage(frames[frame], x, y, Graphics.TOP | Graphics.LEFT);
  }
}
