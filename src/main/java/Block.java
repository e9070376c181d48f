/*
 * Draws and updates one stage object: a breakable box, a solid stone or a collectible pickup,
 * chosen by the subtype kept in action. The images are static and shared, so loadImages must run
 * before the first render. Each render first lets a pickup act on screen.player, then draws the
 * frame. When onHit sets frameCounter to 1, later renders open the box, add a new pickup Block
 * carrying the payload to screen.blocks, and hide the box.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Block extends Sprite {
	/**
	 * Shared by every Block and assigned only in loadImages.
	 */
	private static Image boxClosedImage;
	private static Image boxOpenImage;
	private static Image boxBreakImage;
	private static Image stoneImage;
	private static Image toolImage;

	/**
	 * Subtype of the pickup released when a box opens. The released pickup gets -1, so it releases
	 * nothing itself.
	 */
	private int payload;

	public Block() {
	}

	public Block(int blockX, int blockY, int blockSubtype, int blockContents) {
		show();
		x = blockX;
		y = blockY;
		// action holds the subtype: 0 and 1 are boxes, 2, 3, 9 and 10 stones, and 4 to 8 pickups. A
		// payload below 0 drops nothing.
		action = blockSubtype;
		hp = 1;
		payload = blockContents;
		// Width and height are the collision size that onHit and StageView read. A subtype not
		// listed here leaves them unset by this constructor.
		switch (action) {
		case 0:
			width = 31;
			height = 13;
			break;
		case 1:
			width = 35;
			height = 12;
			break;
		case 2:
		case 3:
		case 9:
		case 10:
			width = 33;
			height = 17;
			break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			width = 21;
			height = 21;
			break;
		}
	}

    /**
     * Each image is loaded only while its field is still null, so calls after the first load
     * nothing.
     */
    public static void loadImages() {
		if (boxClosedImage == null) {
            boxClosedImage = GfxUtil.loadImage("/images/box0.png");
		}
		if (boxOpenImage == null) {
    		boxOpenImage = GfxUtil.loadImage("/images/box1.png");
		}
		if (boxBreakImage == null) {
            boxBreakImage = GfxUtil.loadImage("/images/box11.png");
		}
		if (stoneImage == null) {
    		stoneImage = GfxUtil.loadImage("/images/stone.png");
		}
		if (toolImage == null) {
    		toolImage = GfxUtil.loadImage("/images/tool.png");
		}
	}

	public void render(Graphics gg) {
        int drawX = stage.toScreenX(x);
        int drawY = stage.toScreenY(y);
        // Pickup effects are checked from here, so a pickup only reacts while it is being
        // rendered.
        applyEffect(screen.player);
		switch (action) {
		case 0:
            GfxUtil.drawImageClip(gg, boxClosedImage, drawX, drawY - 29, 0, 0, 31, 29);
			// frameCounter becomes 1 only through onHit, so the closed box is drawn once more and
			// is released on that same render.
			if (frameCounter == 1) {
				if (payload >= 0) {
					// drop the contained item
					screen.blocks.add(new Block(x + 5, y, payload, -1));
				}
				hide();
			}
			break;

		case 1:
			if (frameCounter == 0) {
				GfxUtil.drawImageClip(gg, boxOpenImage, drawX, drawY - 44, 0, 0, 35, 44);
			} else {
				// Break frames sit side by side, 63 px apart: frameCounter 1, 2 and 3 pick source
				// x 0, 63 and 126. The increment then reaches 4, which ends the sequence below in
				// the same render.
				GfxUtil.drawImageClip(gg, boxBreakImage, drawX - 15, drawY - 56, 63 * (frameCounter - 1), 0, 63, 56);
				frameCounter++;
			}
			if (frameCounter == 4) {
				if (payload >= 0) {
					screen.blocks.add(new Block(x + 5, y, payload, -1));
				}
				hide();
			}
			break;

		case 2:
			GfxUtil.drawImageClip(gg, stoneImage, drawX, drawY - 61, 0, 0, 33, 61);
			break;

		case 3:
			GfxUtil.drawImageClip(gg, stoneImage, drawX, drawY - 31, 33, 31, 33, 30);
			break;

		case 4:
			// frameCounter cycles 0 to 3, so frameCounter / 2 flips between two adjacent 21 px
			// cells, each shown for two renders.
			GfxUtil.drawImageClip(gg, toolImage, drawX, drawY - 21, 21 * (2 + (frameCounter / 2)), 21, 21, 21);
			frameCounter = (frameCounter + 1) % 4;
			break;

		case 5:
			GfxUtil.drawImageClip(gg, toolImage, drawX, drawY - 21, 21 * (2 + (frameCounter / 2)), 0, 21, 21);
			frameCounter = (frameCounter + 1) % 4;
			break;

		case 6:
			GfxUtil.drawImageClip(gg, toolImage, drawX, drawY - 21, 21 * (4 + (frameCounter / 2)), 0, 21, 21);
			frameCounter = (frameCounter + 1) % 4;
			break;

		case 7:
			GfxUtil.drawImageClip(gg, toolImage, drawX, drawY - 21, 21 * (frameCounter / 2), 0, 21, 21);
			frameCounter = (frameCounter + 1) % 4;
			break;

		case 8:
			GfxUtil.drawImageClip(gg, toolImage, drawX, drawY - 21, 21 * (frameCounter / 2), 21, 21, 21);
			frameCounter = (frameCounter + 1) % 4;
			break;

		case 9:
			GfxUtil.drawImageClip(gg, stoneImage, drawX, drawY - 31, 33, 0, 33, 30);
			break;

		case 10:
			GfxUtil.drawImageClip(gg, stoneImage, drawX, drawY - 61, 66, 0, 33, 61);
			break;
		}
	}

	/** Gives the pickup's effect to the player when touched. */
	private void applyEffect(Player player) {
		// Hidden or dead players collect nothing; boxes and stones match no case.
		if (player.visible && player.health > 0) {
			switch (action) {
			case 4:
				if (collidesWith(player)) {
					screen.addScore(10);
					hide();
				}
				break;

			case 5:
				if (collidesWith(player)) {
					screen.player.chargeCounter += 70;
					if (screen.player.chargeCounter > Player.chargeMax) {
						screen.player.chargeCounter = Player.chargeMax;
					}
					hide();
				}
				break;

			case 6:
				if (collidesWith(player)) {
					screen.player.health += 50;
					// With health above 0, adding 50 always exceeds 30, so this pickup always
					// leaves health at 30, the maximum the HUD bar scales to.
					if (screen.player.health > 30) {
						screen.player.health = 30;
					}
					hide();
				}
				break;

			case 7:
				if (collidesWith(player)) {
					// When chargeStep is 8 the pickup lowers it to 6; otherwise it only scores 10.
					if (Player.chargeStep == 8) {
						Player.chargeStep = 6;
					} else {
						screen.addScore(10);
					}
					hide();
				}
				break;

			case 8:
				if (collidesWith(player)) {
					hide();
				}
				break;
			}
		}
	}

	public boolean onHit(FireAttack shot) {
		// A box that is already opening (frameCounter not 0) ignores further shots, and every
		// other subtype returns false.
		if (frameCounter == 0) {
			switch (action) {
			case 0:
				// The shot must reach past x + 4 and start before x + width, and its vertical span
				// from shot.y - shot.height to shot.y must cross y - 23 to y.
				if (shot.x < x + width && shot.x + shot.width > x + 4
						&& shot.y - shot.height < y && shot.y > (y - 29 + 6)) {
					frameCounter = 1;
					return true;
				}
				break;

			case 1:
				if (shot.x < x + width && shot.x + shot.width > x + 4
						&& shot.y - shot.height < y && shot.y > (y - 29 + 6)) {
					frameCounter = 1;
					return true;
				}
				break;
			}
		}
		return false;
	}
}
