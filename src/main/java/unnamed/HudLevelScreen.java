/*
 * Draws the HUD over the board that the superclasses paint: level number, score, a footer bar, the
 * pending-item count with the first pending item, a wave progress gauge and a menu icon. It also
 * hit-tests taps against the board and the left and right thirds of the strip below it.
 * LevelScreen's constructor calls loadRound, which dispatches here, so the footer and progress
 * images load during super(...), before the icons.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.firestone.GameView;

/**
 * HUD 오버레이 레이어 - 레벨 번호, 점수, 대기 아이템 수, 웨이브 진행 게이지 등
 */
public final class HudLevelScreen extends LevelScreen {

	private Image footerImage;
	private Image progressImage;
	private Image pointIcon;
	private Image levelIcon;
	private Image menuIcon;

	public HudLevelScreen(GameView view, int round) {
		super(view, round);
		try {
			this.pointIcon = Image.createImage(GameView.instance.resources.getImagePath("point"));
			this.levelIcon = Image.createImage(GameView.instance.resources.getImagePath("level"));
			this.menuIcon = Image.createImage(GameView.instance.resources.getImagePath("menu"));
		} catch (Exception e) {
		}
	}

	/** XML에서 라운드 로드 + HUD 리소스 초기화 */
	public final boolean loadRound(int roundNum) {
		// The parent loads the round first; the HUD images load afterwards and do not change the
		// result.
		boolean result = super.loadRound(roundNum);
		try {
			this.footerImage = Image.createImage("/footer.gif");
			this.progressImage = Image.createImage("/progress.gif");
		} catch (Exception e) {
		}
		return result;
	}

	/** 주어진 좌표가 게임 보드 영역 내에 있는지 */
	public final boolean isInBoard(int x, int y) {
		int boardW = this.cols * 20;
		int boardH = this.rows * 20 - 20;  // 마지막 한 줄 제외
		return this.area.left < x && x < this.area.left + boardW
				&& this.area.top < y && y < this.area.top + boardH;
	}

	/** 주어진 좌표가 좌측 컨트롤 영역 내에 있는지 */
	public final boolean isInLeftZone(int x, int y) {
		int w = this.area.getWidth() / 3;
		int left = this.area.left;
		int right = left + w;
		// This strip starts at the row where LevelScreen places the cursor (area.top + rows*20 -
		// 20).
		int top = this.area.top + this.rows * 20 - 20;
		int bottom = this.area.getBottom();
		return left < x && x < right && top < y && y < bottom;
	}

	/** 주어진 좌표가 우측 컨트롤 영역 내에 있는지 */
	public final boolean isInRightZone(int x, int y) {
		int w = this.area.getWidth() / 3;
		int left = this.area.left + w * 2;
		int right = left + w;
		int top = this.area.top + this.rows * 20 - 20;
		int bottom = this.area.getBottom();
		return left < x && x < right && top < y && y < bottom;
	}

	/** HUD 그리기 */
	public final void paint(Graphics g) {
		super.paint(g);
		int y;

		// 레벨 번호 (좌측 상단)
		g.drawRegion(this.levelIcon, 0, 0, this.levelIcon.getWidth(), this.levelIcon.getHeight(), 0, 4, 0, Graphics.TOP | Graphics.LEFT);
		int xPoint = 4 + this.levelIcon.getWidth();
		this.canvas.numberFont.drawText(g, String.valueOf(this.level), xPoint, 0);

		// 점수 (우측 상단)
		String score = String.valueOf(this.getTotal());
		// y holds an x coordinate here. With right=240 and a score 30 px wide, the text spans
		// 206..236, and the icon's right edge lands at 206.
		y = this.area.getRight() - 4;
		this.canvas.numberFont.drawTextAligned(g, score, y, 0, Graphics.RIGHT);
		y -= this.canvas.numberFont.measureWidth(score);
		g.drawRegion(this.pointIcon, 0, 0, this.pointIcon.getWidth(), this.pointIcon.getHeight(), 0, y, 0, Graphics.TOP | Graphics.RIGHT);

		// 하단 바 배경
		y = 0;
		int barY = this.rows * 20;
		int barEndX = this.area.getRight();
		// A do-while draws at least one tile, then repeats tiles across until the right edge is
		// reached.
		do {
			g.drawRegion(this.footerImage, 0, 0, this.footerImage.getWidth(), this.footerImage.getHeight(), 0, y, barY, Graphics.TOP | Graphics.LEFT);
		} while ((y += this.footerImage.getWidth()) < barEndX);

		// The row contents start 4 px below the top of the bar.
		barY += 4;

		// 대기 아이템 수 (좌측)
		y = barY;
		int queueCount = this.pendingShots.size();
		String nextNum = String.valueOf(queueCount);
		this.canvas.numberFont.drawTextAligned(g, nextNum, 4, y, Graphics.LEFT);
		if (queueCount > 0) {
			// 숫자 옆에 첫 대기 아이템 표시
			int numEndX = this.canvas.numberFont.measureWidth(nextNum);
			int imgX = numEndX + 8;
			int kind = ((Integer)this.pendingShots.elementAt(0)).intValue();
			// drawStone centres on pos, so adding 8 centres the 16 px item just right of the
			// count; kind comes from the queue head.
			this.drawStone(g, new Stone(null, 0, 0, 0, new Point(imgX + 8, y + 8), kind));
		}

		// 웨이브 진행 게이지 (중앙)
		int thirdW = this.area.getWidth() / 3;
		y = barY;
		int segW = 6;
		int segStart = thirdW;
		int segEnd = segStart + thirdW - segW;
		// Filled width is scaled to the share of waves already spawned. With thirdW=80, 5 total
		// and 2 left, it gives 80*3/5=48.
		int posInGaugeRange = thirdW * (this.wavesTotal - this.wavesLeft) / this.wavesTotal;

		// 좌측 끝
		g.drawRegion(this.progressImage, 0, segW, segW, segW, 0, segStart, y + 6, Graphics.LEFT | Graphics.VCENTER);
		segStart += segW;

		// 중앙 채우기
		while (segStart < segEnd) {
			// The gauge begins at thirdW, so the fill boundary is offset by thirdW too.
			if (segStart < posInGaugeRange + thirdW) {
				g.drawRegion(this.progressImage, segW, segW, segW, segW, 0, segStart, y + 6, Graphics.LEFT | Graphics.VCENTER);
			} else {
				g.drawRegion(this.progressImage, segW, 0, segW, segW, 0, segStart, y + 6, Graphics.LEFT | Graphics.VCENTER);
			}
			segStart += segW;
		}

		// 우측 끝
		if (segStart < posInGaugeRange + thirdW) {
			// After the loop segStart ≥ segEnd, so the cap sits at segEnd and may overlap the last
			// middle segment.
			g.drawRegion(this.progressImage, segW * 2, segW, segW, segW, 0, segEnd, y + 6, Graphics.LEFT | Graphics.VCENTER);
		} else {
			g.drawRegion(this.progressImage, segW * 2, 0, segW, segW, 0, segEnd, y + 6, Graphics.LEFT | Graphics.VCENTER);
		}

		// 메뉴 아이콘 (우측)
		g.drawRegion(this.menuIcon, 0, 0, this.menuIcon.getWidth(), this.menuIcon.getHeight(), 0, barEndX - 4, y, Graphics.TOP | Graphics.RIGHT);
	}
}
