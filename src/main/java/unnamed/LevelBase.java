package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.firestone.GameView;

/**
 * 게임 로직 & 렌더링 - 그리드, 경로, 스톤 연결/제거
 */
public class LevelBase extends GameBoard {

	public Point[] path;
	public Vector waves;
	private Sprite[] overlays;
	public Image explodeImage;

	protected byte wavesTotal;   // 전체 wave 개수
	protected byte wavesLeft;    // 남은 wave 개수

	private byte stonesPerWave;
	private byte[] stoneTypes;
	private Image fireImage2;
	private Image lightingImage;
	private Image bombImage;
	private Image[] stoneImages;
	private Image effectIcons;
	private Image targetImage;

	private boolean advanceAllowed;  // 타겟 강조 표시 여부
	private Point endPoint;          // 경로 끝 위치
	private int idleTicks;

	public LevelBase(GameView view) {
		super(view);
	}

	/** XML 파싱에서 모든 level 데이터를 로드 */
	public final boolean load(LevelData root) {
		boolean ok = super.load(root);
		this.idleTicks = 0;
		this.advanceAllowed = false;
		// Used unchanged if parsing throws before the type attribute is read, or if type is
		// outside 1..6.
		this.stoneTypes = new byte[]{0, 1, 2, 3, 4, 5};  // 기본값
		this.waves = new Vector();
		this.overlays = new Sprite[0];

		try {
			this.explodeImage = Image.createImage("/explode.gif");
			this.fireImage2 = Image.createImage("/sfire.gif");
			this.lightingImage = Image.createImage("/slighting.gif");
			this.bombImage = Image.createImage("/sbombtype.gif");
			this.effectIcons = Image.createImage("/icon_effect.png");
			this.stoneImages = new Image[]{
				Image.createImage("/stone_black.gif"),
				Image.createImage("/stone_blue.gif"),
				Image.createImage("/stone_green.gif"),
				Image.createImage("/stone_red.gif"),
				Image.createImage("/stone_orange.gif"),
				Image.createImage("/stone_violet.gif")
			};
			this.targetImage = Image.createImage("/target.gif");

			// waves 로드
			this.wavesTotal = Byte.parseByte(root.attributes.get("waves").toString());
			this.wavesLeft = this.wavesTotal;

			// stone 종류 (타입) 로드
			byte stoneType = Byte.parseByte(root.attributes.get("type").toString());
			if (stoneType == 1) {
				// A new byte[1] is {0}, so only the first color is used.
				this.stoneTypes = new byte[1];
			} else if (stoneType == 2) {
				this.stoneTypes = new byte[]{0, 1};
			} else if (stoneType == 3) {
				this.stoneTypes = new byte[]{0, 1, 2};
			} else if (stoneType == 4) {
				this.stoneTypes = new byte[]{0, 1, 2, 3};
			} else if (stoneType == 5) {
				this.stoneTypes = new byte[]{0, 1, 2, 3, 4};
			} else if (stoneType == 6) {
				this.stoneTypes = new byte[]{0, 1, 2, 3, 4, 5};
			}

			// 웨이브당 스톤 개수 로드
			this.stonesPerWave = Byte.parseByte(root.attributes.get("stones").toString());

			this.buildPath(root);
		} catch (Exception e) {
			// A missing attribute or image leaves the level unbuilt, so no wave is spawned on it.
			return false;
		}

		// 초기 웨이브 생성
		this.spawnWave();
		return ok;
	}

	/** XML의 "path" 정보를 파싱하여 경로 배열 생성 */
	private void buildPath(LevelData root) {
		LevelData pathNode = root.getNode("path", new int[]{1});
		LevelData pathText = (LevelData)pathNode.children.getItem(0);
		// Tabs and newlines are stripped before splitting on '|' into "x,y"-style cell pairs.
		String pathStr = StringUtil.removeWhitespace(pathText.text, '\t', '\n');

		// "|"로 구분된 경로점 파싱
		Vector wpStrs = StringUtil.splitToVector(pathStr, '|');
		Point prev = StringUtil.parseIntPair((String)wpStrs.elementAt(0));

		int xOffset = this.area.left + 10;
		int yOffset = this.area.top + 10;
		Vector steps = new Vector();

		int i = 1;
		int total = wpStrs.size();
		while (i < total) {
			Point next = StringUtil.parseIntPair((String)wpStrs.elementAt(i));
			addPathSteps(steps, prev, next, xOffset, yOffset);
			prev = next;
			i++;
		}

		this.path = new Point[steps.size()];
		steps.copyInto(this.path);

		// 경로 끝점을 endPoint로 저장하고 해당 셀을 비워 둠
		Point end = this.path[this.path.length - 1];
		this.endPoint = this.snapToCell(end);
		int endIdx = this.cellIndexOf(end);
		// The cell under the path end is cleared, so the target there stays empty.
		this.cells[endIdx] = null;
	}

	/** 두 wp 사이의 모든 경로 단계 추가 (픽셀 좌표) */
	private static void addPathSteps(Vector path, Point from, Point to, int xOff, int yOff) {
		// Grid cells are 20 px, offset 10 px into the display, which gives cell centres.
		Point p1 = new Point(from.x * 20 + xOff, from.y * 20 + yOff);
		Point p2 = new Point(to.x * 20 + xOff, to.y * 20 + yOff);

		int dx = p2.x - p1.x;
		int dy = p2.y - p1.y;

		// Each segment must be horizontal or vertical. A diagonal pair gets only its x run. The
		// end point is left out, so the next segment adds it and there are no duplicates.
		if (dx != 0) {
			int step = dx > 0 ? 1 : -1;
			for (int i = 0; i < (dx > 0 ? dx : -dx); i++) {
				path.addElement(new Point(p1.x + i * step, p1.y));
			}
		} else if (dy != 0) {
			int step = dy > 0 ? 1 : -1;
			for (int i = 0; i < (dy > 0 ? dy : -dy); i++) {
				path.addElement(new Point(p1.x, p1.y + i * step));
			}
		}
	}

	/** 다음 웨이브 생성 및 Board에 추가 */
	private boolean spawnWave() {
		// When no waves are left, nothing is spawned and idleTicks is not reset.
		if (this.wavesLeft == 0) {
			return false;
		}
		Board wave = new Board(this, this.path, this.stonesPerWave, this.stoneTypes);
		this.effects.addElement(wave.cursor);
		this.waves.addElement(wave);
		// Decremented here as well as by consumeWave, so wavesLeft counts waves not yet spawned.
		this.wavesLeft--;
		this.idleTicks = 0;
		return true;
	}

	/** 남은 웨이브 수 하나 차감 */
	public final void consumeWave() {
		if (this.wavesLeft > 0) {
			--this.wavesLeft;
		}
	}

	/** 게임 페이즈 변경 */
	public final void setState(byte newState) {
		super.setState(newState);
		// Phase 1 pushes every live wave 10 steps forward, which is also set when all waves are
		// cleared.
		if (newState == 1) {
			// 페이즈 1: 모든 웨이브 커서를 10만큼 진행
			int i = this.waves.size() - 1;
			while (i >= 0) {
				Board wave = (Board)this.waves.elementAt(i);
				wave.cursor.advance(10);
				--i;
			}
		}
	}

	/** 첫 웨이브일 때만 타겟 강조 상태 갱신 */
	public final boolean confirmAdvance(Board wave, boolean level) {
		// Only the front wave, index 0, controls the target highlight. Other waves always get
		// false.
		if (this.waves.size() > 0 && wave == this.waves.elementAt(0)) {
			this.advanceAllowed = level;
			return level;
		}
		return false;
	}

	/** 웨이브 제거 - 모든 웨이브가 끝나면 보너스 이펙트 추가 */
	public final void finishWave(Board wave, Stone bonusStone) {
		this.waves.removeElement(wave);
		this.effects.removeElement(wave.cursor);

		// LinkExpander 제거 (이 웨이브의 것)
		int i = this.effects.size() - 1;
		while (i >= 0) {
			Effect e = (Effect)this.effects.elementAt(i);
			if (e instanceof LinkExpander && ((LinkExpander)e).column == wave) {
				this.effects.removeElementAt(i);
			}
			--i;
		}

		// 모든 웨이브 클리어 시 보너스 효과 실행
		if (this.waves.size() == 0 && this.wavesLeft == 0) {
			this.effects.addElement(new BonusEffect(this, bonusStone));
			this.phase = 1;
		}
	}

	/** 연결된 스톤들 제거 + 보상 (합계 증가, 사운드 재생) */
	public final void collectStones(Board wave, Vector stones) {
		// 연결 유닛 제거
		Vector remaining = new Vector();
		int i = 0;
		while (i < wave.units.length) {
			Stone s = wave.units[i];
			// contains uses equals, which for Stone is identity, so only these exact objects are
			// removed.
			if (!stones.contains(s)) {
				remaining.addElement(s);
			}
			++i;
		}

		wave.units = new Stone[remaining.size()];
		remaining.copyInto(wave.units);
		// A wave that is now empty leaves lastIndex at -1.
		wave.cursor.columnIndex = wave.units.length - 1;

		// 제거한 유닛 개수 * 3 만큼 추가
		int points = stones.size() * 3;
		this.points += points;

		// stones must be non-empty, or elementAt(0) throws.
		Stone bonus = (Stone)stones.elementAt(0);
		if (wave.units.length == 0) {
			finishWave(wave, bonus);
		}

		GameView.soundPlayer.requestPlay("/explode.wav", (byte)2);
	}

	/** 오버레이 스프라이트 추가 */
	public final void addOverlay(Sprite sprite) {
		Sprite[] arr = new Sprite[this.overlays.length + 1];
		System.arraycopy(this.overlays, 0, arr, 0, this.overlays.length);
		arr[arr.length - 1] = sprite;
		this.overlays = arr;
	}

	/** 오버레이 스프라이트 제거 */
	public final void removeOverlay(Sprite target) {
		// target must be present. Otherwise the copy overruns overlays and throws.
		Sprite[] arr = new Sprite[this.overlays.length - 1];
		int src = 0;
		int dst = 0;
		while (dst < arr.length) {
			Sprite s = this.overlays[src];
			if (s != target) {
				arr[dst] = s;
			} else {
				// Undoing the dst++ leaves the slot for the next source element, which skips the
				// target.
				--dst;
			}
			++src;
			++dst;
		}
		this.overlays = arr;
	}

	/** 게임 루프 틱: 새 웨이브 자동 스폰 타이머 */
	public final void tick() {
		super.tick();

		if (this.wavesLeft > 0) {
			if (this.waves.size() == 0) {
				this.spawnWave();
			} else {
				// The idle count starts only after the newest wave's last unit has moved onto the
				// path, or after that wave is empty. Then it counts every tick.
				if (this.idleTicks == 0) {
					// 가장 최근 웨이브의 마지막 유닛이 경로에 들어섰는지 체크
					Board lastWave = (Board)this.waves.elementAt(this.waves.size() - 1);
					if (lastWave.units.length <= 0) {
						++this.idleTicks;
					} else {
						Stone firstStone = lastWave.units[lastWave.units.length - 1];
						if (firstStone.pathIndex > 0) {
							++this.idleTicks;
						}
					}
				} else {
					++this.idleTicks;
				}

				// 500틱을 넘기면 새 웨이브 스폰
				if (this.idleTicks > 500) {
					this.spawnWave();
				}
			}
		}
	}

	/** 게임판 그리기 */
	public void paint(Graphics g) {
		super.paint(g);

		if (this.path != null) {
			// 경로 끝점 타겟 표시
			g.drawRegion(this.targetImage, this.advanceAllowed ? 20 : 0, 0, 20, 20, 0,
					this.endPoint.x, this.endPoint.y, Graphics.TOP | Graphics.LEFT);

			// 연결된 유닛들 그리기 (각 웨이브 순서대로)
			int w = this.waves.size() - 1;
			while (w >= 0) {
				Board wave = (Board)this.waves.elementAt(w);
				int pathEnd = this.path.length - 1;

				int i = wave.units.length - 1;
				while (i >= 0) {
					Stone unit = wave.units[i];
					// Units before the path, or on its last step where the target sits, are not
					// drawn.
					if (unit.pathIndex >= 0 && unit.pathIndex < pathEnd) {
						this.drawStone(g, unit);
					}
					--i;
				}
				--w;
			}

			// 오버레이 스프라이트 그리기
			int idx = this.overlays.length - 1;
			while (idx >= 0) {
				Sprite s = this.overlays[idx];
				s.draw(g);
				--idx;
			}

			// 나머지 레이어 그리기
			this.paintIntersects(g);
		}
	}

	/** 개별 스톤 그리기 - 색상과 특수 효과 포함 */
	protected final void drawStone(Graphics g, Stone unit) {
		if (unit.kind == 0) {
			// 일반 스톤: 색상 이미지만
			g.drawRegion(this.stoneImages[unit.color], unit.frame << 4, 0, 16, 16, 0,
					unit.pos.x, unit.pos.y, Graphics.HCENTER | Graphics.VCENTER);
		} else if (unit.kind == 1) {
			// 효과 아이콘 1번
			g.drawRegion(this.stoneImages[unit.color], unit.frame << 4, 0, 16, 16, 0,
					unit.pos.x, unit.pos.y, Graphics.HCENTER | Graphics.VCENTER);
			g.drawRegion(this.effectIcons, 0, 0, 16, 16, 0, unit.pos.x, unit.pos.y, Graphics.HCENTER | Graphics.VCENTER);
		} else if (unit.kind == 2) {
			// 효과 아이콘 2번
			g.drawRegion(this.stoneImages[unit.color], unit.frame << 4, 0, 16, 16, 0,
					unit.pos.x, unit.pos.y, Graphics.HCENTER | Graphics.VCENTER);
			g.drawRegion(this.effectIcons, 16, 0, 16, 16, 0, unit.pos.x, unit.pos.y, Graphics.HCENTER | Graphics.VCENTER);
		} else if (unit.kind == 3) {
			// 효과 아이콘 3번
			g.drawRegion(this.stoneImages[unit.color], unit.frame << 4, 0, 16, 16, 0,
					unit.pos.x, unit.pos.y, Graphics.HCENTER | Graphics.VCENTER);
			g.drawRegion(this.effectIcons, 32, 0, 16, 16, 0, unit.pos.x, unit.pos.y, Graphics.HCENTER | Graphics.VCENTER);
		} else if (unit.kind == 4) {
			// 효과 아이콘 4번
			g.drawRegion(this.stoneImages[unit.color], unit.frame << 4, 0, 16, 16, 0,
					unit.pos.x, unit.pos.y, Graphics.HCENTER | Graphics.VCENTER);
			g.drawRegion(this.effectIcons, 48, 0, 16, 16, 0, unit.pos.x, unit.pos.y, Graphics.HCENTER | Graphics.VCENTER);
		} else if (unit.kind == 10) {
			// 불꽃 아이템 - 2프레임 애니메이션
			g.drawRegion(this.fireImage2, unit.frame << 4, 0, 16, 16, 0,
					unit.pos.x, unit.pos.y, Graphics.HCENTER | Graphics.VCENTER);
			// The animation advances once per draw, not per tick, so a stone drawn twice in a
			// frame animates faster.
			unit.frame++;
			if (unit.frame >= 2) {
				unit.frame = 0;
			}
		} else if (unit.kind == 11) {
			// 번개 아이템 - 2프레임 애니메이션
			g.drawRegion(this.lightingImage, unit.frame << 4, 0, 16, 16, 0,
					unit.pos.x, unit.pos.y, Graphics.HCENTER | Graphics.VCENTER);
			unit.frame++;
			if (unit.frame >= 2) {
				unit.frame = 0;
			}
		} else if (unit.kind == 12) {
			// 폭탄 아이템 (정적)
			g.drawRegion(this.bombImage, unit.frame << 4, 0, 16, 16, 0,
					unit.pos.x, unit.pos.y, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
