/*
 * Runs a two-entry menu and a vertical shooter on one canvas, switching on player.active. init
 * loads the sprites and sounds and must run before the thread Spacemid starts calls run. Every 50
 * ms the loop runs tick while a game is on, then paints. keyPressed and keyReleased, called from
 * the display's event thread, set dx, dy, choice and running, which tick and the loop read. A hit
 * with the shield gone deactivates the player and returns to the menu; SALIR clears running, which
 * ends the loop and calls midlet.quit.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game: the menu while the player is inactive, the play while it is active, and the loop that
 * runs both on the thread Spacemid starts.
 */
public class GameCanvas extends Canvas implements Runnable {
  /**
   * Set from the canvas height in init; static, and the test shows Player2's placement depends on
   * it.
   */
  public static int screenHeight;
  private static final String[] ENTRIES = { "JUGAR", "SALIR" };
  private static final int ENEMIES = 4;
  private static final int SHOTS = 3;
  private static final int EXPLOSION_FRAMES = 3;
  // The player's box, as Player2 clips its normal image.
  private static final int PLAYER_WIDTH = 19;
  private static final int PLAYER_HEIGHT = 32;
  private static final int SPEED = 3;
  private Spacemid midlet;
  private Random random = new Random();
  /**
   * Cleared by SALIR; the loop then finishes its pass and quits the midlet.
   */
  private boolean running = true;
  public SoundManager sound;
  public Player2 player;
  public Enemy[] enemies = new Enemy[ENEMIES];
  public Bullet[] shots = new Bullet[SHOTS];
  public Bullet[] enemyShots = new Bullet[ENEMIES];
  private Effect explosion;
  // Ticks since each enemy blew up, 0 when no explosion runs there.
  public int[] blast = new int[ENEMIES];
  /**
   * Index into ENTRIES, toggled between 0 and 1.
   */
  public int choice;
  public boolean shield;
  /**
   * Position handed to Player2.updatePosition, before Player2's own offsets.
   */
  private int baseX;
  private int baseY;
  /**
   * Each of dx and dy is -1, 0 or 1, set by steer and scaled by SPEED in tick.
   */
  private int dx;
  private int dy;
  
  public GameCanvas(Spacemid midlet) {
    this.midlet = midlet;
  }
  
  public void init() {
    screenHeight = getHeight();
    sound = new SoundManager();
    player = new Player2();
    for (int i = 0; i < ENEMIES; i++) {
      enemies[i] = new Enemy(1);
      enemies[i].loadFrame(1, "/enemigo.png");
      enemyShots[i] = new Bullet(1, "/disparo-enemigo.png");
    }
    for (int i = 0; i < SHOTS; i++)
      shots[i] = new Bullet(1, "/disparo.png");
    explosion = new Effect(EXPLOSION_FRAMES);
    for (int i = 1; i <= EXPLOSION_FRAMES; i++)
      explosion.loadFrame(i, "/explosion" + i + ".png");
    sound.playMenu();
  }
  
  public void run() {
    while (running) {
      if (player.active)
        tick();
      // serviceRepaints waits for paint, so a frame never overlaps the next tick.
      repaint();
      serviceRepaints();
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
      }
    }
    midlet.quit();
  }
  
  private void start() {
    sound.stopMenu();
    for (int i = 0; i < ENEMIES; i++) {
      enemies[i].hide();
      enemyShots[i].hide();
      blast[i] = 0;
    }
    for (int i = 0; i < SHOTS; i++)
      shots[i].hide();
    // Subtracting Player2's 23 centres the 19-pixel box: for a width of 176, baseX is 55 and
    // player.x is 78.
    baseX = (getWidth() - PLAYER_WIDTH) / 2 - 23;
    baseY = 0;
    dx = 0;
    dy = 0;
    player.updatePosition(baseX, baseY);
    shield = true;
    player.activate();
  }
  
  private void fire() {
    for (int i = 0; i < SHOTS; i++) {
      Bullet shot = shots[i];
      if (!shot.visible) {
        // Centres the shot on the player's box; the first free slot is used, and with all three
        // flying the key does nothing.
        shot.x = player.x + (PLAYER_WIDTH - shot.getWidth()) / 2;
        shot.y = player.y - shot.getHeight();
        shot.show();
        sound.playShot();
        return;
      }
    }
  }
  
  private void tick() {
    // Player2 adds 23 to baseX and 175 to baseY; the limits keep its box on the screen.
    baseX = Math.max(-23, Math.min(getWidth() - PLAYER_WIDTH - 23, baseX + dx * SPEED));
    baseY = Math.max(-175, Math.min(screenHeight - PLAYER_HEIGHT - 175, baseY + dy * SPEED));
    player.updatePosition(baseX, baseY);
    for (int i = 0; i < SHOTS; i++) {
      Bullet shot = shots[i];
      if (!shot.visible)
        continue;
      shot.y -= 2 * SPEED;
      if (shot.y + shot.getHeight() < 0)
        shot.hide();
      // Stopping once the shot is hidden lets one shot destroy at most one enemy, and a shot past
      // the top destroys none.
      for (int j = 0; j < ENEMIES && shot.visible; j++) {
        if (enemies[j].visible && shot.collidesWith(enemies[j])) {
          shot.hide();
          enemies[j].hide();
          blast[j] = 1;
          sound.playExplosion();
        }
      }
    }
    // A game that ends here takes no second hit.
    for (int i = 0; i < ENEMIES && player.active; i++) {
      Enemy enemy = enemies[i];
      Bullet shot = enemyShots[i];
      // blast counts up once per tick and returns to 0 after passing 6; paint shows frame
      // (blast+1)/2, so each of the 3 frames covers two counts. The same tick that sets blast to 1
      // also raises it to 2.
      if (blast[i] > 0 && ++blast[i] > 2 * EXPLOSION_FRAMES)
        blast[i] = 0;
      // A slot respawns only after its explosion ends, with a 1-in-20 chance per tick, just above
      // the top edge.
      if (!enemy.visible && blast[i] == 0 && random.nextInt(20) == 0) {
        enemy.x = random.nextInt(getWidth() - enemy.width);
        enemy.y = -enemy.height;
        enemy.show();
      } else if (enemy.visible) {
        enemy.y += 2;
        if (enemy.y > screenHeight)
          enemy.hide();
        else if (enemy.collidesWith(player))
          hit(enemy);
        else if (!shot.visible && random.nextInt(40) == 0) {
          shot.x = enemy.x + (enemy.width - shot.getWidth()) / 2;
          shot.y = enemy.y + enemy.height;
          shot.show();
        }
      }
      if (shot.visible) {
        shot.y += SPEED + 1;
        if (shot.y > screenHeight)
          shot.hide();
        else if (shot.collidesWith(player))
          hit(shot);
      }
    }
  }
  
  /**
   * The shield takes the first hit; the next one ends the game.
   */
  private void hit(Sprite sprite) {
    // Hiding the sprite keeps it from hitting again on the next tick.
    sprite.hide();
    sound.playExplosion();
    if (shield)
      shield = false;
    else {
      player.deactivate();
      sound.playMenu();
    }
  }
  
  protected void keyPressed(int keyCode) {
    int action = getGameAction(keyCode);
    if (player.active) {
      if (action == FIRE)
        fire();
      else
        steer(action, 1);
    } else if (action == UP || action == DOWN) {
      // With two entries, both UP and DOWN toggle between 0 and 1.
      choice = 1 - choice;
      sound.playBeep();
    } else if (action == FIRE) {
      if (choice == 0)
        start();
      else
        running = false;
    }
  }
  
  protected void keyReleased(int keyCode) {
    // Any release of a horizontal key zeroes dx, even if the other one is still held; the same
    // goes for vertical keys and dy.
    steer(getGameAction(keyCode), 0);
  }
  
  private void steer(int action, int speed) {
    if (action == LEFT || action == RIGHT)
      dx = action == LEFT ? -speed : speed;
    else if (action == UP || action == DOWN)
      dy = action == UP ? -speed : speed;
  }
  
  protected void paint(Graphics g) {
    int width = getWidth();
    // Sprite.draw and Player2.draw leave their own clip behind.
    g.setClip(0, 0, width, screenHeight);
    g.setColor(0x000000);
    g.fillRect(0, 0, width, screenHeight);
    if (!player.active) {
      g.setColor(0xFFFFFF);
      g.drawString("SPACEMID", width / 2, screenHeight / 3, Graphics.TOP | Graphics.HCENTER);
      for (int i = 0; i < ENTRIES.length; i++) {
        g.setColor(i == choice ? 0xFFFF00 : 0x808080);
        g.drawString(i == choice ? "> " + ENTRIES[i] + " <" : ENTRIES[i], width / 2,
            screenHeight / 2 + 20 * i, Graphics.TOP | Graphics.HCENTER);
      }
      return;
    }
    player.draw(g, shield);
    for (int i = 0; i < ENEMIES; i++) {
      if (enemies[i].visible)
        enemies[i].draw(g);
      if (enemyShots[i].visible)
        enemyShots[i].draw(g);
      if (blast[i] > 0)
        explosion.drawAt(g, enemies[i].x, enemies[i].y, (blast[i] + 1) / 2);
    }
    // Player shots are drawn last, over everything else.
    for (int i = 0; i < SHOTS; i++) {
      if (shots[i].visible)
        shots[i].draw(g);
    }
  }
}
