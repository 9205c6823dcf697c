import static org.junit.Assert.*;
import static processing.event.MouseEvent.*;

import org.junit.After;
import org.junit.Test;
import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

public class gps_tilt_drawingTest {
  static final int BLUE = 0x306BC6, BG = 0xF2DAA9;
  gps_tilt_drawing s;

  void start(String... args) throws Exception {
    s = new gps_tilt_drawing();
    PApplet.runSketch(PApplet.concat(new String[] { "gps_tilt_drawing" }, args), s);
    waitFor(2);
  }

  @After
  public void close() {
    s.dispose();
    s.frame.dispose();
  }

  void waitFor(int frame) throws Exception {
    long end = System.currentTimeMillis() + 5000;
    while (s.frameCount < frame) {
      assertTrue("the sketch stopped drawing", System.currentTimeMillis() < end);
      Thread.sleep(5);
    }
  }

  void mouse(int action, int x, int y) throws Exception {
    s.postEvent(new MouseEvent(null, System.currentTimeMillis(), action, 0, x, y, PApplet.LEFT, 1));
    waitFor(s.frameCount + 3);
  }

  void key(int action) throws Exception {
    s.postEvent(new KeyEvent(null, System.currentTimeMillis(), action, 0, 'e', 'E'));
    waitFor(s.frameCount + 3);
  }

  int pixel(int x, int y) {
    return s.get(x, y) & 0xFFFFFF;
  }

  void stroke() throws Exception {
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
    mouse(MOVE, 41, 25);
    assertEquals(0xCCCCCC, pixel(25, 25));
    mouse(MOVE, 25, 25);
    mouse(PRESS, 25, 25);
    assertEquals(0, pixel(25, 25));
  }
}
