/*
 * Drives a running gps_tilt_drawing sketch with synthetic mouse and key events and checks the
 * canvas pixels, window title, saved files and console output. Each test calls start to launch the
 * sketch with a fresh temp directory as its sketch path. The mouse and key helpers post one event
 * and then wait three frames so draw has applied it. close disposes the sketch and its window
 * after every test.
 */
import static org.junit.Assert.*;
import static processing.event.MouseEvent.*;

import java.io.*;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;
import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

public class gps_tilt_drawingTest {
  /**
   * Stroke and background colors, compared as 24-bit RGB because pixel strips alpha.
   */
  static final int BLUE = 0x306BC6, BG = 0xF2DAA9;
  gps_tilt_drawing s;
  File dir;

  void start() throws Exception {
    dir = Files.createTempDirectory("sketch").toFile();
    s = new gps_tilt_drawing();
    PApplet.runSketch(new String[] { "gps_tilt_drawing", "--sketch-path=" + dir }, s);
    // Waiting for frame 2 ensures setup and at least one draw have run before any check.
    waitFor(2);
  }

  @After
  public void close() {
    s.dispose();
    s.frame.dispose();
  }

  void waitFor(int frame) throws Exception {
    // A five-second deadline makes a stalled sketch fail the assertion instead of looping forever.
    long end = System.currentTimeMillis() + 5000;
    while (s.frameCount < frame) {
      assertTrue("the sketch stopped drawing", System.currentTimeMillis() < end);
      Thread.sleep(5);
    }
  }

  void mouse(int action, int x, int y) throws Exception {
    s.postEvent(new MouseEvent(null, System.currentTimeMillis(), action, 0, x, y, PApplet.LEFT, 1));
    // Three extra frames give the queued event time to be dispatched and drawn before pixels are
    // read.
    waitFor(s.frameCount + 3);
  }

  void key(int action) throws Exception {
    s.postEvent(new KeyEvent(null, System.currentTimeMillis(), action, 0, 'e', 'E'));
    waitFor(s.frameCount + 3);
  }

  int pixel(int x, int y) {
    // Masking with 0xFFFFFF drops the alpha byte so opaque colors equal the RGB constants.
    return s.get(x, y) & 0xFFFFFF;
  }

  /**
   * A horizontal drag along y 150 from x 100 to 300, so (250,150) lies on the drawn line.
   */
  void stroke() throws Exception {
    mouse(MOVE, 100, 150);
    mouse(PRESS, 100, 150);
    mouse(DRAG, 200, 150);
    mouse(DRAG, 300, 150);
    mouse(RELEASE, 300, 150);
  }

  @Test
  public void startDrawsAxesGuidesAndLabels() throws Exception {
    start();
    assertEquals("Drag to draw; Press the button to save", s.frame.getTitle());
    assertEquals(0, pixel(75, 200));
    assertNotEquals(BG, pixel(175, 101));
    assertEquals(BG, pixel(175, 103));
    assertEquals(BG, pixel(300, 200));
  }

  @Test
  public void dragDrawsBlueAndMoveDrawsNothing() throws Exception {
    start();
    stroke();
    assertEquals(BLUE, pixel(250, 150));
    mouse(MOVE, 100, 250);
    mouse(MOVE, 300, 250);
    assertEquals(BG, pixel(250, 250));
  }

  @Test
  public void holdingEErasesTheStroke() throws Exception {
    start();
    stroke();
    key(KeyEvent.PRESS);
    mouse(MOVE, 100, 150);
    key(KeyEvent.RELEASE);
    assertEquals(BG, pixel(250, 150));
  }

  @Test
  public void buttonIsGreyWhiteOverAndBlackPressedWithEdgesCounting() throws Exception {
    start();
    assertEquals(0xCCCCCC, pixel(25, 25));
    mouse(MOVE, 10, 10);
    assertEquals(0xFFFFFF, pixel(25, 25));
    mouse(MOVE, 40, 40);
    assertEquals(0xFFFFFF, pixel(25, 25));
    // x 41 falls outside the button while 10 and 40 light it, so both edges count as inside.
    mouse(MOVE, 41, 25);
    assertEquals(0xCCCCCC, pixel(25, 25));
    mouse(MOVE, 25, 25);
    mouse(PRESS, 25, 25);
    assertEquals(0, pixel(25, 25));
  }

  @Test
  public void buttonPressSavesOnePngAndPrintsOnce() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream console = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      start();
      stroke();
      // Drawing alone must not write any file into the sketch directory.
      assertEquals(0, dir.list().length);
      mouse(MOVE, 25, 25);
      mouse(PRESS, 25, 25);
      mouse(RELEASE, 25, 25);
    } finally {
      System.setOut(console);
    }
    File[] saved = dir.listFiles();
    assertEquals(1, saved.length);
    assertEquals(BLUE, ImageIO.read(saved[0]).getRGB(250, 150) & 0xFFFFFF);
    // With limit -1 the split yields one more piece than there are matches, so length 2 means the
    // message printed exactly once.
    assertEquals(2, out.toString().split("you pressed the save button", -1).length);
  }
}
