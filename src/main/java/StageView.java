/*
 * Tracks the camera for one GameScreen and draws the scrolling background and the HUD with its
 * bars and numbers. The constructor publishes this view as Sprite.stage, which sprites such as
 * Block use to turn stage coordinates into screen coordinates. loadLevel must run before render
 * and drawHud, since they draw the images it loads. render also eases the camera toward the player
 * every frame. The resolveBlocks and resolveBox methods keep a moving figure out of the solid
 * blocks in game.blocks by snapping its position to a box edge.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StageView
{
		/** Camera position in stage pixels. */
		public int cameraX, cameraY;
		/** Background offset is used every loop */
		private int backOffset;
		/** Reference to parent game. */
		private GameScreen game;
        /** Background image */
		private Image   backImage;
        /** Image icon with blood "bar". */
        private Image   bloodImage;
        /** Includes the digits used on the HUD. */
        private Image   numberImage;
        
		public StageView(GameScreen game) {
			this.game = game;
			// The field is static, so the most recently constructed view serves every sprite.
			Sprite.stage = this;
		}
        
        /** Returns an "x" in pixels, always on device coordinate system. */
        public int toScreenX(int x) {
            return (x - cameraX);
        }
        
        /** Returns an "y" in pixels, always on device coordinate system. */
        public int toScreenY(int y) {
            return (y - cameraY);
        }
        
        /** Returns true when sprite is on-screen. */
        public boolean isVisible(Sprite sprite) {
            // A sprite spans y - height to y, with y as its bottom edge. It counts as visible when
            // that box overlaps the screen rectangle at the camera.
            return sprite.x + sprite.width > cameraX && sprite.x < (cameraX
                    + game.SCREEN_WIDTH)
                    && sprite.y - sprite.height < (game.screenHeight + cameraY) && sprite.y > cameraY;
        }
        
        /** Preloads resources. */
        public void loadLevel() {
            if (bloodImage == null) {
        		bloodImage = GfxUtil.loadImage("/images/blood1.png");
            }

            if (numberImage == null) {
                numberImage = GfxUtil.loadImage("/images/number.png");
            }
            
			// Camera and background are reset on every level load. Stages 4 to 8 reuse the first
			// three backgrounds, and any other stage leaves backImage null, which render
			// cannot draw.
			cameraX = 0;
			backOffset = 0;
			cameraY = 0;
			backImage = null;
			switch (game.level) {
			case 1:
				backImage = GfxUtil.loadImage("/images/back" + game.level + ".png");
				break;
			case 2:
				backImage = GfxUtil.loadImage("/images/back" + game.level + ".png");
				break;
			case 3:
				backImage = GfxUtil.loadImage("/images/back" + game.level + ".png");
				break;
			case 4:
				backImage = GfxUtil.loadImage("/images/back1.png");
				break;
			case 5:
				backImage = GfxUtil.loadImage("/images/back1.png");
				break;
			case 6:
				backImage = GfxUtil.loadImage("/images/back2.png");
				break;
			case 7:
				backImage = GfxUtil.loadImage("/images/back3.png");
				break;
			case 8:
				backImage = GfxUtil.loadImage("/images/back3.png");
				break;
			}
		}

		public void render(Graphics gg) {
			// With facing 1, the target keeps the player 52 px left of the right screen edge. With
			// facing 2, it keeps the player 32 px from the left edge. Any other facing keeps the
			// previous target.
			switch (game.player.facing) {
			case 1:
				backOffset = game.player.x + 20 + 32 - game.SCREEN_WIDTH;
				break;
			case 2:
				backOffset = game.player.x - 32;
				break;
			}
			if (backOffset < 0) {
				backOffset = 0;
			}
			if (backOffset > 2640 - game.SCREEN_WIDTH) {
				backOffset = 2640 - game.SCREEN_WIDTH;
			}
			// move the camera halfway towards the target offset
			cameraX = cameraX + backOffset >> 1;
			gg.setColor(0xffffff);
			gg.fillRect(0, 0, game.SCREEN_WIDTH, game.screenHeight);
			// Java's % keeps the sign of -cameraX, so backPosX lies in (-backWidth, 0]. Two copies
			// side by side then cover the screen when the image is at least as wide as the screen.
			// For cameraX 300 and a 240 px image, the copies land at -60 and 180.
			int backWidth = backImage.getWidth();
			int backPosX = -cameraX % backWidth;
			gg.drawImage(backImage, backPosX, 0, 0);
			gg.drawImage(backImage, backPosX + backWidth, 0, 0);
		}
        
        /** Draws the HUD: charge and health bars of game.player, bonus and score. */
        public void drawHud(Graphics gg) {
            // The bars are shown by painting white over their empty part on top of bloodImage, so
            // a dead or hidden player leaves the bar art untouched.
            gg.drawImage(bloodImage, 0, 0, 0);
            Player player = game.player;
            if (player.visible && player.health > 0) {
                gg.setColor(0xffffff);
                // Multiplying before dividing keeps integer precision. With chargeCounter at half
                // of chargeMax, the white patch starts at 34 + 24 = 58 and is 24 px wide.
                gg.fillRect(34 + 48 * player.chargeCounter / Player.chargeMax, 6, 48 - 48 * player.chargeCounter
                        / Player.chargeMax, 3);
                // Health uses a 66 px bar for a maximum of 30. Health 15 whitens from x 65 for 33
                // px, and health 30 gives a zero-width patch.
                gg.fillRect(32 + 66 * player.health / 30, 12, 66 - 66 * player.health
                        / 30, 6);
            }

            if (game.scoreMultiplier > 0) {
                drawNumber(gg, game.scoreMultiplier, 1, 47, 18);
            }
            // Only the last four digits of the score appear, because drawNumber drops higher ones.
            drawNumber(gg, game.score, 4, 140, 10);
        }

        /**
         * Checks and solve conflict of player and blocks. Returns false
         * when player hits block.
         */
        public boolean resolveBlocks(Player player) {
            // The size is read once, so blocks added during the loop are not checked until the
            // next call. The first collision ends the scan with false.
            for (int i = 0, iEnd = game.blocks.size(); i < iEnd; i++) {
                Block block = (Block) game.blocks.get(i);
                if (!block.visible)
                    continue;
                // Pickups (subtypes 4 to 8) can be walked through; boxes and stones are solid.
                if (block.action <= 3 || block.action > 8) {
                    if (!resolveBox(player, block.x, block.y, block.width, block.height))
                        return false;
                }
            }
            return true;
        }

        /**
         * Checks and solve conflict of actor and blocks. Returns false
         * when actor hits block.
         */
        public boolean resolveBlocks(Actor actor) {
            // Same scan as the Player version, but each collision is corrected through
            // resolveBox(Actor, ...).
            for (int i = 0, iEnd = game.blocks.size(); i < iEnd; i++) {
                Block block = (Block) game.blocks.get(i);
                if (!block.visible)
                    continue;
                if (block.action <= 3 || block.action > 8) {
                    if (!resolveBox(actor, block.x, block.y, block.width, block.height))
                        return false;
                }
            }
            return true;
        }

        /**
         * Checks and solve conflict of actor and one box. Returns false
         * when actor hits the box.
         */
        public boolean resolveBox(Actor actor, int x,
                                  int y, int width, int height)
        {
            // state selects which edge is tested, and each case corrects one axis only. Case 1
            // sets x to x + width - 4, case 2 puts the right side at x + 4, case 3 moves the actor
            // down so actor.y - 10 equals y - 4, and case 4 sets it on the top at y - height. Any
            // other state never collides.
            switch (actor.state) {
            case 1:
                // Case 1 needs the actor's band from actor.y - 10 to actor.y to overlap y - height
                // to y - 4, with its left side from x to x + width + 1.
                if (actor.y <= y - height
                        || actor.y - 10 >= y - 4
                        || actor.x < x
                        || actor.x - 6 >= x + width - 4)
                    break;
                actor.x = x - 4 + width;
                return false;

            case 2:
                if (actor.y <= y - height
                        || actor.y - 10 >= y - 4
                        || actor.x + actor.width > x + width
                        || actor.x + actor.width + 6 <= x + 4)
                    break;
                actor.x = x + 4 - actor.width;
                return false;

            case 3:
                // Case 3 catches a head (actor.y - 10) only 0 to 3 px below y - 4. Case 4 catches
                // feet only 0 to 3 px above y - height.
                if (actor.x >= x + width - 4
                        || actor.x + actor.width <= x + 4
                        || actor.y - 10 < y - 4
                        || actor.y - 10 - 3 >= y - 4)
                    break;
                actor.y = y + 6;
                return false;

            case 4:
                if (actor.x >= x + width - 4 || actor.x + actor.width <= x + 4
                        || actor.y > y - height || actor.y + 3 <= y - height)
                    break;
                actor.y = y - height;
                return false;
            }
            return true;
        }
        
        /**
         * Checks and solve conflict of player and one box. Returns false
         * when player hits the box.
         */
        public boolean resolveBox(Player player, int x, int y, int width, int height) {
            // Same edge rules as the Actor version, but the correction is written to game.player.
            // It therefore moves the argument only when the argument is game.player.
            switch (player.state) {
            case 1:
                if (player.y <= y - height || player.y - 10 >= y - 4
                        || player.x < x || player.x - 6 >= x + width - 4)
                    break;
                game.player.x = x - 4 + width;
                return false;

            case 2:
                if (player.y <= y - height || player.y - 10 >= y - 4
                        || player.x + player.width > x + width
                        || player.x + player.width + 6 <= x + 4)
                    break;
                game.player.x = x + 4 - player.width;
                return false;

            case 3:
                if (player.x >= x + width - 4 || player.x + player.width <= x + 4
                        || player.y - 10 < y - 4 || player.y - 10 - 3 >= y - 4)
                    break;
                game.player.y = y + 6;
                return false;

            case 4:
                if (player.x >= x + width - 4 || player.x + player.width <= x + 4
                        || player.y > y - height || player.y + 3 <= y - height)
                    break;
                game.player.y = y - height;
                return false;
            }
            return true;
        }
        
        private void drawDigit(Graphics gg, int x, int y, int value) {
            // Digits are 7 px wide cells in numberImage, with 0 at the left.
            GfxUtil.drawImageClip(gg, numberImage, x, y, 7 * value, 0, 7, 9);
        }

        private void drawNumber(Graphics gg, int value, int numDigits,
                                int x, int y)
        {
            // digits holds the least significant digit first and is padded with zeros.
            int[] digits = new int[numDigits];
            while (--numDigits >= 0)
                digits[numDigits] = 0;

            // The loop stops when value reaches 0 or the array is full. So 12345 in four digits
            // shows 2345, and 0 shows all zeros.
            for (int i = 0, last = digits.length; value != 0 && i < last;) {
                digits[i++] = value % 10;
                value /= 10;
            }
            // Drawn from the most significant digit at x, 8 px apart: 42 in four digits reads
            // 0042.
            for (int i = digits.length - 1; i >= 0; i--)
                drawDigit(gg, x + (digits.length - 1 - i) * 8, y, digits[i]);
        }
}
