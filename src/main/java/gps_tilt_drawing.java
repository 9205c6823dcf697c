/*
 * Processing sketch that draws two empty labelled plot frames, one for GPS and one for tilt, with
 * dotted guides, then lets the user sketch on them. Dragging draws in blue, holding 'e' erases,
 * and clicking the round button saves the frame as a PNG. Mouse callbacks set the button state and
 * mode, and draw() acts on them each frame.
 */
import processing.core.PApplet;
import processing.core.PFont;

public class gps_tilt_drawing extends PApplet{

/**
 * The eraser strokes in this colour, so erased areas return to the backdrop.
 */
int bg = color(242,218,169);

/**
 * The upper plot spans y 100 to 300; the lower plot starts sep below it and spans y 400 to 600.
 */
int ox=50+25;
int oy=100;
int ly=200;
int lx=400;
int sep=100;
boolean flag = false;

Button button;
/**
 * Set to 1 by a button click and reset to 0 after saving.
 */
int mode = 0;


public void setup() {
  size(500, 700);
  frame.setTitle("Drag to draw; Press the button to save");
  button = new Button(25, 25, 30, color(204), color(255), color(0));
  PFont font = loadFont("ImprintMT-Shadow-32.vlw");
  PFont font1 = loadFont("Rockwell-12.vlw");
  PFont font2 = loadFont("ImprintMT-Shadow-12.vlw");
 
  background(bg);
  stroke(0);
  line(ox, oy, ox, oy+ly);
  line(ox, oy+ly, ox+lx, oy+ly);
  line(ox, sep+oy+ly, ox, sep+oy+ 2*ly);
  line(ox, sep+oy+ 2*ly, ox+lx, sep+oy+ 2*ly);  
  
  // Dotted guides every 5 px from y 101 to 696, crossing both plots; the labels at ox+110 and
  // ox+260 sit beside them.
  for(int i=1; i<600; i+=5){
    point(ox+100,oy+i);
    point(ox+250,oy+i);
  }
  
  textFont(font);
  fill(89,91,95);
  text("GPS", ox, oy-10);
  text( "tilt", ox,sep+oy+ly-10);  
  
  textFont(font1);
  textLeading(15);
  fill(0);
  text("caldera inflation begins", ox+110, sep+oy+ 2*ly+10, 60, 100); 
  text("eruption begins", ox+260, sep+oy+ 2*ly+10, 60, 100); 
  
  textFont(font2);
  fill(89,91,95);  
  textAlign(RIGHT);
  text("A - B distance", ox-75, oy+ly/2, 60,100);  
  text("C direction", ox-75, sep+oy+3*ly/2, 60,100);   

  text("time", ox+lx, sep+oy+ 2*ly+12);  
  text("time", ox+lx, oy+ly+12);
  
}

public void draw() {
  strokeWeight(2);
  if (mousePressed == true) {    
    stroke(48, 107, 198);
    // Joining the previous and current mouse positions keeps fast drags continuous between frames.
    line (mouseX, mouseY, pmouseX, pmouseY);       
  } 
  if (keyPressed) {
    // holding 'e' erases by painting over with the background colour
    if(key=='e'){
    stroke(bg);
    strokeWeight(7);
    line (mouseX, mouseY, pmouseX, pmouseY); 
    }
  }
  // The button is repainted every frame, so it stays on top of any strokes.
  manageButtons();
  if(mode==1){
     flag = true; 
    println("you pressed the save button");
  }
  if( flag ){
    // Processing replaces #### with the frame count, so each click writes a new file.
    saveFrame("gps_tilt_drawing-####.png");
    mode = 0;
    flag = false;
  }
}

public void manageButtons() {
  button.update(); 
  button.display();
}

public void mousePressed() {
  // A press registers only if update() marked the mouse as over the button on an earlier frame.
  if (button.press()) {
    mode = 1;   
  }
}

public void mouseReleased() {
  button.release(); 
} 




class Button{
  int x, y;
  int size;
  int baseGray;
  int overGray;
  int pressGray;
  boolean over = false;
  boolean pressed = false;
  
  Button(int x_, int y_, int size_, int baseGray_, int overGray_, int pressGray_){
    x = x_;
    y = y_;
    size = size_;
    baseGray = baseGray_;
    overGray = overGray_;
    pressGray = pressGray_;
  }
  
  public void update(){
    // The hit area is a square around the centre; for size 30 at (25,25) it is x and y 10 to 40.
    if(mouseX >= x - size/2 && mouseX <= x + size/2 && 
       mouseY >= y - size/2 && mouseY <= y + size/2){
      over = true;
    }
    else{
      over = false;
    }
  }
  
  public boolean press(){
    if(over){
      pressed = true;
      return true;
    }
    else{
      return false;
    }
  }
  
  public void release(){
    pressed = false;
  }
  
  public void display(){
    // The pressed shade takes priority over the hover shade.
    if(pressed){
      fill(pressGray);
    }
    else if(over){
      fill(overGray);
    }
    else {
      fill(baseGray);
    }
    stroke(255);
    ellipse(x, y, size, size);
  }  
}//class



 public static void main(String args[]) {
    String[] appletArgs = new String[] { "gps_tilt_drawing" };
    if (args != null) {
      PApplet.main(PApplet.concat(appletArgs, args));
    } else {
      PApplet.main(appletArgs);
    }
  }




       
     }
