/*
 * Launches Spacemid once in headless MicroEmulator and returns its canvas to the menu before each
 * test. Tests call keyPressed and keyReleased from the test thread while the game thread keeps
 * ticking, so results are polled with await rather than read right away. The final two tests call
 * Player2 and the collision code directly, without the loop. After fireOnSalirEndsTheMidlet ends
 * the midlet, the next setup launches it again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Spacemid in MicroEmulator the way the host does and plays it through its keys while its
 * own game thread runs.
 */
public class GameCanvasTest {
  private Spacemid midlet;
  private GameCanvas canvas;
  
  @Before
  public void startInMenu() throws Exception {
    // Only launches when no Spacemid is current, so the emulator is reused across tests.
    if (!(MIDletBridge.getCurrentMIDlet() instanceof Spacemid))
      Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Spacemid" });
    midlet = (Spacemid) MIDletBridge.getCurrentMIDlet();
    await("the game canvas", () -> Display.getDisplay(midlet).getCurrent() instanceof GameCanvas);
    canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
    // Ends any game a previous test left running.
    canvas.player.deactivate();
    // A fresh SoundManager keeps player states checked here from carrying over from earlier tests.
    canvas.sound = new SoundManager();
  }
  
  private void press(int action) {
    canvas.keyPressed(canvas.getKeyCode(action));
    // Releasing the key too keeps an arrow from leaving dx or dy set for later ticks.
    canvas.keyReleased(canvas.getKeyCode(action));
  }
  
  private static void await(String what, BooleanSupplier condition) throws InterruptedException {
    // Polls every 5 ms for up to 5 seconds, failing with the awaited thing's name.
    long end = System.currentTimeMillis() + 5000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
      Thread.sleep(5);
    }
  }
  
  /** A MIDI player that was started is playing, or closed at its end by MicroEmulator. */
  private static void awaitPlayed(String what, Player player) throws InterruptedException {
    await(what, () -> player.getState() == Player.STARTED || player.getState() == Player.CLOSED);
  }
  
  private void play() {
    canvas.choice = 0;
    press(Canvas.FIRE);
  }
  
  @Test
  public void resumeAfterPauseKeepsTheOneCanvas() throws Exception {
    MIDletBridge.getMIDletAccess(midlet).pauseApp();
    MIDletBridge.getMIDletAccess(midlet).startApp();
    boolean[] queueRan = { false };
    // The runnable runs on the display's queue, so once it has run, the switch made by startApp
    // has been handled before the canvas is compared.
    Display.getDisplay(midlet).callSerially(() -> queueRan[0] = true);
    await("the display's queue", () -> queueRan[0]);
    assertTrue(Display.getDisplay(midlet).getCurrent() == canvas);
  }
  
  @Test
  public void menuUpAndDownChangeTheEntryAndBeep() throws Exception {
    canvas.choice = 0;
    press(Canvas.DOWN);
    assertEquals(1, canvas.choice);
    awaitPlayed("beep", canvas.sound.beepPlayer);
    press(Canvas.UP);
    assertEquals(0, canvas.choice);
  }
  
  @Test
  public void fireOnJugarStartsAGameWithTheShieldOn() throws Exception {
    canvas.sound.playMenu();
    // Visible sprites left from a past game must be hidden by start.
    canvas.enemies[0].show();
    canvas.enemyShots[1].show();
    canvas.shots[0].show();
    play();
    assertTrue(canvas.player.active);
    assertTrue(canvas.shield);
    assertEquals(Player.CLOSED, canvas.sound.menuPlayer.getState());
    assertFalse(canvas.enemies[0].visible || canvas.enemyShots[1].visible || canvas.shots[0].visible);
    // 19 is the player's width; start subtracts the 23 that Player2 adds back.
    assertEquals((canvas.getWidth() - 19) / 2, canvas.player.x);
  }
  
  @Test
  public void heldArrowMovesThePlayerUpToTheEdge() throws Exception {
    play();
    int y = canvas.player.y;
    // The key stays held, so each tick moves the player 3 pixels left until the clamp holds x at
    // 0.
    canvas.keyPressed(canvas.getKeyCode(Canvas.LEFT));
    await("the left edge", () -> canvas.player.x == 0);
    // About four more ticks, to show the clamp keeps x at 0.
    Thread.sleep(200);
    canvas.keyReleased(canvas.getKeyCode(Canvas.LEFT));
    assertEquals(0, canvas.player.x);
    assertEquals(y, canvas.player.y);
    canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
    await("the player to rise", () -> canvas.player.y < y);
    canvas.keyReleased(canvas.getKeyCode(Canvas.UP));
    int stopped = canvas.player.y;
    Thread.sleep(200);
    assertEquals(stopped, canvas.player.y);
  }
  
  @Test
  public void fireShootsUpFromThePlayerUntilAllShotsFly() throws Exception {
    play();
    press(Canvas.FIRE);
    Bullet shot = canvas.shots[0];
    assertTrue(shot.visible);
    // (19 - 2) / 2 = 8 centres the 2-pixel shot on the player.
    assertEquals(canvas.player.x + 8, shot.x);
    assertTrue(shot.y < canvas.player.y);
    awaitPlayed("the shot", canvas.sound.shotPlayer);
    press(Canvas.FIRE);
    press(Canvas.FIRE);
    int[] flying = { canvas.shots[0].y, canvas.shots[1].y, canvas.shots[2].y };
    // All three shots fly, so this press must not restart one; each y stays at or above its
    // recorded value.
    press(Canvas.FIRE);
    for (int i = 0; i < 3; i++)
      assertTrue(canvas.shots[i].visible && canvas.shots[i].y <= flying[i]);
    await("the shots to leave the top", () -> !canvas.shots[0].visible && !canvas.shots[2].visible);
  }
  
  @Test
  public void enemiesComeDownFireAndLeaveAtTheBottom() throws Exception {
    play();
    // Enemies spawn at random, so these waits depend on chance within the timeout.
    await("an enemy", () -> canvas.enemies[0].visible && canvas.enemies[0].y > 0);
    await("an enemy shot", () -> canvas.enemyShots[0].visible || canvas.enemyShots[1].visible
        || canvas.enemyShots[2].visible || canvas.enemyShots[3].visible);
    Enemy enemy = canvas.enemies[0];
    enemy.x = 0;
    enemy.y = GameCanvas.screenHeight;
    // One tick moves the enemy past screenHeight and hides it; a lower y means it was hidden and
    // respawned above the top between polls.
    await("the enemy to leave", () -> !enemy.visible || enemy.y < GameCanvas.screenHeight);
    Bullet shot = canvas.enemyShots[0];
    shot.x = 0;
    shot.y = GameCanvas.screenHeight;
    shot.show();
    await("the enemy shot to leave", () -> !shot.visible);
  }
  
  @Test
  public void shotBlowsUpAnEnemy() throws Exception {
    play();
    Enemy enemy = canvas.enemies[0];
    Bullet shot = canvas.shots[0];
    enemy.x = 50;
    enemy.y = 40;
    enemy.show();
    shot.x = 54;
    // After one tick the shot is at y 50, so its 2x6 box overlaps the enemy's 10x14 box at 50,40.
    shot.y = 56;
    shot.show();
    await("the hit", () -> !enemy.visible && canvas.blast[0] > 0);
    assertFalse(shot.visible);
    awaitPlayed("the explosion", canvas.sound.explosionPlayer);
    await("the explosion to end", () -> canvas.blast[0] == 0);
  }
  
  @Test
  public void firstHitTakesTheShieldAndTheSecondEndsTheGame() throws Exception {
    play();
    Enemy enemy = canvas.enemies[0];
    // The enemy moves 2 down before the check, which still lies inside the 32-pixel-high box.
    enemy.x = canvas.player.x;
    enemy.y = canvas.player.y;
    enemy.show();
    await("the shield to go", () -> !canvas.shield);
    assertFalse(enemy.visible);
    assertTrue(canvas.player.active);
    awaitPlayed("the explosion", canvas.sound.explosionPlayer);
    Bullet shot = canvas.enemyShots[1];
    shot.x = canvas.player.x;
    shot.y = canvas.player.y;
    // The shot moves 4 down first and still overlaps, and with the shield gone this hit ends the
    // game.
    shot.show();
    await("the game to end", () -> !canvas.player.active);
    assertFalse(shot.visible);
    await("the menu music", () -> canvas.sound.menuPlayer != null
        && canvas.sound.menuPlayer.getState() == Player.STARTED);
  }
  
  @Test
  public void fireOnSalirEndsTheMidlet() throws Exception {
    canvas.choice = 1;
    press(Canvas.FIRE);
    // running is cleared, so the loop ends and quits the midlet, which leaves another one current.
    await("the launcher", () -> MIDletBridge.getCurrentMIDlet() != midlet);
  }
  
  @Test
  public void shortScreenKeepsThePlayerOnTheBottomEdge() {
    Player2 player = new Player2();
    int height = GameCanvas.screenHeight;
    try {
      // 50 + 175 would pass 176 - 32 = 144, so y stops at 144; at 208, 5 + 175 = 180 fits and
      // stays.
      GameCanvas.screenHeight = 176;
      player.updatePosition(10, 50);
      assertEquals(33, player.x);
      assertEquals(144, player.y);
      GameCanvas.screenHeight = 208;
      player.updatePosition(10, 5);
      assertEquals(180, player.y);
    } finally {
      // Restored because the running canvas also reads screenHeight.
      GameCanvas.screenHeight = height;
    }
  }
  
  private static <T extends Sprite> T at(T sprite, int x, int y) {
    sprite.x = x;
    sprite.y = y;
    return sprite;
  }
  
  @Test
  public void collisionBoxesOverlappingByOnePixelCollideAndTouchingOnesDoNot() {
    Enemy enemy = new Enemy(1);
    enemy.loadFrame(1, "/enemigo.png");
    Bullet bullet = new Bullet(1, "/disparo.png");
    // The enemy's 10x14 image at 0,0 against the 2x6 bullet.
    assertTrue(at(bullet, 9, 13).collidesWith(enemy));
    assertTrue(at(bullet, -1, -5).collidesWith(enemy));
    assertFalse(at(bullet, 10, 13).collidesWith(enemy));
    assertFalse(at(bullet, 9, 14).collidesWith(enemy));
    assertFalse(at(bullet, -2, 0).collidesWith(enemy));
    assertFalse(at(bullet, 0, -6).collidesWith(enemy));
    // The player's fixed 19x32 box at 0,0.
    Player2 player = new Player2();
    // The enemy at 18,31 shares the player's last pixel; at 19,0 or 0,32 it only meets an edge.
    assertTrue(at(enemy, 18, 31).collidesWith(player));
    assertTrue(at(enemy, -9, -13).collidesWith(player));
    assertFalse(at(enemy, 19, 0).collidesWith(player));
    assertFalse(at(enemy, 0, 32).collidesWith(player));
    assertTrue(at(bullet, 18, 31).collidesWith(player));
    assertFalse(at(bullet, 19, 0).collidesWith(player));
    assertFalse(at(bullet, 0, -6).collidesWith(player));
  }
}
