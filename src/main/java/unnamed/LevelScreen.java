package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.firestone.GameView;

/**
 * 슈팅 게임 핵심 로직 - 유닛 스폰, 발사, 큐 관리
 */
public class LevelScreen extends LevelBase {

	private Cursor cursor;
	private Stone shot;
	private Image gunImage;
	private Image lightImage;
	private StoneMover ticker;

	protected Vector pendingShots;

	public LevelScreen(GameView view, int round) {
		super(view);
		this.level = round;
		this.loadRound(this.level);
	}

	/** 라운드 데이터 로드 및 게임 초기화 */
	public boolean loadRound(int roundNum) {
		boolean ok;
		try {
			// Recreated on every load, so items queued in an earlier round never carry over.
			this.pendingShots = new Vector();
			this.lightImage = Image.createImage("/lighting.png");
			this.gunImage = Image.createImage("/gun.gif");

			// XML 파일에서 라운드 데이터 로드
			String xml = this.loadXML(roundNum);
			Display2 parser = new Display2();
			LevelData root = parser.parse(xml);

			// The constructor calls this before any subclass field initializer runs, so an
			// override here must not depend on its own fields being set.
			ok = super.load(root.getNode("round", new int[]{1}));

			// 커서 위치: 보드 하단 중앙
			int boardHalf = this.area.left + (this.area.getRight() - this.area.left) / 2;
			int boardH = this.rows * 20;
			this.cursor = new Cursor(boardHalf, this.area.top + boardH - 20);
		} catch (Exception e) {
			// Any failure while reading or parsing still falls through to the ticker, so the
			// screen is built even when this returns false.
			ok = false;
		}

		// A level that failed to load has no waves to take the first shot's colour from.
		if (ok) this.prepareShot();  // 첫 샷 준비

		// 이동 틱커 시작
		this.ticker = new StoneMover(this, null);
		this.effects.addElement(this.ticker);
		return ok;
	}

	/** round/XX.xml 파일을 문자열로 읽기 */
	private String loadXML(int roundNum) throws IOException {
		String path;
		if (roundNum < 10) {
			// Rounds below 10 get a leading zero: round 7 reads "/round/07.xml" and round 12 reads
			// "/round/12.xml".
			path = new StringBuffer().append("/round/").append("0").append(roundNum).append(".xml").toString();
		} else {
			path = new StringBuffer().append("/round/").append(String.valueOf(roundNum)).append(".xml").toString();
		}
		InputStream is = this.getClass().getResourceAsStream(path);
		// getResourceAsStream gives null for a missing resource, so the read then throws and
		// loadRound fails, as it does on any other read error.
		DataInputStream dis = new DataInputStream(is);
		StringBuffer sb = new StringBuffer();
		byte[] buf = new byte[255];
		try {
			while(true) {
				int r = dis.read(buf, 0, buf.length);
				if (r == -1) break;
				// Each chunk is decoded with the platform default charset on its own, so a
				// multi-byte character split across the 255-byte boundary decodes wrongly.
				sb.append(new String(buf, 0, r));
			}
		} finally {
			try {
				dis.close();
			} catch (Exception e) {
			}
		}
		return sb.toString();
	}

	/** 랜덤으로 커서에 유닛 하나 생성 */
	public final void prepareShot() {
		Random rand = new Random();
		int total = 0;
		Board firstWave = null;

		// 모든 wave의 유닛 수 합산
		int i = this.waves.size() - 1;
		while (i >= 0) {
			Board w = (Board)this.waves.elementAt(i);
			total += w.units.length;
			if (i == 0) firstWave = w;
			--i;
		}

		// 첫 웨이브 선두 유닛의 남은 경로 길이에 따라 후보 수 제한
		int candidates = total;
		if (firstWave != null && firstWave.units.length > 0) {
			int remaining = this.path.length - firstWave.units[0].pathIndex;
			// With 160 path steps left, span is 10 and thirds is 3, so only the first 3 units in
			// that order can be picked.
			int span = remaining / 16;
			int thirds = span / 3;
			// The limit applies only when it is positive and below total. When there are no units
			// at all, candidates stays 0 and nextInt throws.
			if (thirds > 0 && thirds < total) candidates = thirds;
		}

		int pick = rand.nextInt(candidates);
		i = this.waves.size() - 1;
		// The loop stops at the wave that holds the picked unit.
		while (i >= 0) {
			Board w = (Board)this.waves.elementAt(i);
			if (pick < w.units.length) {
				Stone src = w.units[pick];
				// Only the color is copied. The new shot has no wave, path index 0, kind 0, and
				// starts at the cursor anchor.
				this.shot = new Stone(null, src.color, 0, 0, this.cursor.getAnchor(), 0);
				this.cursor.shot = this.shot;
				break;
			} else {
				pick -= w.units.length;
			}
			--i;
		}
	}

	/** 대기 중인 아이템이 있으면 현재 샷에 적용 */
	public final boolean fireQueued() {
		if (this.cursor.shot != null && this.pendingShots.size() > 0) {
			int ch = ((Integer)this.pendingShots.elementAt(0)).intValue();
			// The queue is FIFO. The oldest queued kind replaces the kind of the shot still
			// sitting on the cursor.
			this.cursor.shot.kind = (byte)ch;
			this.pendingShots.removeElementAt(0);
			return true;
		}
		return false;
	}

	/** 커서를 dx만큼 이동 */
	public final void moveCursorBy(int dx) {
		this.setCursorX(this.cursor.posX + dx);
	}

	/** 커서 X 위치 설정 - 보드 경계 내에서만 */
	public final void setCursorX(int x) {
		// Clamps to left..getRight(), with both ends included.
		if (this.area.left > x) {
			this.cursor.setX(this.area.left);
		} else if (x > this.area.getRight()) {
			this.cursor.setX(this.area.getRight());
		} else {
			this.cursor.setX(x);
		}
	}

	/** 현재 샷을 이동 틱커에 전달하여 발사 */
	public final void launchShot() {
		// Fires only in phase 0. Detaching it from the cursor first keeps later cursor moves from
		// dragging the shot in flight.
		if (this.shot != null && this.phase == 0) {
			this.cursor.shot = null;
			this.ticker.select(this.shot);
		}
	}

	/** 합계가 1000 이상이면 1000을 차감하고 새 아이템 큐잉 */
	public final boolean queueShot(int kind) {
		int total = this.getTotal();
		if (total >= 1000) {
			this.pendingShots.addElement(new Integer(kind));
			// Subtracts from points rather than from the total, so this assumes getTotal reflects
			// points.
			this.points -= 1000;
			return true;
		}
		return false;
	}

	/** 총, 샷, 조준점 그리기 */
	public void paint(Graphics g) {
		super.paint(g);
		// The gun is drawn in two halves. The second is mirrored, and both sides meet at posX.
		g.drawRegion(this.gunImage, 0, 0, 26, 20, 0, this.cursor.posX - 26, this.cursor.posY, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(this.gunImage, 0, 0, 26, 20, javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, this.cursor.posX, this.cursor.posY, Graphics.TOP | Graphics.LEFT);

		if (this.shot != null) {
			// The lightning column shows only for a kind 11 shot that is in flight, meaning it has
			// left the cursor.
			if (this.cursor.shot == null && this.shot.kind == 11) {
				int transform = javax.microedition.lcdui.game.Sprite.TRANS_ROT180;
				// The strip switches between rotated and mirrored every 3 ticks.
				if (this.getTicks() % 6 < 3) transform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
				int frameH = this.lightImage.getHeight();
				int y = this.shot.pos.y - frameH;
				// Tiles upward from the shot until a tile would lie fully above display.top.
				while (y + frameH > this.area.top) {
					g.drawRegion(this.lightImage, 0, 0, this.lightImage.getWidth(), frameH, transform, this.shot.pos.x, y, Graphics.TOP | Graphics.HCENTER);
					y -= frameH;
				}
			}
			this.drawStone(g, this.shot);
		}
	}
}
