/*
 * Entry point that, on the first start, creates the full-screen game canvas, makes it current and
 * runs it on its own thread. Pausing and commands do nothing. quit drops its references, requests
 * garbage collection and reports the MIDlet destroyed.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Spacemid extends MIDlet implements CommandListener {
  public Display display;
  private GameCanvas canvas;
  
  public void startApp() throws MIDletStateChangeException {
    // On resume the canvas and its thread are already running.
    if (canvas != null)
      return;
    canvas = new GameCanvas(this);
    canvas.setCommandListener(this);
    canvas.setFullScreenMode(true);
    // init runs before the canvas is shown and before its thread starts.
    canvas.init();
    display = Display.getDisplay(this);
    display.setCurrent(canvas);
    new Thread(canvas).start();
  }
  
  public void pauseApp() {
  }
  
  public void destroyApp(boolean unconditional) {
    Runtime.getRuntime().gc();
  }
  
  public void commandAction(Command c, Displayable d) {
  }
  
  public final void quit() {
    canvas = null;
    display = null;
    destroyApp(false);
    notifyDestroyed();
  }
}
