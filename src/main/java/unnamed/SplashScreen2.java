/*
 * About page showing a white logo, a scrolling note image and a back button over the background. A
 * -7 from the key or from a tap on the button sets game state 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import start.firestone.GameView;

public final class SplashScreen2 extends PageScreen {
		
	
	private Image logo;
	private ScrollingImage noteView;
	private Button backButton;
	
	public SplashScreen2(GameView game, String name, Rect bounds) {
		super(game, name, bounds);	
		try{
			this.setBackground((String)null, "/bg.jpg");
			
			int w = this.area.getWidth();
			int h = this.area.getHeight();
			
			this.logo = Image.createImage("/start.png");
			Image nio = this.logo;
			{
				Image image = nio;
				int w_img = image.getWidth();
				int h_img = image.getHeight();
				int[] argb = new int[w_img*h_img];
				image.getRGB(argb, 0, w_img, 0, 0, w_img, h_img);
				
				// Every pixel keeps its own alpha and takes RGB 0xffffff, so 0x80123456 becomes
				// 0x80ffffff and the logo turns into a white silhouette.
				int hex = 0xffffffff;
				int y, x, i;
				int length = h_img;
				int width = w_img;
				int[] rgb = argb;
				int[] rgba = new int[argb.length];
				hex = (hex & 0xffffff); // extract RGB
				for (y = 0, i = 0; y < length; y++) { // row by row
					for (x = 0; x < width; x++, i++) {
						rgba[i] = (hex) | ((rgb[i]>>>24) << 24); // add alpha data as the 8 most significant bits
					}
				}
				// Passing true keeps the alpha just built.
				this.logo = Image.createRGBImage(rgba, w_img, h_img, true);
			}
						
			this.backButton = new Button(this, new Rect(this.area.left, this.area.getBottom()-30, w, 30), null, null, "back");
			this.addChild(this.backButton);
			
			// The note area runs from y 50 down to 30 above the bottom, clear of the back button,
			// so its height is h - 80.
			this.noteView = new ScrollingImage(Image.createImage(GameView.instance.resources.getImagePath("about.note")), new Rect(0, 50, w, h-50-30));	
			this.addActiveChild(this.noteView, true);
			this.noteView.reset();
			
		}catch (Exception e){}
	}

	
	public Widget keyPressed(int keyCode, int gameAction) {
		Widget target = super.keyPressed(keyCode, gameAction);
		if (target == this.backButton && keyCode == -7)
			this.game.state = 3;
		// Always returns null, even after handling the key.
		return null;
	}
	
	public Widget pointerReleased(int x, int y) {
		Widget target = super.pointerReleased(x, y);
		if (target != null && target == this.backButton){
			int key = this.backButton.buttonAt(x, y);
			if (key == -7)
				this.game.state = 3;
		}
		return this;
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		if (this.noteView != null){
			this.noteView.paint(g);
		}
		// Draws the logo untransformed at (8, 25), when it loaded.
		if (this.logo != null)
			g.drawRegion(this.logo, 0, 0, this.logo.getWidth(), this.logo.getHeight(), 0, 8, 25, Graphics.LEFT | Graphics.VCENTER);
	}
		

}
